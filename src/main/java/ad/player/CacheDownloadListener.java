/*
 * Receives the result of caching one VAST ad's media file and either reports a cache-service error
 * to the manager or points the ad at the cached disk copy and tells the manager the ad is ready.
 * When the manager's field d is null, the callback only logs and returns.
 */
package ad.player;

import com.socdm.render.adgeneration.ADGLogger;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

/**
 * VAST コンテンツのキャッシュが完了したときの処理を司る
 */
public final class CacheDownloadListener implements CachingDownloadTask.CachingDownloadTaskListener {

	public final ADGPlayerAdManager manager;
	public final VastAd vastAd;

	public CacheDownloadListener(ADGPlayerAdManager manager, VastAd vastAd) {
		this.manager = manager;
		this.vastAd = vastAd;
	}

	@Override
	public void onComplete(boolean completed) {
		if (manager.d == null) { // already reset.
			ADGLogger.getDefault().error("Already reset.");
			return;
		}
		if (!completed) { // キャッシュ完了していない
			ADGLogger.getDefault().error("CachingDownloadTask error.");
			manager.b(ADGPlayerError.CACHE_SERVICE_ERROR);
			return;
		}

		final String bestMediaFileNetworkUrl = vastAd.getBestMediaFileNetworkUrl();
		// A completed task is not enough on its own: the disk cache must also hold the network
		// URL's key before a file path is read from it.
		if (!CacheService.containsKeyDiskCache(bestMediaFileNetworkUrl)) { // キャッシュの保管場所取得に失敗
			ADGLogger.getDefault().error("updateBestMediaFileDiskUrl error.");
			manager.b(ADGPlayerError.CACHE_SERVICE_ERROR);
			return;
		}

		// The disk path is set before onReadyToPlayAd, so the ad already holds the cached path
		// when the manager is notified.
		vastAd.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(bestMediaFileNetworkUrl));
		manager.onReadyToPlayAd(); // 再生可能通知
	}
}
