/*
 * Runs SystemInfoHelper against Robolectric's shadow services. initial() registers a battery
 * receiver and release() removes it. Between those calls, battery figures come from the last
 * ACTION_BATTERY_CHANGED broadcast plus the BatteryManager capacity property. Memory figures come
 * from ActivityManager, the JVM runtime and /proc/meminfo.
 */
package com.netease.yunxin.lite.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.netease.lava.webrtc.ContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only to ask the shadow application whether any receiver still matches the battery
     * action.
     */
    private final Intent batteryChanged = new Intent(Intent.ACTION_BATTERY_CHANGED);

    @Before
    public void setUp() {
        // Gives ContextUtils the application before each test, so code that reads
        // ContextUtils.getApplicationContext finds it.
        ContextUtils.initialize(app);
    }

    /**
     * Broadcasts a battery change and returns the helper's figures. As the assertions read them,
     * index 0 is capacity, 2 is voltage, 3 is temperature and 4 is 1 when charging; index 1 is not
     * checked.
     */
    private int[] battery(int status) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // The broadcast is only delivered when the main looper runs, so without idle() the
        // receiver would not yet have seen these extras.
        shadowOf(app.getMainLooper()).idle();
        return SystemInfoHelper.getBatteryInfo();
    }

    @Test
    public void figuresBetweenInitialAndRelease() throws Exception {
        // Capacity is not in the broadcast extras; the helper reads it from this BatteryManager
        // property.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB is 536870912 bytes. getFreeMemorySize reports kilobytes, 536870912 / 1024 =
        // 524288, which is 512 * 1024.
        memory.availMem = 512L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        SystemInfoHelper.initial();
        assertTrue(shadowOf(app).hasReceiverForIntent(batteryChanged));

        int[] info = battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(76, info[0]);
        assertArrayEquals(new int[]{3850, 312, 1}, new int[]{info[2], info[3], info[4]});
        // The app's maximum heap is expected in kilobytes, which is why the bytes are shifted
        // right by 10.
        assertEquals(Runtime.getRuntime().maxMemory() >> 10, SystemInfoHelper.getAppMaxMemory());
        assertEquals(512 * 1024, SystemInfoHelper.getFreeMemorySize());
        // The test reads the real /proc/meminfo of the machine running it, so the expected
        // MemTotal (in kB) is whatever that host reports.
        Matcher total = Pattern.compile("MemTotal:\\s+(\\d+)").matcher(new String(Files.readAllBytes(Paths.get("/proc/meminfo"))));
        assertTrue(total.find());
        assertEquals(Long.parseLong(total.group(1)), SystemInfoHelper.getTotalMemory());
        assertEquals(4, SystemInfoHelper.getAppMemorySize().length);
        // Each CPU rate is a percentage and must lie between 0 and 100.
        for (int rate : SystemInfoHelper.getCpuRateNoSleep()) {
            assertTrue(rate >= 0 && rate <= 100);
        }

        SystemInfoHelper.release();
        assertFalse(shadowOf(app).hasReceiverForIntent(batteryChanged));
    }

    @Test
    public void chargingOnlyWhenChargingOrFullAndSupportedOnlyBeforeOreo() {
        SystemInfoHelper.initial();
        // A full battery counts as charging, the same as BATTERY_STATUS_CHARGING.
        assertEquals(1, battery(BatteryManager.BATTERY_STATUS_FULL)[4]);
        assertEquals(0, battery(BatteryManager.BATTERY_STATUS_DISCHARGING)[4]);
        // At the SDK level Robolectric runs here, isSupported is expected to be false; by the
        // test's name, that level is Oreo or later.
        assertFalse(SystemInfoHelper.isSupported());
        SystemInfoHelper.release();
    }
}
