/*
 * Optional.Consumer that hands a value to the ADGLink, with variant deciding the cast and
 * overload. Variants 0 and 1 cast to List<String> for a and b, 2 casts to String for a, and any
 * other value passes the raw object to a(Object).
 */
package ads.nativead;

import com.socdm.d.adgeneration.nativead.ADGLink;

import java.util.List;

import jp.obnotia.sscore.type.Optional;

public final class LinkConsumer implements Optional.Consumer {
    public final int variant;
    public final ADGLink link;

    public LinkConsumer(ADGLink link, int variant) {
        this.variant = variant;
        this.link = link;
    }

    @Override // jp.obnotia.sscore.type.Optional.Consumer
    public final void accept(Object value) {
        switch (this.variant) {
            case 0:
                // The list cast is unchecked, so a wrong element type only shows up when the
                // elements are read.
                this.link.a((List<String>) value);
                return;
            case 1:
                this.link.b((List<String>) value);
                return;
            case 2:
                this.link.a((String) value);
                return;
            default:
                this.link.a(value);
                return;
        }
    }
}
