/*
 * Builds a full-size WebView for an HTML ad activity with JavaScript and file access enabled, and
 * wires in a chrome client and a view client. When the supplied content has no HTML yet, the
 * constructor starts a thread whose task is handed the content and a delegate tagged to this view.
 */
package ads.maio;

import android.webkit.WebView;
import android.widget.LinearLayout;

import adg.bridge.AdWebChromeClient;

import app.delegates.TaggedDelegate;
import app.runner.RunnableTask;

import jp.maio.sdk.android.HtmlBasedAdActivity;

import loader.HtmlContent;

public final class AdWebView extends WebView {

	public final TaggedDelegate bridge;

	public AdWebView(HtmlBasedAdActivity activity, PoolProvider bridge, HtmlContent adWebView, HtmlBasedAdActivity act) {
		super(activity);
		this.bridge = new TaggedDelegate(bridge, 8);

		// -1 for both dimensions is MATCH_PARENT, so the view fills its LinearLayout parent.
		setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		setWebChromeClient(new AdWebChromeClient(act, 2));
		setWebViewClient(new com.facebook.internal.n0_2(this, 3));

		getSettings().setJavaScriptEnabled(true);
		getSettings().setAllowFileAccess(true);

		// Load the content in the background when it is not there yet
		if ((String) adWebView.html == null) {
			Thread task = new Thread(new RunnableTask(27, adWebView, false,
				new TaggedDelegate(this, 7)));
			task.start();
		}
	}
}
