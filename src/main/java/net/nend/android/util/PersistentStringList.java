/*
 * An ArrayList of strings that saves itself to a file and loads itself back with Java object
 * serialization. load builds a fresh list and fills it from the file's single serialized object.
 * save writes the whole list as one object. Both close their streams on every path and attach any
 * close failure as suppressed to the error already thrown.
 */
package net.nend.android.util;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PersistentStringList extends ArrayList<String> {
    /**
     * Returns null instead of throwing on I/O or class-not-found errors, so a missing or
     * unreadable file comes back as absent, not as an empty list.
     */
    @Nullable
    public static PersistentStringList load(File file) {
        PersistentStringList persistentStringList = new PersistentStringList();
        try {
            persistentStringList.readFrom(file);
            return persistentStringList;
        } catch (IOException | ClassNotFoundException unused) {
            return null;
        }
    }

    private void readFrom(File file) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = new FileInputStream(file);
        ObjectInputStream objectInputStream;
        // If wrapping fails, the plain file stream is closed here because no wrapper owns it yet.
        try {
            objectInputStream = new ObjectInputStream(fileInputStream);
        } catch (IOException e) {
            fileInputStream.close();
            throw e;
        }
        try {
            // The object read is cast to List without checking its elements. A non-List object
            // throws ClassCastException, and load does not catch that.
            addAll((List) objectInputStream.readObject());
            objectInputStream.close();
        } catch (Throwable th) {
            try {
                objectInputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    public void save(File file) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
        } catch (IOException e) {
            fileOutputStream.close();
            throw e;
        }
        try {
            // Writes this list as a single object, which readFrom later reads back as a List.
            objectOutputStream.writeObject(this);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (Throwable th) {
            try {
                objectOutputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }
}
