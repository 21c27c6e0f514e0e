// Stand-in for Ad Generation's bridging object between an ad's web view and the SDK: its two listener types and the R8-named steps that read a response's parts (the stand-in reads none).
package com.socdm.render.adgeneration;

import com.socdm.d.adgeneration.adresponse.CreativeParams;
import com.socdm.d.adgeneration.adresponse.Response;
import com.socdm.d.adgeneration.adresponse.ResponseResult;
import com.socdm.d.adgeneration.adresponse.Trackers;

import java.util.Collections;

import jp.obnotia.sscore.type.Optional;
import jp.obnotia.sscore.type.Result;

public final class AdBridgingObject {
    private AdBridgingObject() {
    }

    public Optional i() {
        return Optional.empty();
    }

    public static Optional c(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional i(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional n(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional w(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional e(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional q(ResponseResult result) {
        return Optional.empty();
    }

    public static Optional a(Response.LocationParams params) {
        return Optional.empty();
    }

    public static Optional f(CreativeParams params) {
        return Optional.empty();
    }

    public static Optional e(CreativeParams.Mediation mediation) {
        return Optional.empty();
    }

    public static Optional e(Trackers trackers) {
        return Optional.empty();
    }

    public static Object b(Trackers trackers) {
        return Collections.emptyList();
    }

    public static Object a(Response.LocationParams.Option.NativeAdOption option) {
        return option.includedTemplate;
    }

    /** Hears a progress message of the ad. */
    public interface OnProgressListener {
        void onProgress(String message, Optional optional);
    }

    /** Hears that the ad's resources were loaded. */
    public interface OnLoadResourcesListener {
        void onLoaded(Result result);
    }
}
