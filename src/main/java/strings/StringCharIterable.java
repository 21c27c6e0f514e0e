/*
 * Lets a string be walked with for-each, boxing each char as a Character; every iterator call
 * starts a new cursor at the first character.
 */
package strings;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The characters of a string, in order.
 */
public final class StringCharIterable implements Iterable<Character> {
    private final String text;

    public StringCharIterable(String text) {
        this.text = text;
    }

    @Override
    public Iterator<Character> iterator() {
        return new Iterator<Character>() {
            // Starts at 0 and moves only in next, so hasNext may be called any number of times.
            private int index;

            @Override
            public boolean hasNext() {
                return index < text.length();
            }

            @Override
            public Character next() {
                // Past the end next throws NoSuchElementException, as the Iterator contract asks;
                // for an empty string that happens on the first call.
                if (index >= text.length()) {
                    throw new NoSuchElementException();
                }
                return text.charAt(index++);
            }
        };
    }
}
