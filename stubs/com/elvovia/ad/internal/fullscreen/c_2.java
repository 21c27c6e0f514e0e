// Stand-in for a fullscreen-ad controller of the Five ad SDK (obfuscated name), which is not rebuilt here.
package com.elvovia.ad.internal.fullscreen;

public class c_2 {
    public void a() {
    }

    public void b() {
    }
}
