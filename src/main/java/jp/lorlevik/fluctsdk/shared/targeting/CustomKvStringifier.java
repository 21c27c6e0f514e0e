package jp.lorlevik.fluctsdk.shared.targeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * Writes the app's custom key-values as one request value: key=value pairs joined by '&', keys
 * and values URL-encoded.
 */
public final class CustomKvStringifier {

    @NonNull
    public final LorlevikAdRequestTargeting targeting;

    public CustomKvStringifier(@NonNull LorlevikAdRequestTargeting targeting) {
        this.targeting = targeting;
    }

    /**
     * Null when there are no custom key-values.
     */
    @Nullable
    public String stringify() {
        if (targeting.getCustomKeyValues().isEmpty()) {
            return null;
        }
        StringBuilder kv = new StringBuilder();
        for (Map.Entry<String, String> entry : targeting.getCustomKeyValues().entrySet()) {
            if (kv.length() > 0) {
                kv.append('&');
            }
            kv.append(LorlevikUtils.urlEncode(entry.getKey())).append('=').append(LorlevikUtils.urlEncode(entry.getValue()));
        }
        return kv.toString();
    }
}
