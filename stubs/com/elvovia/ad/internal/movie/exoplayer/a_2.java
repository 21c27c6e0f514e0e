// Stand-in for a video-ad player internal that g.java hands a flag to; there is nothing behind it here.
package com.elvovia.ad.internal.movie.exoplayer;

public final class a_2 {
    public void a(boolean flag) {
    }
}
