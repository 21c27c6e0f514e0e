/*
 * Manages the views one native ad is drawn into, as the LorlevikViewBinder lays them out.
 * createView yields a tagged container that is inflated and bound once per holder and detached
 * from its old parent on reuse; stale tagged containers are removed from a plain destination. Text
 * is then filled into the bound views, the image or video goes into the media view, and clearViews
 * resets everything before the holder shows another ad.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.LorlevikNativeAdAdchoiceView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.LorlevikNativeAdIconView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdMediaView;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;

public class NativeAdViewHolder {
    /**
     * Tells an image load which slot it fills; NativeAdManager maps each kind to its own failure
     * event and reports onMainImageLoaded only for MAIN_IMAGE.
     */
    public enum ImageKind {
        ICON,
        ADCHOICE,
        MAIN_IMAGE
    }

    public final LorlevikViewBinder binder;

    public NativeAdViewHolder(@NonNull final LorlevikViewBinder binder) {
        this.binder = binder;
    }

    /**
     * Each view stays null when the binder has no id for it or the layout lacks that id; this
     * class checks each one for null before use.
     */
    @Nullable public TextView titleView;
    @Nullable public TextView descriptionView;
    @Nullable public LorlevikNativeAdIconView iconView;
    @Nullable public Button ctaButton;
    @Nullable public TextView productNameView;
    @Nullable public TextView advertiserNameView;
    @Nullable public View containerView;
    @Nullable public LorlevikNativeAdAdchoiceView adChoiceView;
    @Nullable public LorlevikNativeAdMediaView mediaView;
    /**
     * Created by createImageView for image ads rather than found by id; setMedia adds it to the
     * media view.
     */
    @Nullable public ImageView imageView;

    @Nullable
    public Button getCtaButton() {
        return ctaButton;
    }

    @Nullable
    public LorlevikNativeAdIconView getIconView() {
        return iconView;
    }

    @Nullable
    public ImageView getImageView() {
        return imageView;
    }

    @Nullable
    public TextView getProductNameView() {
        return productNameView;
    }

    @Nullable
    public TextView getTitleView() {
        return titleView;
    }

    @Nullable
    public LorlevikNativeAdAdchoiceView getAdChoiceView() {
        return adChoiceView;
    }

    public View createView(final @NonNull ViewGroup destination,
                           final @NonNull Context context,
                           final @NonNull LorlevikNativeAdContent.AdType type,
                           final @NonNull LayoutInflater layoutInflater) {
        // Creates a new ImageView on each call for image ads, replacing any earlier one; setMedia
        // later places it in the media view.
        if (type == LorlevikNativeAdContent.AdType.IMAGE) {
            createImageView(context);
        }

        // AdapterView throws on removeView, so stale containers are removed only from other view
        // groups.
        if (!(destination instanceof AdapterView)) {
            removeContainers(destination);
        }

        // The first call inflates and binds the container; later calls reuse it with the same
        // bound children, only detaching it from its old parent so the caller can add it again.
        if (containerView == null) {
            containerView = inflateContainer(destination, binder, layoutInflater);
            bindViews(containerView);
        } else {
            final ViewGroup parentViewGroup = (ViewGroup) containerView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(containerView);
            }
        }
        // The container comes back unattached, since inflateContainer passes attachToRoot false
        // and reuse detaches it.
        return containerView;
    }

    /**
     * Only ids the binder provides are looked up; views for missing ids keep their previous value,
     * which is null unless an earlier call set them.
     */
    public final void bindViews(final @NonNull View target) {
        if (binder.getTitleId() != null) {
            titleView = target.findViewById(binder.getTitleId());
        }
        if (binder.getDescriptionId() != null) {
            this.descriptionView = target.findViewById(binder.getDescriptionId());
        }
        if (binder.getIconId() != null) {
            this.iconView = target.findViewById(binder.getIconId());
        }
        if (binder.getCallToActionLabelId() != null) {
            this.ctaButton = target.findViewById(binder.getCallToActionLabelId());
        }
        if (binder.getProductNameId() != null) {
            this.productNameView = target.findViewById(binder.getProductNameId());
        }
        if (binder.getAdvertiserNameId() != null) {
            this.advertiserNameView = target.findViewById(binder.getAdvertiserNameId());
        }
        if (binder.getAdchoiceId() != null) {
            this.adChoiceView = target.findViewById(binder.getAdchoiceId());
        }

        if (binder.getMainMediaLayoutId() != null) {
            this.mediaView = target.findViewById(binder.getMainMediaLayoutId());
        }
    }

    /**
     * Image ads add imageView, so createView must already have run with the IMAGE type; other
     * types add the content's video view, centered at its wrapped size. Nothing happens without a
     * media view.
     */
    public void setMedia(LorlevikNativeAdContent content) {
        if (mediaView != null) {
            if (content.getAdType() == LorlevikNativeAdContent.AdType.IMAGE) {
                mediaView.addView(imageView);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                mediaView.addView(content.getVideoView(), params);
            }
        }
    }

    public final void createImageView(final @NonNull Context context) {
        imageView = new ImageView(context);
        // FIT_CENTER with adjusted bounds keeps the image's aspect ratio inside the media view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
    }

    /**
     * Resets texts, images and click listeners so the holder can show another ad, and empties the
     * media view so setMedia can add a new image or video.
     */
    public void clearViews() {
        if (titleView != null) {
            titleView.setText("");
            titleView.setOnClickListener(null);
        }

        if (descriptionView != null) {
            descriptionView.setText("");
        }

        if (iconView != null) {
            iconView.setImageDrawable(null);
            iconView.setOnClickListener(null);
        }

        if (ctaButton != null) {
            ctaButton.setText("");
            ctaButton.setOnClickListener(null);
        }

        if (productNameView != null) {
            productNameView.setText("");
            productNameView.setOnClickListener(null);
        }

        if (advertiserNameView != null) {
            advertiserNameView.setText("");
        }

        if (adChoiceView != null) {
            adChoiceView.setImageDrawable(null);
            adChoiceView.setOnClickListener(null);
        }

        if (mediaView != null) {
            mediaView.removeAllViews();
        }
    }

    /**
     * Fills only the text views that exist; images are loaded separately, and
     * NativeAdManager.loadImage sets a click listener on each view it fills.
     */
    public void bindContent(final LorlevikNativeAdContent content) {
        if (titleView != null) {
            titleView.setText(content.getTitle());
        }
        if (descriptionView != null) {
            descriptionView.setText(content.getDescription());
        }
        if (ctaButton != null) {
            ctaButton.setText(content.getCallToActionLabel());
        }
        if (productNameView != null) {
            productNameView.setText(content.getProductName());
        }
        if (advertiserNameView != null) {
            advertiserNameView.setText(content.getAdvertiserName());
        }
    }

    @NonNull
    public final View inflateContainer(final @NonNull ViewGroup container,
                                       final @NonNull LorlevikViewBinder binder,
                                       final @NonNull LayoutInflater layoutInflater) {
        final View containerView = layoutInflater.inflate(binder.getBaseLayoutId(), container, false);
        // removeContainers uses this tag to find containers left by earlier calls.
        containerView.setTag("LORLEVIK_NATIVE_AD_CONTAINER_VIEW");
        return containerView;
    }

    // Removes ad containers left over from an earlier createView call
    public final void removeContainers(final @NonNull ViewGroup container) {
        // Iterates from the last child down so a removal doesn't shift children not yet visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            final View view = container.getChildAt(i);
            if ("LORLEVIK_NATIVE_AD_CONTAINER_VIEW".equals(view.getTag())) {
                container.removeView(view);
            }
        }
    }
}
