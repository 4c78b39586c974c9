/*
 * Drives the sm_fraud plug-in through a Flutter engine the way Dart would, and records the
 * replies. It checks that create answers true for usable options and that the device id then
 * depends on the organization. It also checks that empty or non-string values make create answer
 * false, that a non-boolean switch is answered as an error, and the fixed version strings.
 */
package com.ishumei.sm_fraud;

import com.selbevik.waqu.DartReplies;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmFraudPluginTest {
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    private final DartReplies replies = new DartReplies();

    {
        // Runs for each test instance, so every test starts with both plug-ins registered on a
        // fresh engine.
        GeneratedPluginRegistrant.registerWith(engine);
    }

    private Object call(String method, Object arguments) {
        replies.clear();
        engine.getDartExecutor().dispatch("sm_fraud", new MethodCall(method, arguments), replies);
        // Only the first reply counts. When none came, the string "no reply" is returned so that a
        // failed assertion shows it.
        return replies.isEmpty() ? "no reply" : replies.get(0);
    }

    /**
     * Only the organization varies between calls; every other option holds a fixed value of the
     * type create accepts.
     */
    private static Map<String, Object> options(Object organization) {
        Map<String, Object> options = new HashMap<>();
        options.put("organization", organization);
        options.put("appId", "waqu");
        options.put("publicKeyAndroid", "MIIBIj");
        options.put("area", "bj");
        options.put("channel", "official");
        options.put("url", "");
        options.put("confUrl", "");
        options.put("cloudConf", true);
        options.put("transport", false);
        options.put("useHttps", true);
        options.put("notCollect", Arrays.asList("imei"));
        return options;
    }

    @Test
    public void createGivesADeviceIdFromTheOptions() {
        assertEquals(true, call("create", options("org-1")));
        String first = (String) call("getDeviceId", null);
        assertTrue(first.startsWith("BD"));

        // Creating again with another organization changes the id that getDeviceId answers.
        call("create", options("org-2"));
        assertNotEquals(first, call("getDeviceId", null));
    }

    @Test
    public void emptyOrNonStringOptionsAreLeftOut() {
        assertEquals(false, call("create", options("")));
        assertEquals(false, call("create", options(42)));
    }

    @Test
    public void aNonBooleanSwitchIsAnsweredAsAnError() {
        Map<String, Object> options = options("org-1");
        // A string where a boolean belongs is answered as an error with code create, not as false.
        options.put("useHttps", "yes");

        assertEquals("error create", call("create", options));
    }

    @Test
    public void versions() {
        assertEquals("3.0.0", call("getSDKVersion", null));
        assertEquals("Android 15", call("getPlatformVersion", null));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals("notImplemented", call("nope", null));
    }
}
