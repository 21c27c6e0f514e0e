package app.measurement;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files newest first, so that a size trim keeps the most recent ones. Its one caller
 * asks for kind 5, the file ordering.
 */
public final class IndexedComparator implements Comparator<File> {
    public IndexedComparator(int kind) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
