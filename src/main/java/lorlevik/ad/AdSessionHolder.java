/*
 * Collects what an ad view's session needs: the view's context, two TaggedDelegate helpers and the
 * log writer. The first helper wraps the view with tag 18, and the second wraps the same view's
 * context.
 */
package lorlevik.ad;

import android.content.Context;

import app.delegates.TaggedDelegate;

import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.shared.LogWriterImpl;

public final class AdSessionHolder {
    public final Context context;
    public final TaggedDelegate viewHelper;
    public final TaggedDelegate contextHelper;
    public final LogWriterImpl logWriter;

    public AdSessionHolder(LorlevikAdView lorlevikAdView, LogWriterImpl logWriterImpl) {
        Context context = lorlevikAdView.getContext();
        TaggedDelegate tagDelegate = new TaggedDelegate(lorlevikAdView, 18);
        TaggedDelegate tagDelegate2 = new TaggedDelegate(lorlevikAdView.getContext());
        this.context = context;
        this.viewHelper = tagDelegate;
        this.contextHelper = tagDelegate2;
        this.logWriter = logWriterImpl;
    }
}
