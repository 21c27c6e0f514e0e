/*
 * Optional.Consumer that passes a value into ADGData: variant 0 casts it to String for a(String),
 * and any other variant passes the object to a(Object).
 */
package ads.nativead;

import com.socdm.d.adgeneration.nativead.ADGData;

import jp.obnotia.sscore.type.Optional;

public final class NativeDataConsumer implements Optional.Consumer {
    public final int variant;
    public final ADGData data;

    public NativeDataConsumer(ADGData data, int variant) {
        this.variant = variant;
        this.data = data;
    }

    @Override // jp.obnotia.sscore.type.Optional.Consumer
    public final void accept(Object value) {
        switch (this.variant) {
            case 0:
                this.data.a((String) value);
                return;
            default:
                this.data.a(value);
                return;
        }
    }
}
