/*
 * Builds the top-level ad response from an optional JSON object. Response.fromJSON reads scalar
 * fields with defaults and delegates to the nested parsers IDs, LocationParams, RotationInterval
 * and ResponseResult, each of which receives the same top-level JSON object. Only a missing JSON
 * object or broken "location_params" content raises ResponseParserException. Absent ids or scalars
 * fall back to empty strings or zero. The results list is copied on construction and on read.
 */
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class Response {
  public final @NonNull String locationId;
  public final int displayType;
  public final @NonNull IDs ids;
  public final @NonNull Optional<LocationParams> locationParams;
  private final @NonNull List<ResponseResult> results;
  public final @NonNull RotationInterval rotation;
  public final int sdkType;

  /**
   * results is copied into a new list so the caller's list cannot change this response afterward.
   */
  public Response(
      final @NonNull String locationId,
      final int displayType,
      final @NonNull IDs ids,
      final @NonNull Optional<LocationParams> locationParams,
      final @NonNull List<ResponseResult> results,
      final @NonNull RotationInterval rotation,
      final int sdkType) {
    this.locationId = locationId;
    this.displayType = displayType;
    this.ids = ids;
    this.locationParams = locationParams;
    this.results = new ArrayList<>(results);
    this.rotation = rotation;
    this.sdkType = sdkType;
  }

  /**
   * Exceptions from RotationInterval.fromJSON or ResponseResult.fromJSON propagate unchanged.
   * Missing scalar keys give "" for locationId and 0 for displayType and sdkType.
   */
  @NonNull
  public static Response fromJSON(final @NonNull Optional<JSONObject> maybeJson)
      throws ResponseParserException {
    final JSONObject json;
    try {
      // An absent JSON object is reported as invalidJSON, with the NotPresentException as the
      // cause.
      json = maybeJson.unwrap();
    } catch (final Optional.NotPresentException e) {
      throw ResponseParserException.invalidJSON(e);
    }
    final String locationId = json.optString("locationid", "");
    final int displayType = json.optInt("displaytype", 0);
    final IDs ids = IDs.fromJSON(json);
    final Optional<LocationParams> locationParams;
    // A JSON null for "location_params" is treated like a missing key and yields an empty
    // Optional, not an error.
    if (json.has("location_params") && !json.isNull("location_params")) {
      // The whole top-level object is passed in, because LocationParams.fromJSON looks up
      // "location_params" itself.
      locationParams = Optional.of(LocationParams.fromJSON(json));
    } else {
      locationParams = Optional.empty();
    }
    final RotationInterval rotation = RotationInterval.fromJSON(json);
    final int sdkType = json.optInt("sdktype", 0);
    // The list is built from one parsed result, so getResults always returns exactly one element
    // for responses built here.
    final ResponseResult result = ResponseResult.fromJSON(json);
    final List<ResponseResult> results = new ArrayList<>();
    results.add(result);
    return new Response(locationId, displayType, ids, locationParams, results, rotation, sdkType);
  }

  /**
   * Returns a copy, so callers can modify it without affecting this response.
   */
  @NonNull
  public List<ResponseResult> getResults() {
    return new ArrayList<>(results);
  }

  @Override
  @NonNull
  public String toString() {
    return new StringBuilder()
        .append("{\n")
        .append("  locationId: ").append(locationId).append(",\n")
        .append("  displayType: ").append(displayType).append(",\n")
        .append("  ids: ").append(ids).append(",\n")
        .append("  locationParams: ").append(locationParams.maybe()).append(",\n")
        .append("  results: ").append(results).append(",\n")
        .append("  rotation: ").append(rotation).append(",\n")
        .append("  sdkType: ").append(sdkType).append("\n")
        .append("}")
        .toString();
  }

  public static final class IDs {
    public final @NonNull String anid;
    public final @NonNull String diid;
    public final @NonNull String idfa;
    public final @NonNull String soc;

    public IDs(
        final @NonNull String anid,
        final @NonNull String diid,
        final @NonNull String idfa,
        final @NonNull String soc) {
      this.anid = anid;
      this.diid = diid;
      this.idfa = idfa;
      this.soc = soc;
    }

    @NonNull
    public static IDs fromJSON(final @NonNull JSONObject json) {
      try {
        if (json.has("ids")) {
          final JSONObject idsJSONObject = json.getJSONObject("ids");
          return new IDs(
              idsJSONObject.optString("anid", ""),
              idsJSONObject.optString("diid", ""),
              idsJSONObject.optString("idfa", ""),
              idsJSONObject.optString("soc", ""));
        }
      } catch (final JSONException ignored) {
      }
      return new IDs("", "", "", "");
    }

    @Override
    @NonNull
    public String toString() {
      return new StringBuilder()
          .append("{\n")
          .append("  anid: ").append(anid).append(",\n")
          .append("  diid: ").append(diid).append(",\n")
          .append("  idfa: ").append(idfa).append(",\n")
          .append("  soc: ").append(soc).append("\n")
          .append("}")
          .toString();
    }
  }

  public static final class LocationParams {
    public final @NonNull Option option;

    public LocationParams(final @NonNull Option option) {
      this.option = option;
    }

    /**
     * Requires both "location_params" and its "option" object. The native_ad and open_measurement
     * sub-options are optional, and their flags default to false inside the option constructors.
     */
    @NonNull
    public static LocationParams fromJSON(final @NonNull JSONObject json)
        throws ResponseParserException {
      try {
        if (json.has("location_params")) {
          final JSONObject paramsJSONObject = json.getJSONObject("location_params");
          if (paramsJSONObject.has("option")) {
            final JSONObject optionJSONObject = paramsJSONObject.getJSONObject("option");
            Optional<Option.NativeAdOption> nativeAdOption;
            if (optionJSONObject.has("native_ad")) {
              final JSONObject nativeAdOptionJSONObject =
                  optionJSONObject.getJSONObject("native_ad");
              Optional<Boolean> includedTemplate;
              if (nativeAdOptionJSONObject.has("included_template")) {
                // A non-boolean value makes getBoolean throw, and the catch at the end turns this
                // into invalidJSON.
                includedTemplate =
                    Optional.of(nativeAdOptionJSONObject.getBoolean("included_template"));
              } else {
                includedTemplate = Optional.empty();
              }
              nativeAdOption = Optional.of(new Option.NativeAdOption(includedTemplate));
            } else {
              nativeAdOption = Optional.empty();
            }
            Optional<Option.OpenMeasurementOption> openMeasurementOption;
            if (optionJSONObject.has("open_measurement")) {
              final JSONObject openMeasurementOptionJSONObject =
                  optionJSONObject.getJSONObject("open_measurement");
              Optional<Boolean> enableWebViewDisplay;
              if (openMeasurementOptionJSONObject.has("enable_webView_display")) {
                enableWebViewDisplay =
                    Optional.of(openMeasurementOptionJSONObject.getBoolean("enable_webView_display"));
              } else {
                enableWebViewDisplay = Optional.empty();
              }
              openMeasurementOption =
                  Optional.of(new Option.OpenMeasurementOption(enableWebViewDisplay));
            } else {
              openMeasurementOption = Optional.empty();
            }
            final Option option = new Option(nativeAdOption, openMeasurementOption);
            return new LocationParams(option);
          } else {
            // The thrown key is the dotted path, so callers can tell this case apart from a
            // missing "location_params".
            throw ResponseParserException.keyNotFound("location_params.option");
          }
        } else {
          throw ResponseParserException.keyNotFound("location_params");
        }
      } catch (final JSONException e) {
        throw ResponseParserException.invalidJSON(e);
      }
    }

    @Override
    @NonNull
    public String toString() {
      return new StringBuilder()
          .append("{ option: ").append(option).append(" }")
          .toString();
    }

    public static final class Option {
      public final @NonNull Optional<NativeAdOption> nativeAd;
      public final @NonNull Optional<OpenMeasurementOption> openMeasurement;

      public Option(
          final @NonNull Optional<NativeAdOption> nativeAd,
          final @NonNull Optional<OpenMeasurementOption> openMeasurement) {
        this.nativeAd = nativeAd;
        this.openMeasurement = openMeasurement;
      }

      @Override
      @NonNull
      public String toString() {
        return new StringBuilder()
            .append("{\n")
            .append("  nativeAd: ").append(nativeAd.maybe()).append(",\n")
            .append("  openMeasurement: ").append(openMeasurement.maybe()).append("\n")
            .append("}")
            .toString();
      }

      public static final class NativeAdOption {
        public final boolean includedTemplate;

        /**
         * An absent flag becomes false, so the option never carries a tri-state value.
         */
        public NativeAdOption(final @NonNull Optional<Boolean> includedTemplate) {
          this.includedTemplate = includedTemplate.orElse(false);
        }

        @Override
        @NonNull
        public String toString() {
          return new StringBuilder()
              .append("{ includedTemplate: ").append(includedTemplate).append(" }")
              .toString();
        }
      }

      public static final class OpenMeasurementOption {
        public final boolean enableWebViewDisplay;

        public OpenMeasurementOption(final @NonNull Optional<Boolean> enableWebViewDisplay) {
          // An absent flag becomes false.
          this.enableWebViewDisplay = enableWebViewDisplay.orElse(false);
        }

        @Override
        @NonNull
        public String toString() {
          return new StringBuilder()
              .append("{ enableWebViewDisplay: ").append(enableWebViewDisplay).append(" }")
              .toString();
        }
      }
    }
  }
}
