/*
 * Lists the ad lifecycle, playback and failure events that can be logged. Each constant carries
 * the lowercase string that AdEventBuilder sends as the event name. Most wire names are just the
 * constant name in lowercase, but the two impression events use a shortened form.
 */
package log.event;

/**
 * Event names sent in logs. Use eventName, not name(): LORLEVIK_IMPRESSION maps to "lorlevik_imp".
 */
public enum AdEventType {
    REQUEST_LORLEVIK("request_lorlevik"),
    FAILED_REQUEST("failed_request"),
    FAILED_MAKE_AD_CONFIG("failed_make_ad_config"),
    NOFILL("nofill"),
    ASSET_READY("asset_ready"),
    FAILED_READY("failed_ready"),
    VAST_PARSE_ERROR("vast_parse_error"),
    ICON_IMAGE_LOAD_FAILED("icon_image_load_failed"),
    VIDEO_PLAYER_ICON_DOWNLOAD_FAILED("video_player_icon_download_failed"),
    ENDCARD_IMAGE_LOAD_FAILED("endcard_image_load_failed"),
    STATIC_IMAGE_LOAD_FAILED("static_image_load_failed"),
    VIDEO_LOAD_FAILED("video_load_failed"),
    VIDEO_READY("video_ready"),
    FAILED_VIDEO_READY("failed_video_ready"),
    VIDEO_START("video_start"),
    VIDEO_FIRST_QUARTILE("video_first_quartile"),
    VIDEO_MIDPOINT("video_midpoint"),
    VIDEO_THIRD_QUARTILE("video_third_quartile"),
    VIDEO_COMPLETE("video_complete"),
    FAILED_PLAY("failed_play"),
    ENDCARD_VISIBLE("endcard_visible"),
    CLICK("click"),
    ENDCARD_CLICK("endcard_click"),
    CANNOT_OPEN_URL("cannot_open_url"),
    DESTROY("destroy"),
    LORLEVIK_IMPRESSION("lorlevik_imp"),
    /**
     * This one is shortened too: its wire name ends in _imp, not _impression.
     */
    VENDOR_IMPRESSION("vendor_imp"),
    CRASH("crash");

    /**
     * Set once per constant in the constructor; changing one of these strings changes what is sent
     * in logs.
     */
    public final String eventName;

    AdEventType(String eventName) {
        this.eventName = eventName;
    }
}
