// Stand-in for ExoPlayer 2's bandwidth listener entry (an R8-renamed internal); there is no listener behind it here.
package com.google.android.exoplayer2.upstream;

public final class a_2 {
}
