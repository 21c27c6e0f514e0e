// Stand-in for Ad Generation's ad rotation interval (com.socdm.d.adgeneration.adresponse): the response's "rotation" seconds, named like its other keys after the field; 0 when absent.
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class RotationInterval {
    public final int seconds;

    public RotationInterval(final int seconds) {
        this.seconds = seconds;
    }

    @NonNull
    public static RotationInterval fromJSON(final @NonNull JSONObject json) {
        return new RotationInterval(json.optInt("rotation", 0));
    }

    @Override
    @NonNull
    public String toString() {
        return "{ seconds: " + seconds + " }";
    }
}
