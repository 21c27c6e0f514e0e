// Stand-in for SoLoader's link error for one library (obfuscated name); n is the library's name.
package com.facebook.soloader;

public class u extends UnsatisfiedLinkError {
    public final String n;

    public u(String libraryName, String message) {
        super(message);
        this.n = libraryName;
    }
}
