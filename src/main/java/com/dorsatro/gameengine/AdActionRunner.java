/*
 * Wraps one of two GamesManager calls as a Runnable so it can be posted to a thread or queue: kind
 * 0 runs checkSignedIn, and every other kind runs signIn.
 */
package com.dorsatro.gameengine;

public final class AdActionRunner implements Runnable {

    // 0: check the sign-in state, otherwise sign in
    public final int kind;
    public final GamesManager manager;

    public AdActionRunner(GamesManager gamesManager, int i) {
        this.kind = i;
        this.manager = gamesManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.manager.checkSignedIn();
                return;
            default:
                this.manager.signIn();
                return;
        }
    }
}
