/*
 * Stores cache items as Java-serialized files, one file per key, inside a directory dedicated to
 * an identifier under the app's external or internal cache directory. File names are the lowercase
 * SHA-1 hex of the key, and the directory name ends with the SHA-1 hex of the identifier. Every
 * read, write and removal holds one ReentrantLock, so calls on the same instance run one at a
 * time. Reads log failures and return empty; writes and full clears throw
 * SSCoreCacheWritingException, while removing a single key only logs a failed delete.
 */
package jp.obnotia.sscore.cache;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

final class DiskCache extends SSCoreCacheIO {

    /**
     * Created per instance, so two DiskCache objects pointing at the same directory do not exclude
     * each other.
     */
    public final ReentrantLock lock;
    /**
     * Final, so it keeps naming the same path even after removeAllCaches deletes the directory;
     * writeCache recreates it when needed.
     */
    public final File cacheDir;

    public DiskCache(@NonNull final Context context, @NonNull final String identifier) throws SSCoreCacheWritingException {
        lock = new ReentrantLock();

        // Obtain a cache directory.
        // Use external cache directory if external storage is mounted.
        final File cacheDir = isExternalStorageMounted() ? context.getExternalCacheDir() : context.getCacheDir();
        if (cacheDir == null) {
            throw new SSCoreCacheWritingException(new Exception("Cache directory not found."));
        }

        // Obtain dedicated cache directory
        // NOTE: {jp.obnotia.sscore.<hash>} directory in cache directory
        // hash is sha1Hex of identifier
        try {
            // For example, identifier jp.obnotia.sscore.Caches gives a directory named
            // jp.obnotia.sscore. followed by 40 hex characters.
            final String identifierHash = sha1Hex(identifier);
            this.cacheDir = new File(cacheDir, "jp.obnotia.sscore." + identifierHash);

            // An existing directory is reused as it is; if a missing one cannot be created,
            // construction fails.
            if (!this.cacheDir.exists()) {
                if (!this.cacheDir.mkdirs()) {
                    throw new SSCoreCacheWritingException(new Exception("Failed to create cache directory."));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SSCoreCacheWritingException(e);
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Each of the 20 SHA-1 digest bytes becomes two hex characters, so the result is always 40
     * characters long.
     */
    public static String sha1Hex(final String input) throws NoSuchAlgorithmException {
        final StringBuilder hashString = new StringBuilder();
        final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

        final byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
        sha1.update(inputBytes, 0, inputBytes.length);

        final byte[] hash = sha1.digest();

        for (byte aHash : hash) {
            // For a Byte argument, %02X pads to two digits and prints negative bytes as unsigned,
            // so 0x0A gives 0A and -1 gives FF.
            hashString.append(String.format("%02X", aHash));
        }

        // Locale.US makes the lowercasing independent of the device locale.
        return hashString.toString().toLowerCase(Locale.US);
    }

    /**
     * Deletes depth-first and returns true only if every child and the file itself were deleted.
     * The non-short-circuit & keeps deleting the remaining entries after one of them fails.
     */
    public static boolean deleteRecursively(final File file) {
        boolean result = true;

        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; the children are then skipped, and deleting
            // the non-empty directory below fails and returns false.
            final File[] children = file.listFiles();
            if (children != null) {
                for (File aChildren : children) {
                    result &= deleteRecursively(aChildren);
                }
            }
        }

        return result & file.delete();
    }

    @Override
    @NonNull
    public Optional<SSCoreCacheItem> cache(@NonNull final String key) {
        // Taken before the try so the finally block only unlocks a lock this thread actually
        // holds.
        lock.lock();

        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        Optional<SSCoreCacheItem> result = null;
        try {
            // lookup file name by sha1 of key
            final String keyHash = sha1Hex(key);

            final File file = new File(cacheDir, keyHash);
            // A missing file throws FileNotFoundException, which is an IOException, so a plain
            // cache miss is logged as a read failure and returns empty.
            fileInput = new FileInputStream(file);
            input = new ObjectInputStream(fileInput);

            final SSCoreCacheItem cacheItem = (SSCoreCacheItem) input.readObject();
            SSCoreLogger.DEFAULT.debug("Read the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Read the cache: " + file);

            // An expired item is deleted from disk but still returned below, so callers have to
            // check isExpired themselves; the boolean returned by delete is ignored.
            if (cacheItem.isExpired()) {
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        SSCoreLogger.DEFAULT.error("Failed to remove expired cache: " + e);
                        SSCoreLogger.DEVELOPMENT.error("Failed to remove expired cache with " + key + " key: " + e);
                    }
                }
            }

            result = Optional.of(cacheItem);
        } catch (NoSuchAlgorithmException | IOException | ClassNotFoundException e) {
            SSCoreLogger.DEFAULT.error("Failed to read the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to read the cache with " + key + " key: " + e);
            result = Optional.empty();
        } finally {
            try {
                // Closing the ObjectInputStream also closes the FileInputStream under it; the
                // inner stream is closed directly only when the object stream was never built, for
                // example when the header read failed.
                if (input != null) {
                    input.close();
                } else if (fileInput != null) {
                    fileInput.close();
                }
            } catch (IOException e) {
                SSCoreLogger.DEFAULT.error("Failed to close the cache file: " + e);
            }

            lock.unlock();
        }

        return result;
    }

    @Override
    public void removeAllCaches() throws SSCoreCacheWritingException {
        lock.lock();

        try {
            // A directory that is already gone counts as success and does not throw.
            if (!cacheDir.exists()) {
                SSCoreLogger.DEFAULT.debug("Cache directory is already removed.");
            } else {
                // A partial failure throws, but files that were already deleted stay deleted.
                if (!deleteRecursively(cacheDir)) {
                    SSCoreLogger.DEFAULT.error("Failed to remove all caches.");
                    SSCoreLogger.DEVELOPMENT.error("Failed to remove " + cacheDir);
                    throw new SSCoreCacheWritingException(new Exception("Failed to remove all caches."));
                } else {
                    SSCoreLogger.DEFAULT.debug("Removed all caches.");
                    SSCoreLogger.DEVELOPMENT.debug("Removed all caches: " + cacheDir);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void writeCache(@NonNull final SSCoreCacheItem cacheItem, @NonNull final String key) throws SSCoreCacheWritingException {
        lock.lock();

        ObjectOutputStream output = null;
        FileOutputStream fileOutput = null;
        try {
            // lookup file name by sha1 of key
            final String keyHash = sha1Hex(key);

            final File file = new File(cacheDir, keyHash);
            // removeAllCaches deletes the directory itself, so it is made again here.
            if (!cacheDir.exists()) {
                // The result of mkdirs is ignored; if it fails, opening the file below throws
                // FileNotFoundException, which is rethrown as SSCoreCacheWritingException.
                cacheDir.mkdirs();
            }
            // An existing file for the same key is truncated and overwritten.
            fileOutput = new FileOutputStream(file);
            output = new ObjectOutputStream(fileOutput);
            output.writeObject(cacheItem);
            SSCoreLogger.DEFAULT.debug("Wrote the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Wrote the cache: " + file);
        } catch (NoSuchAlgorithmException | IOException e) {
            SSCoreLogger.DEFAULT.error("Failed to write the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to write the cache with " + key + " key: " + e);
            throw new SSCoreCacheWritingException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                } else if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e) {
                SSCoreLogger.DEFAULT.error("Failed to close the cache file: " + e);
            }

            lock.unlock();
        }
    }

    @Override
    public void removeCache(@NonNull final String key) throws SSCoreCacheWritingException {
        lock.lock();

        try {
            // lookup file name by sha1 of key
            final String keyHash = sha1Hex(key);

            final File file = new File(cacheDir, keyHash);
            // A missing file and a failed delete produce the same log and do not throw; only an
            // unavailable SHA-1 algorithm turns into an exception.
            if (file.exists() && file.delete()) {
                SSCoreLogger.DEFAULT.debug("Removed the cache.");
                SSCoreLogger.DEVELOPMENT.debug("Removed the cache: " + file);
            } else {
                SSCoreLogger.DEFAULT.error("The cache is already removed. Or failed to remove.");
                SSCoreLogger.DEVELOPMENT.error("The cache is already removed. Or failed to remove: " + file);
            }
        } catch (NoSuchAlgorithmException e) {
            SSCoreLogger.DEFAULT.error("Failed to remove the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to remove the cache with " + key + " key: " + e);
            throw new SSCoreCacheWritingException(e);
        } finally {
            lock.unlock();
        }
    }

}
