package app.measurement;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files newest first, so that a size trim keeps the most recent ones.
 */
public final class IndexedComparator implements Comparator<File> {
    private final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
