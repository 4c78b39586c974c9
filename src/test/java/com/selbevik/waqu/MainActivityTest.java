/*
 * Drives MainActivity's method channel as Dart would, using Robolectric shadows. dartSide is
 * swapped so that each call Android makes into Dart is recorded in toDart, and replies to Dart's
 * own calls collect in replies. Services the app starts are then run by Start.startServices. The
 * tests cover location delivery, the service releasing its activity, Umeng push registration with
 * and without a channel name, unknown methods, and pre-initialisation when an activity is created
 * with persisted state.
 */
package com.selbevik.waqu;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.test.platform.app.InstrumentationRegistry;

import anet.channel.util.Utils;

import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The channel name Dart uses to call the app.
     */
    private static final String CHANNEL = "com.selbevik.waqu.flutterApp";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry has the form "channel method arguments".
     */
    private final List<String> toDart = new ArrayList<>();
    private final DartReplies replies = new DartReplies();

    @Before
    public void setUp() {
        DartExecutor.dartSide = (channel, call) -> toDart.add(channel + " " + call.method + " " + call.arguments);
        // Location permission is granted up front, so getLocation gets as far as the location
        // manager.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /** Dart calls the app's channel, then Android starts each service that the app started. */
    private LocationService call(String method) {
        // Each one-argument call builds a fresh activity that has gone through create, start and
        // resume.
        return call(Robolectric.buildActivity(MainActivity.class).setup().get(), method);
    }

    private LocationService call(MainActivity activity, String method) {
        activity.getFlutterEngine().getDartExecutor().dispatch(CHANNEL, new MethodCall(method, null), replies);
        // Robolectric only records started services. startServices runs them and returns the last
        // LocationService, or null if none was started.
        return Start.startServices(app);
    }

    private ShadowLocationManager locationManager() {
        return shadowOf(app.getSystemService(LocationManager.class));
    }

    @Test
    public void getLocationSendsTheLastKnownFixToDart() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.397);
        fix.setLatitude(39.909);
        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LocationService service = call("getLocation");

        // The fix reaches Dart as a LocationInfo call with longitude first, then latitude.
        assertEquals(Arrays.asList(CHANNEL + " LocationInfo [116.397, 39.909]"), toDart);
        // getLocation gives Dart's own call no reply; the location arrives as a separate call into
        // Dart.
        assertTrue(replies.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void getLocationWithoutAFixAsksGpsForUpdatesUntilTheNextFix() {
        LocationService service = call("getLocation");

        assertTrue(toDart.isEmpty());
        // With no last known fix, exactly one GPS update listener is registered.
        assertEquals(1, locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        locationManager().simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        // The update is delivered on the main looper, so it has to be idled before the listener
        // can react.
        shadowOf(Looper.getMainLooper()).idle();

        // After the first fix the listener is removed and the service stops itself.
        assertTrue(locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theServiceLetsGoOfADestroyedActivity() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        call(activity.get(), "getLocation");
        // The service holds the activity in the static callBack field while it is alive.
        assertSame(activity.get(), LocationService.callBack);

        activity.destroy();

        // Destroying the activity clears the static field, so it no longer points at a finished
        // activity.
        assertNull(LocationService.callBack);
    }

    @Test
    public void registerUMPushInitsUmengAndRegistersPush() {
        call("registerUMPush");

        // The channel name logged here comes from the CHANNEL_NAME metadata in the manifest.
        assertTrue(logged("获取渠道名称：official"));
        assertTrue(UMConfigure.getInitStatus());
        assertNotNull(Utils.context);
        assertTrue(logged("registered, device token"));
    }

    @Test
    public void registerUMPushWithoutChannelNameStopsBeforeInit() {
        // Removes CHANNEL_NAME from the package manager's own copy of the metadata, so the app
        // reads no channel name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("CHANNEL_NAME");

        call("registerUMPush");

        // Without a channel name nothing is logged about it and push is never registered.
        assertFalse(logged("获取渠道名称"));
        assertFalse(logged("registered"));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        call("nope");

        // Any method other than the handled ones answers Dart with notImplemented.
        assertEquals(Arrays.asList("notImplemented"), replies);
    }

    @Test
    public void restoredPersistableActivityPreInitsUmeng() {
        // Cleared first, so a value left by an earlier test cannot satisfy the channel assertion
        // below.
        UMConfigure.sChannel = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();

        // Calls the onCreate overload that takes a PersistableBundle, as Android does when it
        // creates the activity with persisted state.
        InstrumentationRegistry.getInstrumentation().callActivityOnCreate(activity, null, new PersistableBundle());

        assertEquals("official", UMConfigure.sChannel);
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertNotNull(activity.getFlutterEngine());
    }

    private static boolean logged(String text) {
        // Matches a substring of any message captured by ShadowLog so far.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
