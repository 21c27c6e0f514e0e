package jp.lorlevik.fluctsdk;

import androidx.annotation.NonNull;

/**
 * The highest content rating of the ads an app accepts; label is the value sent with a request.
 */
public enum MaxAdContentRating {
    G("G"),
    PG("PG"),
    T("T"),
    MA("MA");

    @NonNull
    public final String label;

    MaxAdContentRating(@NonNull String label) {
        this.label = label;
    }
}
