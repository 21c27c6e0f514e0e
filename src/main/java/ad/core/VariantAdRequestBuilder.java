/*
 * Chooses one of four endpoints by an integer variant. Values 0 and 1 use the hb paths and 2 the
 * plain rv path.
 */
package ad.core;

public final class VariantAdRequestBuilder extends BaseAdRequestBuilder {

    public final int variant;

    public VariantAdRequestBuilder(int variant) {
        this.variant = variant;
    }

    @Override
    public final String endpoint() {
        switch (variant) {
            case 0:
                return "https://sh.adingo.jp/sdk/hb/a/rv/";
            case 1:
                return "https://sh.adingo.jp/sdk/hb/a/vi/";
            case 2:
                return "https://sh.adingo.jp/sdk/a/rv/";
            // Any value other than 0, 1 or 2, including negatives, ends up here.
            default:
                return "https://sh.adingo.jp/sdk/a/vi/";
        }
    }
}
