/*
 * Lists the error kinds that the failure callbacks and reports in this package pass along.
 */
package ads.maio;

public enum AdErrorType {
    RESPONSE,
    NETWORK_NOT_READY,
    NETWORK,
    UNKNOWN,
    AD_STOCK_OUT,
    VIDEO
}
