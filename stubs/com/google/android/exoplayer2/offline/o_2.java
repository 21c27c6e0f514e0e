// Stand-in for ExoPlayer 2's download-service helper (R8-named): the download manager it watches.
package com.google.android.exoplayer2.offline;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public final Manager b = new Manager();

    public static final class Manager {
        private final List<Object> downloads = new ArrayList<>();

        public List<Object> getCurrentDownloads() {
            return downloads;
        }
    }
}
