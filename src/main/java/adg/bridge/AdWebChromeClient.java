/*
 * WebChromeClient shared by four WebView hosts, with kind choosing both how target is cast and how
 * each callback behaves: 0 for an ADG, 1 for an AdPlayer, 2 for an HtmlBasedAdActivity, and other
 * values for an AdWebViewHandler. Callbacks a kind does not handle fall back to the
 * WebChromeClient defaults. Console messages are logged or checked for known script errors that
 * end the ad, ADG opens popups in a fresh WebView, and the handler kind intercepts JS dialogs.
 */
package adg.bridge;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.internal.n0_2;
import com.socdm.render.adgeneration.ADG;

import java.io.File;
import java.util.Locale;

import adevents.AdEvents;
import ads.maio.AdAsset;
import playback.AdPlayer;
import ad.view.AdWebViewHandler;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class AdWebChromeClient
   extends WebChromeClient {

  public final int kind;

  /**
   * Cast on each use according to kind, so a mismatched target and kind fails with
   * ClassCastException.
   */
  public final Object target;

  public AdWebChromeClient(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onCloseWindow(WebView view) {
    switch (this.kind) {

      // For an AdPlayer, closing the window reports the ad id to the player's listener. Kind 1 of
      // onConsoleMessage also reaches this branch, passing a null view.
      case 1: {
        AdPlayer player = (AdPlayer) this.target;
        player.listener.onClose(
            player.ad.id
        );
        return;
      }

      default: {
        super.onCloseWindow(view);
      }
    }
  }

  @Override
  public final boolean onConsoleMessage(ConsoleMessage message) {
    switch (this.kind) {

      // Logs the message with its line number and source, and returns true to mark it as handled.
      case 0: {
        ((ADG) this.target).D.getLogger().debug(
            message.message()
                + " -- From line "
                + message.lineNumber()
                + " of "
                + message.sourceId()
        );
        return true;
      }

      case 1: {
        // Only these two script errors count as a broken creative. Every other message is
        // swallowed, and the method still returns true.
        if (
           message.message().contains(
              "Cannot read property 'logging_view_through_conversion'")
           || message.message()
              .contains(
                 "Uncaught ReferenceError: native_onPreparedVideo is not defined")
        ) {
          final AdAsset creative = ((AdPlayer) this.target).asset;
          int id = creative.creativeId;
          File file = creative.getTemplateFile(creative.template);
          try {
            String.format(
                "Creative ID: %d  Template Path %s Template File Size raw %d Template File Size ",
                id,
                file.getPath(),
                file.length()
            );
            // Any exception raised while building the details or reporting is ignored, so the
            // window still closes below.
            AdEvents.reportFailure(id);
          } catch (Exception ignore) {
          }
          // Closing goes through onCloseWindow, which for kind 1 notifies the player's listener.
          onCloseWindow(null);
        }
        return true;
      }

      case 2: {
        message.message();
        // Needs an exact match of the whole message, not a substring.
        if (message.message().equals(
            "Uncaught ReferenceError: Maio is not defined")) {
          HtmlBasedAdActivity activity = (HtmlBasedAdActivity) this.target;
          // A null activity skips both the report and b(). The failure is reported only when
          // AdEvents.listener is set, but b() runs either way.
          if (activity != null) {
            if (AdEvents.listener != null) {
              AdEvents.reportFailure(activity.u.creativeId);
            }
            activity.b();
          }
        }
        return true;
      }

      default: {
        // Null messages are ignored. Otherwise the console level is mapped to a LogWriter level,
        // and returning false leaves the message unhandled.
        if (message != null) {
          ((AdWebViewHandler) this.target).logger.log(
              LogWriter.LogLevel.convertFromConsoleMessage(
                  message.messageLevel()),
              "LorlevikAdWebViewHandler",
              String.format(Locale.ROOT, "WebView: %s", message.message())
          );
        }
        return false;
      }
    }
  }

  @Override
  public boolean onCreateWindow(
      WebView view,
      boolean isDialog,
      boolean isUserGesture,
      Message resultMsg
  ) {
    switch (this.kind) {

      // For ADG, a popup request gets a new WebView with an n0_2 client of kind 1. That WebView
      // goes back through the WebViewTransport in resultMsg, sendToTarget delivers it, and true
      // reports that a window was created.
      case 0: {
        WebView wv = new WebView(view.getContext());
        wv.setWebViewClient(
            new n0_2((ADG) this.target, 1));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(wv);
        resultMsg.sendToTarget();
        return true;
      }

      default: {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
      }
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    switch (this.kind) {

      // Alert, before-unload, confirm and prompt all go to preventDialog and report true, so
      // WebView shows no default dialog for the handler kind.
      case 3: {
        ((AdWebViewHandler) this.target).preventDialog(result);
        return true;
      }

      default: {
        return super.onJsAlert(view, url, message, result);
      }
    }
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    switch (this.kind) {

      case 3: {
        ((AdWebViewHandler) this.target).preventDialog(result);
        return true;
      }

      default: {
        return super.onJsBeforeUnload(view, url, message, result);
      }
    }
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    switch (this.kind) {

      case 3: {
        ((AdWebViewHandler) this.target).preventDialog(result);
        return true;
      }

      default: {
        return super.onJsConfirm(view, url, message, result);
      }
    }
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    switch (this.kind) {

      case 3: {
        ((AdWebViewHandler) this.target).preventDialog(result);
        return true;
      }

      default: {
        return super.onJsPrompt(view, url, message, defaultValue, result);
      }
    }
  }
}
