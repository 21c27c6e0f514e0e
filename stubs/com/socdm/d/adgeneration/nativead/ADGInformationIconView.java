// Stand-in for Ad Generation's information icon on a native ad.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.widget.ImageView;

public final class ADGInformationIconView extends ImageView {
    public ADGInformationIconView(Context context, ADGNativeAd ad) {
        super(context);
    }
}
