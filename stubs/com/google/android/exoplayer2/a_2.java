// Stand-in for ExoPlayer 2's becoming-noisy receiver (an R8-renamed internal); there is no player behind it here.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class a_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
