/*
 * A shared singleton Content with a length of zero; any EmptyContent instance is equal to any
 * other, and all of them share one fixed hash code.
 */
package content.empty;

import content.Content;

public final class EmptyContent extends Content {
    public static final EmptyContent INSTANCE = new EmptyContent();

    @Override
    public final Long getLength() {
        return 0L;
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof EmptyContent);
    }

    public final int hashCode() {
        return 1450860306;
    }

    public final String toString() {
        return "EmptyContent";
    }
}
