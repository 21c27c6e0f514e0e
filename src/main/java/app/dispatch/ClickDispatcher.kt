/*
 * Routes a view click to one of many handlers chosen by an integer code. Each ClickDispatcher
 * holds one target object and one kind, both fixed at construction. onClick casts the target to
 * the type that kind expects, then either acts on it directly (clearing a field, toggling password
 * masking, changing player track selection) or passes the target and the clicked view to a static
 * helper on the target's class. A target that does not match its kind is not caught at
 * construction and only fails with a ClassCastException when the click arrives.
 */
package app.dispatch

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.t0_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView

/**
 * target is typed Any so one listener class can serve every kind; kind is read only inside
 * onClick.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 does nothing unless editText is set. The text is fetched before focus moves
            // and is then cleared in place, so the field ends empty. Focus moves to editText only
            // when the clicked view itself held focus, and the icon state is refreshed after the
            // text is cleared.
            0 -> {
                val target = target as Clock2;
                if (target.editText != null) {
                    val editable = target.editText?.text;
                    if (view.hasFocus()) {
                        target.editText?.requestFocus()
                    }
                    editable?.clear();
                    target.refreshIconState();
                }
            }
            // Kind 1 and TouchDispatcher kind 0 both end in toggle() on a ToggleDelegate, but only
            // the touch path updates recentlyToggled and lastToggleTime.
            1 -> {
                val target = target as ToggleDelegate;
                target.toggle();
            }
            2 -> {
                val target = target as PasswordToggleDelegate;
                if (target.editText != null) {
                    // selectionEnd is read before the transformation changes and applied again
                    // afterwards, so the caret ends where it was. A value of -1, which TextView
                    // returns when there is no selection, is skipped by the check that it is at
                    // least 0.
                    val selectionEnd = target.editText?.selectionEnd;
                    if (target.editText?.transformationMethod is PasswordTransformationMethod) {
                        target.editText?.transformationMethod = null;
                    } else {
                        target.editText?.transformationMethod = PasswordTransformationMethod.getInstance();
                    }
                    if (selectionEnd != null) {
                        if (selectionEnd >= 0) {
                            target.editText?.setSelection(selectionEnd);
                        }
                    }
                    target.refreshIconState();
                }
            }
            // From here most kinds pass the target and the clicked view to a static helper on the
            // target's class and add no logic of their own. Kind 4 instead calls cancel() on the
            // target, and kind 11 passes only the target.
            3 -> {
                val target = target as MaxNativeAd;
                MaxNativeAdView.b(target, view);
            }
            4 -> {
                val target = target as t0_2;
                target.cancel();
            }
            5 -> {
                val target = target as DeviceAuthDialog;
                DeviceAuthDialog.c(target, view);
            }
            6 -> {
                val target = target as StyledPlayerControlView;
                StyledPlayerControlView.b(target, view);
            }
            7 -> {
                val target = target as com.google.android.exoplayer2.ui.p;
                // Kind 7 acts only when the player reached through target.k exists and accepts
                // track-selection changes. Otherwise the click does nothing and the settings
                // window stays open.
                if (target.k.player != null && target.k.player!!.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val trackSelectionParameters = target.k.player!!.trackSelectionParameters;
                    // The new parameters drop every audio override and re-enable the audio track
                    // type. Slot 1 of settingsAdapter.j then gets the localized auto label, and
                    // the window closes.
                    target.k.player!!.trackSelectionParameters = trackSelectionParameters
                        .buildUpon().clearOverridesOfType(
                            C.TRACK_TYPE_AUDIO
                        ).setTrackTypeDisabled(
                            C.TRACK_TYPE_AUDIO, false
                        ).build();
                    target.k.settingsAdapter.j[1] = target.k.resources.getString(R.string.exo_track_selection_auto);
                    target.k.settingsWindow.dismiss();
                }
            }
            8 -> {
                val target = target as com.google.android.exoplayer2.ui.u;
                // The adapter position is read at click time, not when the view was bound.
                target.f.onSettingViewClicked(target.getAdapterPosition());
            }
            9 -> {
                val target = target as com.google.android.exoplayer2.ui.x_2;
                // Kind 9 uses the same player guard as kind 7 but for text tracks. Unlike kind 7,
                // it also changes the ignored selection flags and writes no label into the
                // adapter.
                if (target.k.player != null && target.k.player!!.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val trackSelectionParameters = target.k.player!!.trackSelectionParameters;
                    // C.SELECTION_FLAG_FORCED.inv() flips every bit, so the ignored mask covers
                    // every selection flag except forced. Text tracks flagged only as default or
                    // autoselect are then passed over, while forced ones can still be chosen.
                    target.k.player!!.trackSelectionParameters = trackSelectionParameters
                        .buildUpon().clearOverridesOfType(
                            C.TRACK_TYPE_TEXT
                        ).setIgnoredTextSelectionFlags(
                            C.SELECTION_FLAG_FORCED.inv()
                        ).build();
                    target.k.settingsWindow.dismiss();
                }
            }
            10 -> {
                val target = target as com.google.android.exoplayer2.ui.e0_2;
                // target.g() runs for every kind 10 click. The view id then picks whether target.q
                // or target.r is started, and a view with any other id gets only g().
                target.g();
                if (view.id == R.id_2.exo_overflow_show) {
                    target.q.start()
                } else if (view.id == R.id_2.exo_overflow_hide) {
                    target.r.start()
                }
            }
            11 -> {
                val target = target as com.google.android.material.sidesheet.f;
                com.google.android.material.sidesheet.f.b(target);
            }
            12 -> {
                val target = target as MoreOfferContainerView;
                MoreOfferContainerView.c(target, view);
            }
            13 -> {
                val target = target as SoundImageView;
                SoundImageView.b(target, view);
            }
            14 -> {
                val target = target as com.moloco.sdk.internal.w_2;
                com.moloco.sdk.internal.w_2.a(target, view);
            }
            15 -> {
                val target = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2.a(target, view);
            }
            16 -> {
                val target = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q.a(target, view);
            }
            17 -> {
                val target = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s.a(target, view);
            }
            18 -> {
                val target = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u.a(target, view);
            }
            19 -> {
                val target = target as ComponentButton;
                ComponentButton.a(target, view);
            }
            20 -> {
                val target = target as ComponentFrameLayout;
                ComponentFrameLayout.a(target, view);
            }
            21 -> {
                val target = target as ComponentGridView;
                ComponentGridView.a(target, view);
            }
            22 -> {
                val target = target as ComponentHorizontalScrollView;
                ComponentHorizontalScrollView.a(target, view);
            }
            23 -> {
                val target = target as ComponentImageView;
                ComponentImageView.a(target, view);
            }
            24 -> {
                val target = target as ComponentInduceClickView;
                ComponentInduceClickView.a(target, view);
            }
            25 -> {
                val target = target as ComponentLinearLayout;
                ComponentLinearLayout.a(target, view);
            }
            26 -> {
                val target = target as ComponentListView;
                ComponentListView.a(target, view);
            }
            27 -> {
                val target = target as ComponentRelativeLayout;
                ComponentRelativeLayout.a(target, view);
            }
            28 -> {
                val target = target as ComponentScrollView;
                ComponentScrollView.a(target, view);
            }
            else -> {
                // Any kind outside 0 to 28, negatives included, lands here, so its target must be
                // a ComponentTextView.
                val target = target as ComponentTextView;
                ComponentTextView.a(target, view);
            }
        }
    }
}
