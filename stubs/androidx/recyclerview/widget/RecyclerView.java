// Stand-in for AndroidX RecyclerView (an AAR): a view group that keeps the position it is asked to scroll to; it lays out nothing.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public int scrollTarget = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public void smoothScrollToPosition(int position) {
        scrollTarget = position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
