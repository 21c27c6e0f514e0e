// Stands in for Google Play services' API call status: a status code.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
