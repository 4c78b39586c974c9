/*
 * Hosts the app in Robolectric as an interactive harness that another process can drive through
 * standard input. main runs the single start test through JUnitCore, so that Robolectric builds
 * its Android environment. start creates MainActivity with persisted state and prints "started".
 * It then handles one command per line: location, login and team set the host-side state, and any
 * other line is dispatched as a Dart call. After each Dart call, the services it started are run.
 * Android log output and calls into Dart are printed to standard output.
 */
package com.selbevik.waqu;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.PersistableBundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.SuperTeamService;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as its Android host and plays Dart and the host's other parts
 * from standard input, one line each:
 * <pre>
 * CHANNEL METHOD [JSON arguments]            a call from Dart; its reply is printed
 * location PROVIDER LONGITUDE LATITUDE      the provider's last known fix
 * login ACCOUNT                             the IM server's logged-in account
 * team ID NAME OWNER [MEMBER ...]           a super team on the IM server
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Exits with 0 if the test passed and 1 otherwise, after printing each failure's stack trace
     * to standard error.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Routes Android log output to standard output, next to the printed replies.
        ShadowLog.stream = System.out;
        // Each call Android makes into Dart is printed with a "dart <- " prefix.
        DartExecutor.dartSide = (channel, call) -> System.out.println("dart <- " + channel + " " + call.method + " " + call.arguments);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // MainActivity is declared to persist across reboots: Android creates it with its persisted state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        InstrumentationRegistry.getInstrumentation().callActivityOnCreate(activity, null, new PersistableBundle());
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // Marks that the activity is ready to take commands.
        System.out.println("started");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; the test ends only then.
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps JSON that contains spaces in one piece. For example, "ch m
            // {"a": [1, 2]}" gives "ch", "m" and "{"a": [1, 2]}".
            String[] words = line.trim().split("\\s+", 3);
            try {
                // A blank or all-space line trims to "", which splits into a single empty word and
                // is skipped.
                if (words[0].isEmpty()) {
                    continue;
                } else if (words[0].equals("location")) {
                    // Split again without a limit to get all four fields. For example, "location
                    // gps 116.397 39.909" sets the gps fix to longitude 116.397 and latitude
                    // 39.909.
                    String[] fix = line.trim().split("\\s+");
                    Location location = new Location(fix[1]);
                    location.setLongitude(Double.parseDouble(fix[2]));
                    location.setLatitude(Double.parseDouble(fix[3]));
                    shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(fix[1], location);
                } else if (words[0].equals("login")) {
                    NIMClient.login(words[1]);
                } else if (words[0].equals("team")) {
                    String[] team = line.trim().split("\\s+");
                    // "team t1 Name owner a b" creates team t1 named Name, owned by owner, with
                    // members a and b. The name cannot contain spaces.
                    NIMClient.getService(SuperTeamService.class).createTeam(team[1], team[2], team[3],
                            Arrays.asList(team).subList(4, team.length));
                } else {
                    // The arguments must be a JSON object, converted to plain maps and lists. A
                    // line with no third field passes null.
                    Object arguments = words.length > 2 ? fromJson(new JSONObject(words[2])) : null;
                    // A line with only a channel dispatches a method named "".
                    dart.dispatch(words[0], new MethodCall(words.length > 1 ? words[1] : "", arguments), PRINT);
                    // Runs any service the call started, the same way the tests do.
                    startServices(app);
                }
            } catch (Exception e) {
                // A bad line, such as one with missing fields or invalid JSON, only prints its
                // exception; later lines are still read.
                System.out.println("failed: " + e);
            }
        }
    }

    /** Android starts each service that the app started, destroys one that stopped itself, and gives the last. */
    static LocationService startServices(Application app) {
        LocationService last = null;
        // Drains the queue of started-service intents that Robolectric recorded. Each intent is
        // built as a LocationService, whatever component it names.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // Creates the service and delivers one start command with flags 0 and start id 1.
            ServiceController<LocationService> started = Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
            last = started.get();
            if (shadowOf(last).isStoppedBySelf()) {
                // A service that called stopSelf during its start command is destroyed, as Android
                // would destroy it.
                started.destroy();
            }
        }
        // Null if no service was started.
        return last;
    }

    /**
     * Prints the reply to each Dart call dispatched from standard input.
     */
    private static final MethodChannel.Result PRINT = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
            System.out.println("success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            System.out.println("error " + errorCode + " " + errorMessage + " " + errorDetails);
        }

        @Override
        public void notImplemented() {
            System.out.println("notImplemented");
        }
    };

    /**
     * Turns parsed JSON into plain Java values, recursively. Objects become HashMaps, so key order
     * is lost; arrays become ArrayLists; JSONObject.NULL becomes null; and strings, numbers and
     * booleans pass through. For example, {"ids":["a",null]} gives {ids=[a, null]}.
     */
    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            // keys() returns an Iterator; the method reference wraps it as an Iterable so the
            // for-each loop can use it.
            for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
