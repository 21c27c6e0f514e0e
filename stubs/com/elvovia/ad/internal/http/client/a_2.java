// Stand-in for an HTTP client of the Five ad SDK (obfuscated name), which is not rebuilt here: its three steps do nothing.
package com.elvovia.ad.internal.http.client;

public class a_2 {
    public void d() {
    }

    public void b() {
    }

    public void g() {
    }
}
