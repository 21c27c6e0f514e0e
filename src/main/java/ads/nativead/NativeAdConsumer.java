/*
 * Optional.Consumer that routes one value into an ADGNativeAd, with variant picking both the cast
 * and the method on ad. Methods with the same name take different parameter types. For example, 0
 * and 9 both cast to ADGLink but call b and a, 7 and 10 both cast to String, and 8 and 11 pass the
 * object uncast.
 */
package ads.nativead;

import com.socdm.d.adgeneration.nativead.ADGData;
import com.socdm.d.adgeneration.nativead.ADGImage;
import com.socdm.d.adgeneration.nativead.ADGLink;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGTitle;
import com.socdm.d.adgeneration.nativead.ADGVideo;

import jp.obnotia.sscore.type.Optional;

public final class NativeAdConsumer implements Optional.Consumer {
    public final int variant;
    public final ADGNativeAd ad;

    public NativeAdConsumer(ADGNativeAd ad, int variant) {
        this.variant = variant;
        this.ad = ad;
    }

    @Override // jp.obnotia.sscore.type.Optional.Consumer
    public final void accept(Object value) {
        // Each cast throws ClassCastException if the value does not match its variant; any variant
        // outside 0 to 14 treats the value as an ADGVideo.
        switch (this.variant) {
            case 0:
                this.ad.b((ADGLink) value);
                return;
            case 1:
                this.ad.b((ADGData) value);
                return;
            case 2:
                this.ad.a((ADGData) value);
                return;
            case 3:
                this.ad.f((ADGData) value);
                return;
            case 4:
                this.ad.b((ADGImage) value);
                return;
            case 5:
                this.ad.a((ADGImage) value);
                return;
            case 6:
                this.ad.a((ADGTitle) value);
                return;
            case 7:
                this.ad.b((String) value);
                return;
            case 8:
                this.ad.b(value);
                return;
            case 9:
                this.ad.a((ADGLink) value);
                return;
            case 10:
                this.ad.a((String) value);
                return;
            case 11:
                this.ad.a(value);
                return;
            case 12:
                this.ad.e((ADGData) value);
                return;
            case 13:
                this.ad.d((ADGData) value);
                return;
            case 14:
                this.ad.c((ADGData) value);
                return;
            default:
                this.ad.a((ADGVideo) value);
                return;
        }
    }
}
