package jp.obnotia.sscore.type;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value that may be absent. {@link #of} takes a nullable value, so a null gives an empty
 * Optional.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    @Nullable
    private final T value;

    private Optional(@Nullable final T value) {
        this.value = value;
    }

    @NonNull
    public static <T> Optional<T> of(@Nullable final T value) {
        return value == null ? Optional.<T>empty() : new Optional<>(value);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    /**
     * For callers that have already checked {@link #isPresent()}; an empty Optional gives null.
     */
    public T forced() {
        return value;
    }

    @NonNull
    public T unwrap() throws NotPresentException {
        if (value == null) {
            throw new NotPresentException();
        }
        return value;
    }

    public T orElse(@Nullable final T other) {
        return value != null ? value : other;
    }

    public void ifPresent(@NonNull final Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return value != null ? "Optional(" + value + ")" : "Optional.empty";
    }

    public interface Consumer<T> {
        void accept(T value);
    }

    public interface Mapper<T, R> {
        R map_2(T value);
    }

    public interface FlatMapper<T, R> {
        Optional<R> map(T value);
    }

    /**
     * Thrown by {@link #unwrap()} on an empty Optional.
     */
    public static final class NotPresentException extends Exception {
        public NotPresentException() {
            super("The value is not present.");
        }
    }
}
