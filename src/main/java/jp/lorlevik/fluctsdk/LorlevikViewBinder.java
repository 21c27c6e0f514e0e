/*
 * Maps each ad part to a view id inside one layout. The Builder collects the pairs, and build
 * freezes them into a binder that hasElement can query.
 */
package jp.lorlevik.fluctsdk;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tells the native ad which views of the app's layout show which part of the ad. A part without a
 * view is not requested.
 */
public final class LorlevikViewBinder {

    public enum Element {
        TITLE,
        DESCRIPTION,
        MAIN_MEDIA,
        ICON,
        ADCHOICE,
        CTA_LABEL,
        PRODUCT_NAME,
        ADVERTISER_NAME
    }

    @LayoutRes
    public final int baseLayoutId;
    @NonNull
    private final Map<Element, Integer> viewIds;

    private LorlevikViewBinder(Builder builder) {
        this.baseLayoutId = builder.baseLayoutId;
        // Copying the map means later calls to the same Builder do not change a binder that was
        // already built.
        this.viewIds = new EnumMap<>(builder.viewIds);
    }

    /**
     * True only for parts the Builder was given.
     */
    public boolean hasElement(@NonNull Element element) {
        return viewIds.containsKey(element);
    }

    public static final class Builder {
        @LayoutRes
        private final int baseLayoutId;
        private final Map<Element, Integer> viewIds = new EnumMap<>(Element.class);

        public Builder(@LayoutRes int baseLayoutId) {
            this.baseLayoutId = baseLayoutId;
        }

        @NonNull
        public Builder element(@NonNull Element element, @IdRes int viewId) {
            // Binding the same element twice keeps the last view id.
            viewIds.put(element, viewId);
            return this;
        }

        @NonNull
        public LorlevikViewBinder build() {
            return new LorlevikViewBinder(this);
        }
    }
}
