// Stands in for a Facebook SDK internal (obfuscated name): told whether a feature is enabled.
package com.facebook.internal;

public interface q {
    void b(boolean enabled);
}
