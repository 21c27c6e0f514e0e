/*
 * Player identity and auth code record for Gson. SerializedName fixes the JSON keys, so renaming
 * the fields keeps the format.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

class PlayerAuthData {
    @SerializedName("titleId")
    public String titleId;
    @SerializedName("masterId")
    public String masterId;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("authCode")
    public String authCode;

    private PlayerAuthData() {
    }

    /**
     * The argument is ignored, so every field starts null.
     */
    public PlayerAuthData(int i) {
    }

}
