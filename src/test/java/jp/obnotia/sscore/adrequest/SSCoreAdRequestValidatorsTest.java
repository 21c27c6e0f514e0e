/*
 * Exercises four request validators in Robolectric's simulated Android environment. Each validator
 * takes a built SSCoreAdRequest and returns a Result, and the tests read its error through
 * forced(). Each test first checks the passing case. It then changes one piece of simulated state,
 * such as the device API level, the granted permissions, the active network or the activity
 * lifecycle, and checks the failure type or message.
 */
package jp.obnotia.sscore.adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import jp.obnotia.sscore.device.SSCoreReachability;
import jp.obnotia.sscore.type.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SSCoreAdRequestValidatorsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each method, so each test gets its own builder.
     */
    private final SSCoreAdRequest.Builder builder = new SSCoreAdRequest.Builder("1", "2.0");

    @Test
    public void apiLevelValidatorRejectsOlderDevices() {
        final SSCoreAdRequestAPILevelValidator validator = new SSCoreAdRequestAPILevelValidator(21);
        assertTrue(validator.validate(builder.withDevice(AdServerURLTest.device(21)).build()).isSuccess());
        // A request built with no device at all also passes, so a missing device is not treated as
        // too old.
        assertTrue(validator.validate(new SSCoreAdRequest.Builder("1", "2.0").build()).isSuccess());
        final Result<Object, Throwable> old = validator.validate(builder.withDevice(AdServerURLTest.device(19)).build());
        assertFalse(old.isSuccess());
        // The expected message carries both numbers, the device's level 19 and the minimum 21,
        // after the error code prefix.
        assertEquals("code: httpError, reason: API level 19 is lower than minimum supported level (21).",
                old.error.forced().getMessage());
    }

    @Test
    public void permissionValidatorNamesEveryMissingPermission() {
        final SSCorePermissionValidator validator = new SSCorePermissionValidator(context);
        // Both permissions are denied together, so the message must name every missing one, comma
        // separated, in the order INTERNET then ACCESS_NETWORK_STATE.
        shadowOf((Application) context).denyPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        final Result<Object, Throwable> denied = validator.validate(builder.build());
        assertTrue(denied.error.forced() instanceof SSCoreRuntimeError.PermissionDeniedException);
        assertEquals("Required permissions missing. android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE",
                denied.error.forced().getMessage());
        // The same validator instance passes once the permissions are granted, so permissions are
        // checked on each validate call rather than once in the constructor.
        shadowOf((Application) context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(validator.validate(builder.build()).isSuccess());
    }

    @Test
    public void reachabilityValidatorFailsWithoutNetwork() {
        final SSCoreReachabilityValidator validator =
                new SSCoreReachabilityValidator(new SSCoreReachability.Reachability(context));
        // Robolectric starts with an active network, so the first check passes.
        assertTrue(validator.validate(builder.build()).isSuccess());
        // With no active network info the reachability check reports no connection.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(validator.validate(builder.build()).error.forced() instanceof SSCoreRuntimeError.NoNetworkException);
    }

    @Test
    public void activityStateValidatorFailsOnceTheActivityFinishes() {
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        final SSCoreActivityStateValidator validator = new SSCoreActivityStateValidator(controller.get());
        assertTrue(validator.validate(builder.build()).isSuccess());
        // Calling finish alone, without moving the controller through later lifecycle steps, is
        // enough for the validator to fail.
        controller.get().finish();
        assertTrue(validator.validate(builder.build()).error.forced() instanceof SSCoreRuntimeError.ActivityDestroyedException);
        // Given the application context instead of an activity, the validator passes.
        assertTrue(new SSCoreActivityStateValidator(context).validate(builder.build()).isSuccess());
    }
}
