/*
 * Keeps a cache directory bounded by age and size. The constructor accepts only a directory that
 * exists and fixes a cap of 30 MiB. trimToSize walks the directory's files in the order set by
 * IndexedComparator(5). It deletes expired files and then each fresh file that pushes the running
 * size past the cap. A single-thread executor shared by all instances and a per-instance
 * TaskCallable are held alongside.
 */
package diskcache;

import app.measurement.TaskCallable;

import app.measurement.IndexedComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class DiskCache {
    public static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final File directory;
    public final long maxSize;
    public final TaskCallable scheduler = new TaskCallable(this, 4);

    public DiskCache(File directory) {
        // Only existence is checked, not that the path is a directory.
        if (!directory.exists()) {
            throw new IllegalArgumentException("cache directory doesn't exist: " + directory.getName());
        }
        this.directory = directory;
        // 30 << 20 is 30 × 1,048,576 = 31,457,280 bytes.
        this.maxSize = 30 << 20;
    }

    // Deletes files older than one day and files beyond the size limit.
    public void trimToSize() {
        List<File> list = Arrays.asList(directory.listFiles());
        // The sort order decides which fresh files survive, since files earlier in the list count
        // first against the cap.
        Collections.sort(list, new IndexedComparator(5));
        long total = 0;
        for (File file : list) {
            // 24*60*60*1000 = 86,400,000 ms, which fits in an int; the clock is read again for
            // each file, and expired files never count toward the total.
            if (System.currentTimeMillis() - file.lastModified() > 24*60*60*1000) {
                if (!file.delete()) {
                    // A failed delete stops the walk and leaves later files unprocessed.
                    throw new IllegalStateException("can't delete outdated cache files");
                }
            } else {
                // A file's length is added before the check and stays in the total even after
                // deletion, so once the cap is passed every later fresh file is deleted; with
                // files of 20, 15 and 5 MiB in that order the totals are 20, 35 and 40, so both
                // the 15 and the 5 MiB file go.
                total += file.length();
                if (maxSize < total) {
                    if (!file.delete()) {
                        throw new IllegalStateException("can't delete excessive cache files");
                    }
                }
            }
        }
    }
}
