// Stand-in for nend's ad model (net.nend.android.ad): only the view limit its trackers read; -1 means no limit.
package net.nend.android.ad;

public class Ad {
    public int viewLimit = -1;
}
