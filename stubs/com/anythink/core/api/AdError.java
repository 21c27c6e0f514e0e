// Stand-in for AnyThink's AdError.
package com.anythink.core.api;

public final class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }
}
