/*
 * Pairs a group id with a unit id; both are fixed in the constructor and the getters return them
 * as given.
 */
package jp.lorlevik.fluctsdk.shared;

import androidx.annotation.NonNull;

/**
 * The group and unit an ad is requested for.
 */
public final class MediaId {

    @NonNull
    public final String groupId;
    @NonNull
    public final String unitId;

    public MediaId(@NonNull String groupId, @NonNull String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    @NonNull
    public String getGroupId() {
        return groupId;
    }

    @NonNull
    public String getUnitId() {
        return unitId;
    }
}
