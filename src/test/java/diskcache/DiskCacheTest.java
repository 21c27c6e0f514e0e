/*
 * Creates files of set sizes and ages in a temporary folder, runs the cache's trim task once and
 * checks which files remain.
 */
package diskcache;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file length is set to megabytes << 20 bytes, so 20 gives 20971520, and the modification
     * time is moved back by ageMillis.
     */
    private File file(String name, long megabytes, long ageMillis) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(megabytes << 20);
        }
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    @Test
    public void trimDeletesStaleFilesAndTheOldestPastTheSizeCap() throws Exception {
        long hour = 60 * 60 * 1000L;
        // The expected result removes the 25-hour-old file for its age. Of the remaining 34 MB,
        // the oldest 5 MB file also goes, which leaves 29 MB.
        file("stale", 1, 25 * hour);
        file("newest", 20, hour);
        file("middle", 9, 2 * hour);
        file("oldest", 5, 3 * hour);
        DiskCache cache = new DiskCache(folder.getRoot());

        // The cache's scheduler runs the trim on the cache's executor.
        DiskCache.EXECUTOR.submit(cache.scheduler).get();

        // The blocking get above makes sure the trim has finished before the folder is listed, and
        // the listing is sorted because File.list has no fixed order.
        String[] left = folder.getRoot().list();
        Arrays.sort(left);
        assertArrayEquals(new String[] {"middle", "newest"}, left);
    }
}
