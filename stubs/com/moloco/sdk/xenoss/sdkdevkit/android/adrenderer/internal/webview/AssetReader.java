// Stand-in for Moloco's asset reader interface (adrenderer.internal.webview): reads a file of the app's assets as text.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

public interface AssetReader {
    String readAsset(String fileName);
}
