/*
 * Turns the "creative_params" object of an ad response into read-only values: a landing page URL,
 * viewability rules, mediation settings, a list of tracker strings and the winning bidder. Each
 * section sits in an Optional that is empty when its key is missing, so a missing section can be
 * told apart from a present but empty one. The outer fromJSON passes the creative_params object to
 * the nested fromJSON methods, and each of those looks up its own key in it again. Every parser
 * reports a JSONException, such as a value of the wrong type, as
 * ResponseParserException.invalidJSON, and a missing required key as keyNotFound.
 */
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;

import com.mbridge.msdk.advanced.signal.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import text.StringFormatter;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreativeParams {
    @NonNull
    public final Optional<BidderParams> bidderParams;
    @NonNull
    public final Optional<String> lpUrl;
    @NonNull
    public final Optional<Mediation> mediation;
    /**
     * Kept private and handed out only through getTrackers, which returns a new list on each call,
     * so a caller that edits its list never changes this one.
     */
    @NonNull
    private final Optional<List<String>> trackers;
    @NonNull
    public final Optional<Viewability> viewability;

    /**
     * Holds the bidder reported as successful; it is built only from a bidder_params object that
     * names one.
     */
    public static final class BidderParams {
        @NonNull
        public final String successfulBidder;

        public BidderParams(@NonNull String successfulBidder) {
            this.successfulBidder = successfulBidder;
        }

        /**
         * Takes the parent object, not bidder_params itself. Both the outer key and
         * successful_bidder are required, and the error names the missing key by its path: for
         * example bidder_params.successful_bidder when only the inner key is absent.
         */
        @NonNull
        public static BidderParams fromJSON(@NonNull JSONObject json) throws ResponseParserException {
            String string;
            try {
                if (!json.has("bidder_params")) {
                    throw ResponseParserException.keyNotFound("bidder_params");
                }
                JSONObject params = json.getJSONObject("bidder_params");
                if (params.has("successful_bidder")) {
                    string = params.getString("successful_bidder");
                } else {
                    throw ResponseParserException.keyNotFound("bidder_params.successful_bidder");
                }
                return new BidderParams(string);
            } catch (JSONException e) {
                throw ResponseParserException.invalidJSON(e);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return StringFormatter.appendAndBuild(new StringBuilder("{ successfulBidder: "), this.successfulBidder, " }");
        }
    }

    /**
     * Viewability thresholds: the visible ratio, how many seconds it must hold, whether to charge
     * when loading, and an optional measurement interval that is stored exactly as given.
     */
    public static final class Viewability {
        private static final boolean DEFAULT_CHARGE_WHEN_LOADING = true;
        private static final double DEFAULT_DURATION_IN_SECONDS = 1.0d;
        private static final double DEFAULT_RATIO = 0.5d;
        /**
         * Built from four empty options, so it has duration 1.0, ratio 0.5, chargeWhenLoading true
         * and no measurement interval.
         */
        @NonNull
        public static final Viewability DEFAULT = new Viewability(Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());
        @Deprecated
        @NonNull
        public final boolean chargeWhenLoading;
        @Deprecated
        @NonNull
        public final double duration;
        @Deprecated
        @NonNull
        public final double ratio;
        @NonNull
        public final Optional<Double> measurementInterval;

        /**
         * A missing duration becomes 1.0 seconds and a missing ratio becomes 0.5 before the charge
         * flag is decided, because that decision reads the filled-in values. Traces: ratio 0,
         * duration 2 and charge false give chargeWhenLoading true. Ratio 0.3, duration 2 and
         * charge false keep it false. With no charge option, the default true applies.
         */
        public Viewability(@NonNull Optional<Boolean> chargeWhenLoadingOption, @NonNull Optional<Double> ratioOption, @NonNull Optional<Double> durationOption, @NonNull Optional<Double> measurementInterval) {
            this.duration = durationOption.orElse(Double.valueOf(1.0d)).doubleValue();
            this.ratio = ratioOption.orElse(Double.valueOf(DEFAULT_RATIO)).doubleValue();
            this.measurementInterval = measurementInterval;
            double d = this.duration;
            // A non-positive duration or ratio always charges on load
            if (d <= 0.0d) {
                this.chargeWhenLoading = DEFAULT_CHARGE_WHEN_LOADING;
                return;
            }
            if (this.ratio <= 0.0d) {
                this.chargeWhenLoading = DEFAULT_CHARGE_WHEN_LOADING;
                return;
            }
            // Reached only when both duration and ratio are positive; this is the one case where
            // the response's own charge flag counts.
            this.chargeWhenLoading = chargeWhenLoadingOption.orElse(Boolean.valueOf(DEFAULT_CHARGE_WHEN_LOADING)).booleanValue();
        }

        /**
         * Only the viewability key itself must exist in the given object; every key inside it is
         * optional. A key that is present but cannot be read as the expected type raises
         * JSONException, reported as invalidJSON, rather than falling back to the default.
         */
        @NonNull
        public static Viewability fromJSON(@NonNull JSONObject json) throws ResponseParserException {
            Optional chargeOption;
            Optional ratioOption;
            Optional durationOption;
            Optional intervalOption;
            try {
                if (!json.has("viewability")) {
                    throw ResponseParserException.keyNotFound("viewability");
                }
                JSONObject params = json.getJSONObject("viewability");
                if (params.has("charge_when_loading")) {
                    chargeOption = Optional.of(Boolean.valueOf(params.getBoolean("charge_when_loading")));
                } else {
                    chargeOption = Optional.empty();
                }
                if (params.has("ratio")) {
                    ratioOption = Optional.of(Double.valueOf(params.getDouble("ratio")));
                } else {
                    ratioOption = Optional.empty();
                }
                if (params.has("duration")) {
                    durationOption = Optional.of(Double.valueOf(params.getDouble("duration")));
                } else {
                    durationOption = Optional.empty();
                }
                if (params.has("measurement_interval")) {
                    intervalOption = Optional.of(Double.valueOf(params.getDouble("measurement_interval")));
                } else {
                    intervalOption = Optional.empty();
                }
                return new Viewability(chargeOption, ratioOption, durationOption, intervalOption);
            } catch (JSONException e) {
                throw ResponseParserException.invalidJSON(e);
            }
        }

        /**
         * Seconds are scaled by 1000 and truncated toward zero by the long cast: 1.5 gives 1500,
         * 0.0004 gives 0, and the default 1.0 gives 1000.
         */
        public long getDurationInMilliseconds() {
            return (long) (this.duration * 1000.0d);
        }

        /**
         * True only when ratio and duration are both above zero; DEFAULT passes with 0.5 and 1.0.
         * A zero or negative value in either fails here and also forces chargeWhenLoading to true
         * in the constructor.
         */
        public boolean isValidInLegacy() {
            return this.ratio > 0.0d && this.duration > 0.0d;
        }

        @Override
        @NonNull
        public String toString() {
            return "{\n  chargeWhenLoading: " + this.chargeWhenLoading + ",\n  ratio: " + this.ratio + ",\n  duration: " + this.duration + ",\n  measurementInterval: " + this.measurementInterval.maybe() + "\n}";
        }
    }

    /**
     * Stores the options as passed; the trackers list is kept by reference here, and getTrackers
     * copies it on the way out.
     */
    public CreativeParams(@NonNull Optional<String> lpUrl, @NonNull Optional<Viewability> viewability, @NonNull Optional<Mediation> mediation, @NonNull Optional<List<String>> trackers, @NonNull Optional<BidderParams> bidderParams) {
        this.lpUrl = lpUrl;
        this.viewability = viewability;
        this.mediation = mediation;
        this.trackers = trackers;
        this.bidderParams = bidderParams;
    }

    /**
     * Requires creative_params, but every key inside it is optional. The nested parsers receive
     * the creative_params object so each can find its own key.
     */
    @NonNull
    public static CreativeParams fromJSON(@NonNull JSONObject json) throws ResponseParserException {
        Optional viewabilityOption;
        Optional mediationOption;
        Optional lpUrlOption;
        Optional bidderParamsOption;
        Optional trackersOption;
        try {
            if (!json.has("creative_params")) {
                throw ResponseParserException.keyNotFound("creative_params");
            }
            JSONObject params = json.getJSONObject("creative_params");
            Optional lpUrlValue = Optional.of(params.optString("lp_url", null));
            if (params.has("viewability")) {
                // has() is checked first, so the nested parser's keyNotFound path is never hit for
                // an absent section; a section that is present but malformed still fails the whole
                // parse.
                viewabilityOption = Optional.of(Viewability.fromJSON(params));
            } else {
                viewabilityOption = Optional.empty();
            }
            if (params.has("mediation")) {
                mediationOption = Optional.of(Mediation.fromJSON(params));
            } else {
                mediationOption = Optional.empty();
            }
            // A missing trackers key gives an empty Optional, while "trackers": [] gives a
            // present, empty list. Elements are read with getString in index order.
            if (params.has("trackers")) {
                JSONArray trackerArray = params.getJSONArray("trackers");
                ArrayList list = new ArrayList();
                for (int i = 0; i < trackerArray.length(); i++) {
                    list.add(trackerArray.getString(i));
                }
                trackersOption = Optional.of(list);
            } else {
                trackersOption = Optional.empty();
            }
            // bidder_params is parsed only when present; if it is present, it must carry
            // successful_bidder or the whole parse fails.
            if (params.has("bidder_params")) {
                lpUrlOption = lpUrlValue;
                bidderParamsOption = Optional.of(BidderParams.fromJSON(params));
            } else {
                lpUrlOption = lpUrlValue;
                bidderParamsOption = Optional.empty();
            }
            return new CreativeParams(lpUrlOption, viewabilityOption, mediationOption, trackersOption, bidderParamsOption);
        } catch (JSONException e) {
            throw ResponseParserException.invalidJSON(e);
        }
    }

    /**
     * unwrap throws NotPresentException when no trackers were parsed, and that becomes an empty
     * Optional; otherwise the caller gets a fresh ArrayList copy.
     */
    @NonNull
    public Optional<List<String>> getTrackers() {
        try {
            return Optional.of(new ArrayList(this.trackers.unwrap()));
        } catch (Optional.NotPresentException unused) {
            return Optional.empty();
        }
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("{\n  lpUrl: ");
        sb.append(this.lpUrl.maybe());
        sb.append(",\n  viewability: ");
        c_2.w(this.viewability, sb, ",\n  mediation: ");
        c_2.w(this.mediation, sb, ",\n  trackers: ");
        c_2.w(this.trackers, sb, ",\n  bidderParams: ");
        sb.append(this.bidderParams.maybe());
        sb.append("\n}");
        return sb.toString();
    }

    /**
     * Mediation settings: a numeric type and movie value, a class name, an ad id and a free-form
     * parameter map.
     */
    public static final class Mediation {
        @NonNull
        public final Optional<String> adId;
        @NonNull
        public final Optional<String> className;
        @NonNull
        public final Optional<Integer> movie;
        @NonNull
        public final Optional<Map<String, Object>> param;
        @NonNull
        public final Optional<Integer> type;

        public Mediation(@NonNull Optional<Integer> type, @NonNull Optional<String> className, @NonNull Optional<String> adId, @NonNull Optional<Map<String, Object>> param, @NonNull Optional<Integer> movie) {
            this.type = type;
            this.className = className;
            this.adId = adId;
            this.param = param;
            this.movie = movie;
        }

        /**
         * Like the other nested parsers, this takes the parent object and requires the mediation
         * key. If type or movie is present, it must be readable as an integer; otherwise the
         * JSONException becomes invalidJSON.
         */
        @NonNull
        public static Mediation fromJSON(@NonNull JSONObject json) throws ResponseParserException {
            Optional typeValue;
            Optional movieOption;
            Optional paramOption;
            Optional typeOption;
            try {
                if (json.has("mediation")) {
                    JSONObject params = json.getJSONObject("mediation");
                    if (params.has("type")) {
                        typeValue = Optional.of(Integer.valueOf(params.getInt("type")));
                    } else {
                        typeValue = Optional.empty();
                    }
                    Optional classNameOption = Optional.of(params.optString("class", null));
                    Optional adIdOption = Optional.of(params.optString("adid", null));
                    if (params.has("movie")) {
                        movieOption = Optional.of(Integer.valueOf(params.getInt("movie")));
                    } else {
                        movieOption = Optional.empty();
                    }
                    // Copies each key of param into a new HashMap with the value returned by get,
                    // so nested objects and arrays stay as org.json types and are not converted
                    // further.
                    if (params.has("param")) {
                        JSONObject paramObject = params.getJSONObject("param");
                        HashMap map = new HashMap();
                        Iterator<String> keys = paramObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, paramObject.get(key));
                        }
                        paramOption = Optional.of(map);
                    } else {
                        paramOption = Optional.empty();
                    }
                    typeOption = typeValue;
                    return new Mediation(typeOption, classNameOption, adIdOption, paramOption, movieOption);
                }
                throw ResponseParserException.keyNotFound("mediation");
            } catch (JSONException e) {
                throw ResponseParserException.invalidJSON(e);
            }
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("{\n  type: ");
            c_2.w(this.type, sb, ",\n  className: ");
            sb.append(this.className.maybe());
            sb.append(",\n  adId: ");
            sb.append(this.adId.maybe());
            sb.append(",\n  param: ");
            c_2.w(this.param, sb, ",\n  movie: ");
            sb.append(this.movie.maybe());
            sb.append("\n}");
            return sb.toString();
        }
    }
}
