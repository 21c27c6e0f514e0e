// Stand-in for SoLoader's native library source (obfuscated name), which no Maven Central jar serves under this name.
package com.facebook.soloader;

public abstract class v_2 {
    /** The source's name, for the log. */
    public String b() {
        return getClass().getName();
    }
}
