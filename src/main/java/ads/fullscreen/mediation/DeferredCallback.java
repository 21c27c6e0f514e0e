/*
 * Runnable that reports a load or play failure for a FullscreenVideoLoader when run, so the loader
 * can hand the report to its executor's post instead of calling its listener inline. The kind
 * chosen at construction picks both the error code and the callback.
 */
package ads.fullscreen.mediation;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public final class DeferredCallback implements Runnable {
    // Selects which failure is reported to the owner.
    public final int kind;
    public final FullscreenVideoLoader owner;

    public DeferredCallback(FullscreenVideoLoader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Kinds 0 to 3 go through failLoad, which clears the loader's current controller
                // before calling onFailedToLoad.
                owner.failLoad(owner.placementId, owner.zoneId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS);
                return;
            case 1:
                owner.failLoad(owner.placementId, owner.zoneId, LorlevikErrorCode.ILLEGAL_STATE);
                return;
            case 2:
                owner.failLoad(owner.placementId, owner.zoneId, LorlevikErrorCode.NO_ADS);
                return;
            case 3:
                owner.failLoad(owner.placementId, owner.zoneId, LorlevikErrorCode.BROWSER_NOT_FOUND);
                return;
            case 4:
                // Kind 4 and every other value, including the 5 that show posts, behave the same:
                // they clear the controller and report ILLEGAL_STATE as a play failure.
                owner.currentAdapter = null;
                owner.listener.onFailedToPlay(owner.placementId, owner.zoneId, LorlevikErrorCode.ILLEGAL_STATE);
                return;
            default:
                owner.currentAdapter = null;
                owner.listener.onFailedToPlay(owner.placementId, owner.zoneId, LorlevikErrorCode.ILLEGAL_STATE);
        }
    }
}
