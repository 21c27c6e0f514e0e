/*
 * Covers three end card views. The install button swaps between two labels and reports the new
 * toggle state on each click. The web end card loads its page, keeps http links inside its WebView
 * and hands a market: link to an ACTION_VIEW activity. The image end card decodes a file path into
 * its drawable, drops it on cleanup and shows nothing for a missing file.
 */
package jp.obnotia.sscore.video.vamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VampEndCardViewsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void installButtonTogglesAutoInstall() {
        final List<Boolean> clicks = new ArrayList<>();
        // The listener receives a Boolean per click. clicks::add records them so the toggle
        // sequence can be compared afterwards.
        final InstallButton button = new InstallButton(context, "Install", "Auto", 8, clicks::add);
        assertEquals("Install", button.getText().toString());
        // Each click swaps the label and reports the new state: the first click gives true and
        // "Auto", the second gives false and "Install".
        button.performClick();
        assertEquals("Auto", button.getText().toString());
        button.performClick();
        assertEquals("Install", button.getText().toString());
        assertEquals(List.of(true, false), clicks);
        button.hide();
        assertFalse(button.isShowing());
    }

    @Test
    public void webEndCardLoadsItsPageAndHandsOtherAppsTheirLinks() {
        final EndCardWebView view = new EndCardWebView(context, "https://lp.example/", null);
        // The WebView is taken as the child at index 1 of the end card view.
        final WebView webView = (WebView) view.getChildAt(1);
        assertEquals("https://lp.example/", shadowOf(webView).getLastLoadedUrl());

        // Returning false lets the WebView load a same-site page itself, and the check on the next
        // line confirms that no activity was started.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://lp.example/next"));
        assertNull(shadowOf(context).getNextStartedActivity());
        // Returning true means the view handled the market: link itself, by starting an
        // ACTION_VIEW intent that carries the link unchanged.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=app"));
        final Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=app", started.getDataString());
    }

    @Test
    public void imageEndCardShowsTheImageFile() throws Exception {
        final File file = new File(context.getCacheDir(), "end.png");
        // A real 4x3 PNG is written into the cache directory, so the view decodes an actual file.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        final EndCardImageView view = new EndCardImageView(context, file.getPath());
        assertNotNull(view.getDrawable());
        view.cleanup();
        assertNull(view.getDrawable());
        // A path to a file that does not exist gives a view without a drawable rather than an
        // exception.
        assertNull(new EndCardImageView(context, new File(context.getCacheDir(), "none.png").getPath()).getDrawable());
    }
}
