/*
 * Handles a URL for the HTML ad activity held in the holder's bufferPool, and both modes first
 * report a click to AdRegistry. Mode 0 passes the URL to the activity and opens it through
 * ReflectionUtils.openUri if that call throws. Any other mode connects to the URL with redirects
 * followed, then disconnects without reading the response.
 */
package ads.maio;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import jp.maio.sdk.android.HtmlBasedAdActivity;

import reflect.ReflectionUtils;

public final class UrlOpenTask implements Runnable {
	public final PoolProvider holder;
	public final String url;
	public final int mode;

	public UrlOpenTask(PoolProvider activity, String str, int i) {
		super();
		mode = i;
		this.holder = activity;
		this.url = str;
	}


	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				HtmlBasedAdActivity act = (HtmlBasedAdActivity) holder.bufferPool;
				String url = this.url;
				AdRegistry.notifyClicked(act.v_4.t);

				try {
					act.c(url);
				} catch (Exception e) {
					// Uri.parse does not validate, so a malformed url reaches openUri unchanged.
					ReflectionUtils.openUri(act.getBaseContext(), Uri.parse(url));
				}
				return;
			}
			default: {
				HtmlBasedAdActivity act = (HtmlBasedAdActivity) holder.bufferPool;
				String url = this.url;
				AdRegistry.notifyClicked(act.v_4.t);

				// Requests the URL in the background without opening it
				try {
					// Any failure, such as a malformed URL or a network error, is swallowed, so
					// only the click report has effect.
					HttpURLConnection tmp = (HttpURLConnection) new URL(url).openConnection();
					tmp.setInstanceFollowRedirects(true);
					tmp.connect();
					tmp.disconnect();

				} catch (Exception ignored) {}
				return;
			}
		}
	}
}
