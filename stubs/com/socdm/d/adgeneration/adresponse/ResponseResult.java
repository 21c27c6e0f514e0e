// Stand-in for Ad Generation's result part of an ad response (com.socdm.d.adgeneration.adresponse): the creative params and native ad read from the response object.
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONObject;

public final class ResponseResult {
    public final @NonNull Optional<CreativeParams> creativeParams;
    public final @NonNull Optional<Native> nativeAd;

    public ResponseResult(final @NonNull Optional<CreativeParams> creativeParams,
                          final @NonNull Optional<Native> nativeAd) {
        this.creativeParams = creativeParams;
        this.nativeAd = nativeAd;
    }

    @NonNull
    public static ResponseResult fromJSON(final @NonNull JSONObject json) throws ResponseParserException {
        final Optional<CreativeParams> creativeParams = json.has("creative_params")
                ? Optional.of(CreativeParams.fromJSON(json)) : Optional.empty();
        final Optional<Native> nativeAd = json.has("native_ad") || json.has("native")
                ? Optional.of(Native.fromJSON(json)) : Optional.empty();
        return new ResponseResult(creativeParams, nativeAd);
    }

    @Override
    @NonNull
    public String toString() {
        return "{\n  creativeParams: " + creativeParams.maybe() + ",\n  nativeAd: " + nativeAd.maybe() + "\n}";
    }
}
