/*
 * Contract for requesting a bid for an ad unit, given its format, size, timeout, test mode and a
 * log writer, returning a String.
 */
package bidding;

import jp.lorlevik.fluctsdk.shared.LogWriter;

import ad.view.AdParams;

public interface BidRequester {
    String requestBid(
            String appId,
            String unitId,
            AdParams adParams,
            String adFormatName,
            int height,
            int width,
            int timeoutMs,
            String testMode,
            LogWriter logManager
    );
}
