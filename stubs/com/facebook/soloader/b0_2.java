// Stand-in for SoLoader's unpacking library source (obfuscated name): a directory the libraries are unpacked into.
package com.facebook.soloader;

import java.io.File;

public class b0_2 extends e {
    public b0_2(File directory) {
        super(directory);
    }
}
