// Stand-in for SoLoader's file-lock helper (obfuscated name): d locks lockFile while a directory is unpacked.
package com.facebook.soloader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class w_2 {
    public static Closeable d(File directory, File lockFile) throws IOException {
        RandomAccessFile file = new RandomAccessFile(lockFile, "rw");
        FileLock lock;
        try {
            lock = file.getChannel().lock();
        } catch (IOException e) {
            file.close();
            throw e;
        }
        return () -> {
            lock.release();
            file.close();
        };
    }
}
