/*
 * Reads the Google Play advertising ID through MediaRequestUtils.context and stores it in
 * DeviceInfo.advertisingId only when limit ad tracking is off. Every failure is logged through
 * PipelineUtils. IllegalStateException is the only failure that is also rethrown.
 */
package ads.maio;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.imaging.PipelineUtils;
import device.DeviceInfo;

public final class AdvertisingIdFetcher implements Runnable {
	public AdvertisingIdFetcher() {
		super();
	}

	@Override
	public void run() {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MediaRequestUtils.context);
			// With limit ad tracking on, advertisingId keeps whatever value it already had.
			if (info != null && !info.isLimitAdTrackingEnabled())
				DeviceInfo.advertisingId = info.getId();
			PipelineUtils.printDebugTrace(null);
		} catch (IOException | GooglePlayServicesNotAvailableException ex) {
			PipelineUtils.printDebugTrace(ex);
		} catch (IllegalStateException ex) {
			PipelineUtils.printDebugTrace(ex);
			throw ex;
		} catch (VerifyError | NullPointerException | GooglePlayServicesRepairableException ex) {
			PipelineUtils.printDebugTrace(ex);
		}
	}
}
