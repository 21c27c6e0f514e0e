/*
 * Checks that a string list saved to a file loads back as an equal list. load returns null both
 * for a missing file and for a file that holds other bytes.
 */
package net.nend.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentStringListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesAndLoadsTheList() throws Exception {
        File file = folder.newFile("urls");
        PersistentStringList list = new PersistentStringList();
        list.addAll(Arrays.asList("https://a.example/1", "https://a.example/2"));
        list.save(file);

        // The loaded list is compared with equals, so it must hold the same strings in the same
        // order.
        assertEquals(list, PersistentStringList.load(file));
        assertNull(PersistentStringList.load(new File(folder.getRoot(), "missing")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The saved file is overwritten with plain text that is not a saved list, so the next
            // load has to reject it.
            out.write("not a list".getBytes());
        }
        assertNull(PersistentStringList.load(file));
    }
}
