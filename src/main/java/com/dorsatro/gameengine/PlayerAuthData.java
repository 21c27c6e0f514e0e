package com.dorsatro.gameengine;

import json.JsonFieldName;

/**
 * Fields map to the JSON keys named in their annotations. All of them start null.
 */
class PlayerAuthData {
    @JsonFieldName("titleId")
    public String titleId;
    @JsonFieldName("masterId")
    public String masterId;
    @JsonFieldName("displayName")
    public String displayName;
    @JsonFieldName("authCode")
    public String authCode;

    private PlayerAuthData() {
    }

    /**
     * The int argument is ignored.
     */
    public PlayerAuthData(int i) {
    }

}
