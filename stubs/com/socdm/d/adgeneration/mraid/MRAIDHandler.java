// Stand-in for Ad Generation's MRAID handler; no MRAID ad is shown here.
package com.socdm.d.adgeneration.mraid;

public final class MRAIDHandler {
}
