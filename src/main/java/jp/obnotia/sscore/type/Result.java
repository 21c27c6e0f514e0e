/*
 * Holds an outcome as a success flag plus two Optionals, set by the three factories; a null data
 * or error leaves its Optional empty.
 */
package jp.obnotia.sscore.type;

import androidx.annotation.NonNull;

/**
 * The outcome of an operation: a success with optional data, or a failure with its error.
 */
public final class Result<T, E> {

    @NonNull
    public final Optional<T> data;

    @NonNull
    public final Optional<E> error;

    /**
     * Kept apart from the Optionals because failure(null) leaves error empty, so emptiness alone
     * cannot tell a success from a failure.
     */
    private final boolean success;

    private Result(final boolean success, @NonNull final Optional<T> data, @NonNull final Optional<E> error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    @NonNull
    public static <T, E> Result<T, E> success() {
        return new Result<>(true, Optional.<T>empty(), Optional.<E>empty());
    }

    @NonNull
    public static <T, E> Result<T, E> success(final T data) {
        return new Result<>(true, Optional.of(data), Optional.<E>empty());
    }

    @NonNull
    public static <T, E> Result<T, E> failure(final E error) {
        return new Result<>(false, Optional.<T>empty(), Optional.of(error));
    }

    public boolean isSuccess() {
        return success;
    }
}
