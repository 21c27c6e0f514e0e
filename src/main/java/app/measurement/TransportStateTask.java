package app.measurement;

import jp.maio.sdk.android.MaioAdsListenerInterface;

import transport.TransportManager;

/**
 * Carries one state change to its owner, chosen by kind. Kind 2 records whether a transport is in
 * use on its manager's in-use set; kind 0 tells a maio listener whether an ad can be shown.
 */
public final class TransportStateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean state;
    public final Object argument;

    public TransportStateTask(int kind, Object target, boolean state, Object argument) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.argument = argument;
    }

    public TransportStateTask(MaioAdsListenerInterface listener, String adId, boolean canShow) {
        this(0, listener, canShow, adId);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((TransportManager) this.target).inUseState.updateSet(this.argument, this.state);
                return;
            default:
                ((MaioAdsListenerInterface) this.target).onChangedCanShow((String) this.argument, this.state);
                return;
        }
    }
}
