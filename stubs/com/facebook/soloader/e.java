// Stand-in for SoLoader's directory-backed library source (obfuscated name).
package com.facebook.soloader;

import java.io.File;

public class e extends v_2 {
    public final File a;

    public e(File directory) {
        this.a = directory;
    }
}
