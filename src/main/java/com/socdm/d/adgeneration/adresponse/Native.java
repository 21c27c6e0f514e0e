/*
 * Parses the native-ad part of an ad response from org.json objects into value classes.
 * Native.fromJSON finds the native object, then hands each array element or sub-object to the
 * nested fromJSON parsers (Asset, Title, Image, NativeData, Video, Link). The nested parsers
 * report failure by returning an empty Optional, while Native.fromJSON throws
 * ResponseParserException. A bad asset or link is therefore dropped quietly, but a malformed
 * top-level structure fails the whole parse. Parsed lists are copied in and copied out again, so
 * callers never hold the internal lists.
 */
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Native {
  private final @NonNull List<Asset> assets;
  private final @NonNull List<String> impTrackers;
  public final @NonNull Optional<String> jsTracker;
  private final @NonNull List<Object> eventTrackers;
  public final @NonNull Optional<Link> link;
  public final int ver;
  public final @NonNull Optional<Object> ext;

  /**
   * Each list is copied into a new ArrayList, so later changes to the caller's lists do not reach
   * this object. The Optionals and the raw ext value are stored as given.
   */
  public Native(
      final @NonNull List<Asset> assets,
      final @NonNull List<String> impTrackers,
      final @NonNull Optional<String> jsTracker,
      final @NonNull List<Object> eventTrackers,
      final @NonNull Optional<Link> link,
      final int ver,
      final @NonNull Optional<Object> ext) {
    this.assets = new ArrayList<>(assets);
    this.impTrackers = new ArrayList<>(impTrackers);
    this.jsTracker = jsTracker;
    this.eventTrackers = new ArrayList<>(eventTrackers);
    this.link = link;
    this.ver = ver;
    this.ext = ext;
  }

  /**
   * Throws keyNotFound when neither native key exists, and invalidJSON when org.json reports a
   * type or structure error. Trackers, jstracker, link and ext are all optional and default to
   * empty.
   */
  @NonNull
  public static Native fromJSON(final @NonNull JSONObject json) throws ResponseParserException {
    try {
      JSONObject nativeJson;
      // When both keys are present, "native_ad" wins and "native" is ignored.
      if (json.has("native_ad")) {
        nativeJson = json.getJSONObject("native_ad");
      } else {
        if (json.has("native")) {
          nativeJson = json.getJSONObject("native");
        } else {
          throw ResponseParserException.keyNotFound("native_ad/native");
        }
      }

      // A missing "ver" gives 1, not 0.
      final int ver = nativeJson.optInt("ver", 1);

      final List<Asset> assets = new ArrayList<>();
      // A non-object element in the array makes getJSONObject throw, which fails the whole parse.
      // An object that is not a usable asset is only skipped.
      if (nativeJson.has("assets")) {
        final JSONArray assetsJSONArray = nativeJson.getJSONArray("assets");
        for (int i = 0; i < assetsJSONArray.length(); i++) {
          // Only assets that parse successfully are added, so the list can be shorter than the
          // JSON array. The valid entries keep their order, e.g. entries with ids 1, 99, 2 yield
          // assets TITLE, MAIN_IMAGE.
          Asset.fromJSON(assetsJSONArray.getJSONObject(i))
              .ifPresent(assets::add);
        }
      }

      final List<String> impTrackers = new ArrayList<>();
      if (nativeJson.has("imptrackers")) {
        final JSONArray impTrackersJSONArray = nativeJson.getJSONArray("imptrackers");
        for (int i = 0; i < impTrackersJSONArray.length(); i++) {
          impTrackers.add(impTrackersJSONArray.getString(i));
        }
      }

      // The null fallback means jstracker is null when the key is missing. That value goes
      // straight into Optional.of in the return statement.
      final String jstracker = nativeJson.optString("jstracker", null);

      final List<Object> eventTrackers = new ArrayList<>();
      if (nativeJson.has("eventtrackers")) {
        final JSONArray eventTrackersJSONArray = nativeJson.getJSONArray("eventtrackers");
        for (int i = 0; i < eventTrackersJSONArray.length(); i++) {
          // Event trackers are kept as raw JSON values (objects, strings, numbers) with no typing
          // or validation.
          eventTrackers.add(eventTrackersJSONArray.get(i));
        }
      }

      Optional<Link> link;
      if (nativeJson.has("link")) {
        // A link that lacks "url", or whose arrays hold wrong types, comes back empty here instead
        // of failing the native parse.
        link = Link.fromJSON(nativeJson.getJSONObject("link"));
        if (!link.isPresent()) {
          link = Optional.empty();
        }
      } else {
        link = Optional.empty();
      }

      final Optional<Object> ext;
      if (nativeJson.has("ext")) {
        // The ext value is stored untouched, whatever JSON type it has.
        ext = Optional.of(nativeJson.get("ext"));
      } else {
        ext = Optional.empty();
      }

      return new Native(assets, impTrackers, Optional.of(jstracker), eventTrackers, link, ver, ext);
    } catch (final JSONException e) {
      throw ResponseParserException.invalidJSON(e);
    }
  }

  /**
   * Returns a fresh copy on each call, so modifying the result leaves this Native unchanged.
   */
  @NonNull
  public List<Asset> getAssets() {
    return new ArrayList<>(assets);
  }

  @NonNull
  public List<Object> getEventTrackers() {
    return new ArrayList<>(eventTrackers);
  }

  @NonNull
  public List<String> getImpTrackers() {
    return new ArrayList<>(impTrackers);
  }

  /**
   * An asset built by fromJSON has exactly one of title, image, data or video present: the one
   * that matches its id. The other three are empty.
   */
  public static final class Asset {
    public final @NonNull AssetID id;
    public final @NonNull Optional<Title> title;
    public final @NonNull Optional<Image> image;
    public final @NonNull Optional<NativeData> data;
    public final @NonNull Optional<Video> video;

    public Asset(
        final @NonNull AssetID id,
        final @NonNull Optional<Title> title,
        final @NonNull Optional<Image> image,
        final @NonNull Optional<NativeData> data,
        final @NonNull Optional<Video> video) {
      this.id = id;
      this.title = title;
      this.image = image;
      this.data = data;
      this.video = video;
    }

    /**
     * Returns empty when "id" is missing, not an int or unknown, when the sub-object for that id
     * is missing or unparsable, or on any JSONException. It never throws.
     */
    @NonNull
    public static Optional<Asset> fromJSON(final @NonNull JSONObject json) {
      try {
        if (json.has("id")) {
          // A non-numeric "id" makes getInt throw, which the catch turns into an empty result.
          final Optional<AssetID> idOptional = AssetID.fromValue(json.getInt("id"));
          if (idOptional.isEmpty()) {
            return Optional.empty();
          }
          final AssetID id = idOptional.orElse(null);
          if (id == null) {
            return Optional.empty();
          }
          final Optional<Title> title;
          final Optional<Image> image;
          final Optional<NativeData> data;
          final Optional<Video> video;
          // The id decides which key is read, e.g. id 3 maps to ICON_IMAGE and reads "img", while
          // id 503 maps to ICON_URL and reads "data". Any other sub-object present in the JSON is
          // ignored.
          switch (id) {
            case TITLE:
              if (json.has("title")) {
                title = Title.fromJSON(json.getJSONObject("title"));
                if (title.isPresent()) {
                  return Optional.of(new Asset(id, title, Optional.empty(), Optional.empty(),
                      Optional.empty()));
                }
              }
              // The break falls through to the final empty return, so a title asset without a
              // valid "title" object is dropped.
              break;
            case MAIN_IMAGE:
            case ICON_IMAGE:
              if (json.has("img")) {
                image = Image.fromJSON(json.getJSONObject("img"));
                if (image.isPresent()) {
                  return Optional.of(new Asset(id, Optional.empty(), image, Optional.empty(),
                      Optional.empty()));
                }
              }
              break;
            case SPONSORED:
            case DESC:
            case CTA_TEXT:
            case ACCOMPANYING_TEXT:
            case OPT_OUT_URL:
            case ICON_URL:
              if (json.has("data")) {
                data = NativeData.fromJSON(json.getJSONObject("data"));
                if (data.isPresent()) {
                  return Optional.of(new Asset(id, Optional.empty(), Optional.empty(), data,
                      Optional.empty()));
                }
              }
              break;
            case VIDEO:
              if (json.has("video")) {
                video = Video.fromJSON(json.getJSONObject("video"));
                if (video.isPresent()) {
                  return Optional.of(new Asset(id, Optional.empty(), Optional.empty(),
                      Optional.empty(), video));
                }
              }
              break;
          }
        }
      } catch (final JSONException e) {
        return Optional.empty();
      }
      return Optional.empty();
    }

    @Override
    @NonNull
    public String toString() {
      return new StringBuilder()
          .append("{\n")
          .append("  id: ").append(id).append(",\n")
          .append("  title: ").append(title.maybe()).append(",\n")
          .append("  image: ").append(image.maybe()).append(",\n")
          .append("  data: ").append(data.maybe()).append(",\n")
          .append("  video: ").append(video.maybe()).append("\n")
          .append("}")
          .toString();
    }

    /**
     * The numbers are the raw values of the JSON "id" field that fromValue matches against.
     */
    public enum AssetID {
      TITLE(1),
      MAIN_IMAGE(2),
      ICON_IMAGE(3),
      SPONSORED(4),
      DESC(5),
      CTA_TEXT(6),
      VIDEO(7),
      ACCOMPANYING_TEXT(501),
      OPT_OUT_URL(502),
      ICON_URL(503);

      public final int value;

      AssetID(final int value) {
        this.value = value;
      }

      @NonNull
      public static Optional<AssetID> fromValue(final int value) {
        for (final AssetID t : AssetID.values()) {
          if (t.value == value) {
            return Optional.of(t);
          }
        }
        return Optional.empty();
      }
    }

    public static final class Title {
      public final @NonNull String text;
      public final @NonNull Optional<Object> ext;

      public Title(final @NonNull String text, final @NonNull Optional<Object> ext) {
        this.text = text;
        this.ext = ext;
      }

      /**
       * "text" is required, and "ext" is kept raw when present. A non-string "text" or any other
       * JSONException yields empty.
       */
      @NonNull
      public static Optional<Title> fromJSON(final @NonNull JSONObject json) {
        try {
          if (json.has("text")) {
            final String text = json.getString("text");
            final Optional<Object> ext;
            if (json.has("ext")) {
              ext = Optional.of(json.get("ext"));
            } else {
              ext = Optional.empty();
            }
            return Optional.of(new Title(text, ext));
          }
        } catch (final JSONException e) {
          return Optional.empty();
        }
        return Optional.empty();
      }

      @Override
      @NonNull
      public String toString() {
        return new StringBuilder()
            .append("{\n")
            .append("  text: ").append(text).append(",\n")
            .append("  ext: ").append(ext.maybe()).append("\n")
            .append("}")
            .toString();
      }
    }

    public static final class Image {
      public final int height;
      public final int width;
      public final @NonNull String url;
      public final @NonNull Optional<Object> ext;

      public Image(
          final int height,
          final int width,
          final @NonNull String url,
          final @NonNull Optional<Object> ext) {
        this.height = height;
        this.width = width;
        this.url = url;
        this.ext = ext;
      }

      @NonNull
      public static Optional<Image> fromJSON(final @NonNull JSONObject json) {
        try {
          // All three keys must exist. A JSON object with only "h" and "url" yields empty rather
          // than an image with a zero width.
          if (json.has("h") && json.has("w") && json.has("url")) {
            final int height = json.getInt("h");
            final int width = json.getInt("w");
            final String url = json.getString("url");
            final Optional<Object> ext;
            if (json.has("ext")) {
              ext = Optional.of(json.get("ext"));
            } else {
              ext = Optional.empty();
            }
            return Optional.of(new Image(height, width, url, ext));
          }
        } catch (final JSONException e) {
          return Optional.empty();
        }
        return Optional.empty();
      }

      @Override
      @NonNull
      public String toString() {
        return new StringBuilder()
            .append("{\n")
            .append("  height: ").append(height).append(",\n")
            .append("  width: ").append(width).append(",\n")
            .append("  url: ").append(url).append(",\n")
            .append("  ext: ").append(ext.maybe()).append("\n")
            .append("}")
            .toString();
      }
    }

    public static final class NativeData {
      public final @NonNull String value;
      public final @NonNull Optional<String> label;
      public final @NonNull Optional<Object> ext;

      public NativeData(
          final @NonNull String value,
          final @NonNull Optional<String> label,
          final @NonNull Optional<Object> ext) {
        this.value = value;
        this.label = label;
        this.ext = ext;
      }

      @NonNull
      public static Optional<NativeData> fromJSON(final @NonNull JSONObject json) {
        try {
          if (json.has("value")) {
            final String value = json.getString("value");
            // A missing "label" falls back to null, which is then wrapped by Optional.of.
            final Optional<String> label = Optional.of(json.optString("label", null));
            final Optional<Object> ext;
            if (json.has("ext")) {
              ext = Optional.of(json.get("ext"));
            } else {
              ext = Optional.empty();
            }
            return Optional.of(new NativeData(value, label, ext));
          }
        } catch (final JSONException e) {
          return Optional.empty();
        }
        return Optional.empty();
      }

      @Override
      @NonNull
      public String toString() {
        return new StringBuilder()
            .append("{\n")
            .append("  value: ").append(value).append(",\n")
            .append("  label: ").append(label.maybe()).append(",\n")
            .append("  ext: ").append(ext.maybe()).append("\n")
            .append("}")
            .toString();
      }
    }

    public static final class Video {
      public final @NonNull String vasttag;

      public Video(final @NonNull String vasttag) {
        this.vasttag = vasttag;
      }

      /**
       * "vasttag" is the only field read. Without it the video asset is dropped.
       */
      @NonNull
      public static Optional<Video> fromJSON(final @NonNull JSONObject json) {
        try {
          if (json.has("vasttag")) {
            final String vasttag = json.getString("vasttag");
            return Optional.of(new Video(vasttag));
          }
        } catch (final JSONException e) {
          return Optional.empty();
        }
        return Optional.empty();
      }

      @Override
      @NonNull
      public String toString() {
        return new StringBuilder()
            .append("{\n")
            .append("  vasttag: ").append(vasttag).append("\n")
            .append("}")
            .toString();
      }
    }
  }

  /**
   * Holds the click target, plus optional click and post-click tracker URLs, parsed from the
   * native "link" object.
   */
  public static final class Link {
    public final @NonNull String url;
    public final @NonNull Optional<Object> ext;
    public final @NonNull Optional<List<String>> clickTrackers;
    public final @NonNull Optional<List<String>> postClickTrackers;
    @Deprecated
    public final @NonNull Optional<String> fallback;

    public Link(
        final @NonNull String url,
        final @NonNull Optional<Object> ext,
        final @NonNull Optional<List<String>> clickTrackers,
        final @NonNull Optional<List<String>> postClickTrackers,
        final @NonNull Optional<String> fallback) {
      this.url = url;
      this.ext = ext;
      this.clickTrackers = clickTrackers;
      this.postClickTrackers = postClickTrackers;
      this.fallback = fallback;
    }

    /**
     * "url" is required. Every other field is optional, and any JSONException gives an empty
     * result instead of a throw.
     */
    public static @NonNull Optional<Link> fromJSON(final @NonNull JSONObject json) {
      try {
        if (json.has("url")) {
          final String url = json.getString("url");
          final Optional<Object> ext;
          if (json.has("ext")) {
            ext = Optional.of(json.get("ext"));
          } else {
            ext = Optional.empty();
          }
          Optional<List<String>> clickTrackers;
          final List<String> clickTrackersList = new ArrayList<>();
          if (json.has("clicktrackers")) {
            final JSONArray clickTrackersJSONArray = json.getJSONArray("clicktrackers");
            for (int i = 0; i < clickTrackersJSONArray.length(); i++) {
              clickTrackersList.add(clickTrackersJSONArray.getString(i));
            }
          }
          // An absent array and an empty array both end up as an empty Optional, so a present
          // clickTrackers always holds at least one URL.
          if (clickTrackersList.isEmpty()) {
            clickTrackers = Optional.empty();
          } else {
            clickTrackers = Optional.of(clickTrackersList);
          }
          Optional<List<String>> postClickTrackers;
          final List<String> postClickTrackersList = new ArrayList<>();
          // The key is read with this exact mixed-case spelling, "postClicktrackers". A key
          // spelled differently is not found.
          if (json.has("postClicktrackers")) {
            final JSONArray postClickTrackersJSONArray = json.getJSONArray("postClicktrackers");
            for (int i = 0; i < postClickTrackersJSONArray.length(); i++) {
              postClickTrackersList.add(postClickTrackersJSONArray.getString(i));
            }
          }
          if (postClickTrackersList.isEmpty()) {
            postClickTrackers = Optional.empty();
          } else {
            postClickTrackers = Optional.of(postClickTrackersList);
          }
          // A missing "fallback" falls back to null before being wrapped by Optional.of.
          @SuppressWarnings("deprecation") final Optional<String> fallback =
              Optional.of(json.optString("fallback", null));
          return Optional.of(
              new Link(url, ext, clickTrackers, postClickTrackers, fallback));
        }
      } catch (final JSONException e) {
        return Optional.empty();
      }
      return Optional.empty();
    }

    @Override
    @NonNull
    public String toString() {
      return new StringBuilder()
          .append("{\n")
          .append("  url: ").append(url).append(",\n")
          .append("  ext: ").append(ext.maybe()).append(",\n")
          .append("  clickTrackers: ").append(clickTrackers.maybe()).append(",\n")
          .append("  postClickTrackers: ").append(postClickTrackers.maybe()).append(",\n")
          .append("  fallback: ").append(fallback.maybe()).append("\n")
          .append("}")
          .toString();
    }
  }

  @Override
  @NonNull
  public String toString() {
    return new StringBuilder()
        .append("{\n")
        .append("  assets: ").append(assets).append(",\n")
        .append("  impTrackers: ").append(impTrackers).append(",\n")
        .append("  jsTracker: ").append(jsTracker.maybe()).append(",\n")
        .append("  eventTrackers: ").append(eventTrackers).append(",\n")
        .append("  link: ").append(link.maybe()).append(",\n")
        .append("  ver: ").append(ver).append(",\n")
        .append("  ext: ").append(ext.maybe()).append("\n")
        .append("}")
        .toString();
  }
}
