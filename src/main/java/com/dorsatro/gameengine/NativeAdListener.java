/*
 * Builds a native ad card in code when an ad arrives and adds it to adsContainer.
 * onReceiveAd(Object) stacks four rows in a vertical layout: a header with icon, title and
 * sponsored tag, then a description row, then a main image row with the information icon, and last
 * a footer with a sponsored tag and a call-to-action button. It fills these rows from the ad's
 * assets and hands the two image URLs to BitmapDownloadTask. Every size goes through dpToPixels,
 * so the density field scales the whole card and its text. Failures with some error codes trigger
 * retryLoad, which posts an AdViewAction to the UI thread.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatro.candymaker2x.SmartApplication;
import com.socdm.render.adgeneration.ADG;
import com.socdm.render.adgeneration.ADGConsts;
import com.socdm.render.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

public final class NativeAdListener extends ADGListener
{
    /**
     * An extra scale factor, applied on top of the screen density in dpToPixels and to every text
     * size; it is not read from the display.
     */
    public float density;
    public float dragX;
    public float dragY;
    public float scale;
    public float alpha;
    public float startX;
    public float startY;
    public float adWidthDp;
    public float adHeightDp;
    public String adUnitId;
    public boolean isLoaded;
    public boolean isExpanded;
    /**
     * Only read in onFailedToReceiveAd, where true suppresses a retry; this class never sets it.
     */
    public boolean isRetrying;
    public int slotIndex;
    public ADG adView;
    public FrameLayout adsContainer;
    public FrameLayout.LayoutParams containerParams;


    /**
     * Converts dp to pixels using both scales, and adding 0.5 before the int cast rounds to the
     * nearest value for positive input. Example: dp 30 with density 1.5 and screen density 2 gives
     * 90.5, which is stored as 90.
     */
    public int dpToPixels(Activity activity, int dp) {

        float screenDensity = activity.getResources().getDisplayMetrics().density;

        return (int) (dp * density * screenDensity + 0.5f);
    }

    @Override
    public void onReceiveAd(Object adObject)
    {
        // Nothing is built when there is no current activity or the ad object is not an
        // ADGNativeAd.
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null && adObject instanceof ADGNativeAd) {

            ADGNativeAd nativeAd = (ADGNativeAd) adObject;

            // This white, full-size root holds the card and is the view that finally goes into
            // adsContainer.
            FrameLayout rootLayout = new FrameLayout(activity);
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout.setBackgroundColor(Color.WHITE);

            LinearLayout adLayout = new LinearLayout(activity);
            // The card size comes from adWidthDp and adHeightDp, each cut to a whole dp before
            // scaling, so 320.9 is treated as 320. The fixed rows below take 34 + 30 + 154 + 32 =
            // 250 dp before scaling.
            adLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPixels(activity, (int) adWidthDp),
                                                                   dpToPixels(activity, (int) adHeightDp)));

            adLayout.setOrientation(LinearLayout.VERTICAL);

            rootLayout.addView(adLayout);

            RelativeLayout headerLayout = new RelativeLayout(activity);
            headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         dpToPixels(activity, 34)));

            adLayout.addView(headerLayout);

            ImageView iconImageView = new ImageView(activity);
            // A generated id is required because the title and sponsored-tag rules below refer to
            // the icon by id.
            iconImageView.setId(View.generateViewId());

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dpToPixels(activity, 30),
                                                                                     dpToPixels(activity, 30));

            // Both LEFT and START rules are set so the placement holds in either layout direction.
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            iconParams.setMargins(dpToPixels(activity, 4),
                                  dpToPixels(activity, 4), 0, 0);

            iconImageView.setLayoutParams(iconParams);
            headerLayout.addView(iconImageView);

            String imageUrl = "";

            // The icon download starts only when the ad has an icon image; otherwise the view
            // stays empty. Slot 0 marks this target as the icon.
            if (nativeAd.getIconImage() != null) {

                imageUrl = nativeAd.getIconImage().getUrl();

                String[] urls = {imageUrl};
                BitmapDownloadTask task = new BitmapDownloadTask(new ImageLoadTarget(iconImageView, 0));

                task.execute(urls);
            }

            TextView titleLabel = new TextView(activity);
            titleLabel.setId(View.generateViewId());

            // This placeholder text stays when the ad has no title.
            titleLabel.setText("Title");
            titleLabel.setTextColor(Color.BLACK);

            // setTextSize with a bare float takes sp, so density scales the font as well; for
            // example, density 1.5 gives 18 sp.
            titleLabel.setTextSize(12 * density);

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            titleParams.addRule(RelativeLayout.ALIGN_TOP, iconImageView.getId());
            // The title sits beside the icon with top edges aligned, and pairing END_OF with
            // RIGHT_OF covers both layout directions.
            titleParams.addRule(RelativeLayout.END_OF, iconImageView.getId());
            titleParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());

            titleParams.setMargins(dpToPixels(activity, 4), 0,
                                   dpToPixels(activity, 4), 0);

            titleLabel.setLayoutParams(titleParams);
            headerLayout.addView(titleLabel);

            if (nativeAd.getTitle() != null) {

                // Multi-line mode is turned on and then capped at one line, so a long title is cut
                // to one line ending in an ellipsis.
                titleLabel.setSingleLine(false);
                titleLabel.setMaxLines(1);
                titleLabel.setEllipsize(TextUtils.TruncateAt.END);
                titleLabel.setText(nativeAd.getTitle().getText());
            }

            TextView sponsoredLabel = new TextView(activity);
            sponsoredLabel.setId(View.generateViewId());

            sponsoredLabel.setText("Sponsored");
            sponsoredLabel.setTextColor(Color.rgb(218, 218, 218));

            sponsoredLabel.setTextSize(10 * density);

            RelativeLayout.LayoutParams sponsoredParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The lower sponsored tag has its bottom on the icon's bottom and its start edge on
            // the title's, so it sits under the title.
            sponsoredParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconImageView.getId());
            sponsoredParams.addRule(RelativeLayout.ALIGN_LEFT, titleLabel.getId());
            sponsoredParams.addRule(RelativeLayout.ALIGN_START, titleLabel.getId());

            sponsoredLabel.setLayoutParams(sponsoredParams);
            headerLayout.addView(sponsoredLabel);

            // This 30 dp row holds the description, which spans the full row width less 4 dp on
            // each side.
            RelativeLayout contentLayout = new RelativeLayout(activity);
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                          dpToPixels(activity, 30)));

            adLayout.addView(contentLayout);

            TextView descriptionLabel = new TextView(activity);
            descriptionLabel.setId(View.generateViewId());

            descriptionLabel.setText("Description");
            descriptionLabel.setTextColor(Color.rgb(218, 218, 218));

            descriptionLabel.setTextSize(11 * density);

            RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);

            descriptionParams.setMargins(dpToPixels(activity, 4), 0,
                                         dpToPixels(activity, 4), 0);

            descriptionLabel.setLayoutParams(descriptionParams);
            contentLayout.addView(descriptionLabel);

            if (nativeAd.getDesc() != null) {

                descriptionLabel.setSingleLine(false);
                // The description gets up to two lines and ends in an ellipsis when it is longer.
                descriptionLabel.setMaxLines(2);
                descriptionLabel.setEllipsize(TextUtils.TruncateAt.END);
                // The description is read with getValue, while the title uses getText.
                descriptionLabel.setText(nativeAd.getDesc().getValue());
            }

            // In this 154 dp image row, FIT_CENTER with adjusted view bounds keeps the picture's
            // aspect ratio.
            RelativeLayout imageLayout = new RelativeLayout(activity);
            imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                        dpToPixels(activity, 154)));

            adLayout.addView(imageLayout);

            ImageView mainImageView = new ImageView(activity);
            mainImageView.setId(View.generateViewId());

            RelativeLayout.LayoutParams mainImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mainImageParams.setMargins(dpToPixels(activity, 4), 0,
                                       dpToPixels(activity, 4), 0);

            mainImageView.setLayoutParams(mainImageParams);
            mainImageView.setAdjustViewBounds(true);

            mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageLayout.addView(mainImageView);

            imageUrl = "";

            // As with the icon, the download runs only if a main image exists, and slot 1 marks
            // this target.
            if (nativeAd.getMainImage() != null) {

                imageUrl = nativeAd.getMainImage().getUrl();

                String[] urls = {imageUrl};
                BitmapDownloadTask task = new BitmapDownloadTask(new ImageLoadTarget(mainImageView, 1));

                task.execute(urls);
            }

            // The information icon is built from the ad itself and pinned as a 30 dp square to the
            // image row's top right corner.
            ADGInformationIconView infoIconView = new ADGInformationIconView(activity, nativeAd);

            RelativeLayout.LayoutParams infoIconParams = new RelativeLayout.LayoutParams(dpToPixels(activity, 30),
                                                                                         dpToPixels(activity, 30));

            infoIconParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            infoIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            infoIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            infoIconView.setLayoutParams(infoIconParams);
            imageLayout.addView(infoIconView);

            // In this 32 dp footer, the sponsored tag sits at the bottom left, lifted 10 dp, and
            // the 114 by 26 dp call-to-action sits at the bottom right.
            RelativeLayout footerLayout = new RelativeLayout(activity);
            footerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         dpToPixels(activity, 32)));

            adLayout.addView(footerLayout);

            TextView sponsoredLabel1 = new TextView(activity);
            sponsoredLabel1.setId(View.generateViewId());

            sponsoredLabel1.setText("Sponsored");
            sponsoredLabel1.setTextColor(Color.rgb(218, 218, 218));

            sponsoredLabel1.setTextSize(10 * density);

            RelativeLayout.LayoutParams footerSponsoredParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                                dpToPixels(activity, 14));

            footerSponsoredParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            footerSponsoredParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            footerSponsoredParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            footerSponsoredParams.setMargins(dpToPixels(activity, 4), 0, 0,
                                             dpToPixels(activity, 10));

            sponsoredLabel1.setLayoutParams(footerSponsoredParams);
            footerLayout.addView(sponsoredLabel1);

            TextView ctaLabel = new TextView(activity);
            ctaLabel.setId(View.generateViewId());

            // This default button text is replaced below only when the ad supplies a non-null
            // call-to-action value.
            ctaLabel.setText("Install Now");
            ctaLabel.setTextColor(Color.rgb(11, 144, 255));

            ctaLabel.setTextSize(14 * density);
            ctaLabel.setTypeface(Typeface.DEFAULT_BOLD);

            RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(dpToPixels(activity, 114),
                                                                                    dpToPixels(activity, 26));

            ctaParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ctaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            ctaParams.setMargins(0, 0, dpToPixels(activity, 4),
                                 dpToPixels(activity, 4));

            ctaLabel.setGravity(Gravity.CENTER);
            ctaLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ctaLabel.setLayoutParams(ctaParams);

            footerLayout.addView(ctaLabel);

            if (nativeAd.getCtatext() != null && nativeAd.getCtatext().getValue() != null) {

                ctaLabel.setSingleLine(false);
                ctaLabel.setMaxLines(1);
                ctaLabel.setEllipsize(TextUtils.TruncateAt.END);
                ctaLabel.setText(nativeAd.getCtatext().getValue());
            }

            nativeAd.setClickEvent(activity, adLayout, null);

            GradientDrawable buttonBackground = new GradientDrawable();
            buttonBackground.setColor(Color.WHITE);
            buttonBackground.setCornerRadius(15);

            // The stroke takes the label's current text colour, so this line must come after
            // setTextColor; moving it earlier would outline the button in a different colour. The
            // radius of 15 and stroke width of 3 are raw pixels, not scaled by dpToPixels.
            buttonBackground.setStroke(3,
                                       ctaLabel.getTextColors().getDefaultColor());

            ctaLabel.setBackground(buttonBackground);

            nativeAd.setClickEvent(activity, rootLayout, null);

            adView.setAutomaticallyRemoveOnReload(rootLayout);

            // adsContainer is not assigned in this class and must be set before an ad arrives.
            adsContainer.addView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The no-argument variant builds nothing; only the overload with an ad object shows the card.
     */
    @Override
    public void onReceiveAd()
    {
    }

    @Override
    public void onClickAd()
    {
    }

    @Override
    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode adgErrorCode)
    {
        // The limit, no-connection and no-ad codes end here without a retry. Any other code
        // retries, but only while adView exists and no retry is flagged.
        switch (adgErrorCode) {
        case EXCEED_LIMIT:
            break;
        case NEED_CONNECTION:
            break;
        case NO_AD:
            break;
        default:
            if (adView != null && !isRetrying)
                retryLoad();
            break;
        }
    }

    public void retryLoad()
    {
        Activity activity = SmartApplication.getInstance().getActivity();
        // Without an activity nothing happens; otherwise an AdViewAction with mode 2 runs on the
        // UI thread.
        if (activity != null)
            activity.runOnUiThread(new AdViewAction(this, 2));
    }
}
