// Stand-in for AnyThink's ATAdInfo: the placement an event is about.
package com.anythink.core.api;

public final class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
