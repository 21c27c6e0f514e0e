// Stand-in for ExoPlayer 2's DownloadService: told about the current downloads.
package com.google.android.exoplayer2.offline;

import java.util.List;

public abstract class DownloadService {
    public void notifyDownloads(List<?> downloads) {
    }
}
