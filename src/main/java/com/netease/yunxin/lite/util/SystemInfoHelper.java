/*
 * Collects process and device metrics for native callers: CPU usage from /proc/stat and the
 * per-process stat file, PSS and free memory through ActivityManager, total memory from
 * /proc/meminfo, the heap limit from the runtime, and battery state from BatteryManager plus a
 * receiver. initial must run first, because it sets the activity manager, pid array, stat path and
 * battery objects that most getters read. Those getters fall back to zeros when that state is
 * missing. CPU rates are deltas between samples kept in static fields, and release unregisters the
 * battery receiver.
 */
package com.netease.yunxin.lite.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemInfoHelper {
    private static final String TAG = "SystemInfoHelper";

    private static ActivityManager sActivityManager;
    /**
     * Previous /proc/stat sample as {total jiffies, idle jiffies}. It stays null until
     * getCpuRateNoSleep has run once.
     */
    private static long[] mPreTotalAndIdle;
    /**
     * Process CPU ticks taken together with mPreTotalAndIdle, forming the baseline for the next
     * delta.
     */
    private static float mPreProcessCpuTime;
    /**
     * Cached heap limit in KB; 0 means it has not been computed yet.
     */
    private static long sMaxAppMemory = 0;

    private static BatteryManager batteryManager;
    private static BroadcastReceiver batteryReceiver;
    /**
     * Written by the battery receiver from the latest ACTION_BATTERY_CHANGED extras, and zero
     * until the first broadcast arrives.
     */
    private static int batteryVoltage, batteryTemperature;
    private static boolean isCharging;

    /**
     * Single-element pid array passed to getProcessMemoryInfo, set in initial.
     */
    private static int[] sMemPid;
    private static int sMyPid;

    private static long sTotalMemory;    // 单位：KB
    private static String sProcPidStatPath;

    /**
     * 获取进程本身的cpu时间
     */
    private static long getAppCpuTime() {
        BufferedReader procPidStatBufferedReader = null;
        long appCpuTime;

        try {
            procPidStatBufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(sProcPidStatPath)), 1000);
            String statline = procPidStatBufferedReader.readLine();
            String[] proc_tokens = statline.split(" ");
            //use utime stime cutime cstime
            appCpuTime = Long.parseLong(proc_tokens[13]) + Long.parseLong(proc_tokens[14])
                    + Long.parseLong(proc_tokens[15])
                    + Long.parseLong(proc_tokens[16]);
        } catch (IOException e) {
            // An I/O failure yields 1 instead of an exception. Parse errors are not caught here
            // and propagate to the caller.
            return 1L;
        } finally {
            FileUtil.closeQuietly(procPidStatBufferedReader);
        }

        return appCpuTime;
    }

    /**
     * 取APP设置JVM得到最大堆内存大小 KB
     */
    @CalledByNative
    @Keep
    public static long getAppMaxMemory() {
        long maxAppMemory = 0;
        try {
            if (sMaxAppMemory <= 0) {
                // Shifting right by 10 converts bytes to KB, so 268435456 bytes gives 262144. The
                // value is cached after the first positive result.
                sMaxAppMemory = Runtime.getRuntime().maxMemory() >> 10;
            }
            maxAppMemory = sMaxAppMemory;
        } catch (Exception e) {
            // do nothing
        }
        return maxAppMemory;
    }

    /**
     * 取APP已用的内存 PSS数据
     * [total, dalvikPss,nativePss,otherPss]
     */
    @CalledByNative
    @Keep
    public static int[] getAppMemorySize() {
        try {
            // This throws, and four zeros are returned, if initial has not yet set the activity
            // manager and pid array.
            Debug.MemoryInfo memoryInfo = sActivityManager.getProcessMemoryInfo(sMemPid)[0];
            int totalPss = memoryInfo.getTotalPss();
            return new int[]{totalPss, memoryInfo.dalvikPss, memoryInfo.nativePss,
                    memoryInfo.otherPss,};
        } catch (Exception e) {
            return new int[]{0, 0, 0, 0};
        }
    }

    @CalledByNative
    @Keep
    public static int[] getBatteryInfo() {
        // batteryManager is set only by initial on Lollipop or higher; otherwise five zeros are
        // returned.
        if (batteryManager == null) {
            return new int[]{0, 0, 0, 0, 0,};
        }

        final int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        final int currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // Order is capacity percent and instantaneous current read now, then voltage, temperature
        // and the charging flag as last cached by the receiver.
        return new int[]{
                capacity, currentNow, batteryVoltage, batteryTemperature, isCharging ? 1 : 0,
        };
    }

    //[appCpuRate, totalCpuRate]
    private static float[] getCpuRate() {
        // 获取totalCpuTime1
        long[] totalAndIdle = getTotalCpuTime();
        if (null == totalAndIdle) {
            return null;
        }
        final float preTotalcputime = totalAndIdle[0];
        final float preTotalidletime = totalAndIdle[1];
        final float preProcessCpuTime = getAppCpuTime();
        // Blocks the calling thread for 360 ms so that the two samples span a measurable interval.
        SystemClock.sleep(360);
        // 再获取totalCpuTime2
        totalAndIdle = getTotalCpuTime();
        if (null == totalAndIdle) {
            return null;
        }
        final float totalcputime = totalAndIdle[0];
        final float totalidletime = totalAndIdle[1];
        final float processCpuTime = getAppCpuTime();
        float[] finalCpuRate = new float[2];
        final float appCpu = (processCpuTime - preProcessCpuTime) * 100;
        final float elapsedCpuTime = (totalcputime - preTotalcputime);
        // Despite its name, idlealltime is busy time: elapsed jiffies minus the idle delta.
        final float idlealltime = elapsedCpuTime - (totalidletime - preTotalidletime);
        // With 20 process ticks over 400 total jiffies, 300 of them idle, the app rate is 2000/400
        // = 5 and the total rate is (400-300)*100/400 = 25.
        finalCpuRate[0] = appCpu / elapsedCpuTime;
        finalCpuRate[1] = idlealltime * 100 / elapsedCpuTime;
        return finalCpuRate;
    }

    @CalledByNative
    @Keep
    public static int[] getCpuRateNoSleep() {
        try {
            // The first call has no baseline, so it takes the blocking 360 ms measurement from
            // getCpuRate and then stores a fresh baseline for the next call.
            if (null == mPreTotalAndIdle) {
                final float[] initRates = getCpuRate();
                mPreTotalAndIdle = getTotalCpuTime();
                mPreProcessCpuTime = getAppCpuTime();
                if (initRates != null) {
                    return new int[]{(int) initRates[0], (int) initRates[1],};
                } else {
                    return new int[]{0, 0,};
                }
            }
            // Later calls measure from the previous call's sample, so each rate covers the
            // interval between consecutive calls without sleeping.
            final float preTotalcputime = mPreTotalAndIdle[0];
            final float preTotalidletime = mPreTotalAndIdle[1];
            final float preProcessCpuTime = mPreProcessCpuTime;

            //再获取totalCpuTime2
            final long[] totalAndIdle = getTotalCpuTime();
            if (null == totalAndIdle) {
                // A failed read leaves the old baseline in place, so the next successful call
                // spans both intervals.
                return new int[]{0, 0,};
            }
            final float totalcputime = totalAndIdle[0];
            final float totalidletime = totalAndIdle[1];
            final float processCpuTime = getAppCpuTime();
            final float appCpu = (processCpuTime - preProcessCpuTime) * 100;
            final float elapsedCpuTime = (totalcputime - preTotalcputime);
            final float idlealltime = elapsedCpuTime - (totalidletime - preTotalidletime);
            mPreTotalAndIdle = totalAndIdle;
            mPreProcessCpuTime = processCpuTime;
            // If no jiffies elapsed, the float division gives NaN or infinity, which the int cast
            // turns into 0 or Integer.MAX_VALUE.
            return new int[]{(int) (appCpu / elapsedCpuTime),
                    (int) (idlealltime * 100 / elapsedCpuTime),};
        } catch (Throwable t) {
            return new int[]{0, 0,};
        }
    }

    @CalledByNative
    @Keep
    public static long getFreeMemorySize() {
        try {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            sActivityManager.getMemoryInfo(outInfo);
            // availMem is in bytes, and shifting right by 10 returns KB.
            return outInfo.availMem >> 10;
        } catch (Exception e) {
            // do nothing
        }

        return 0;
    }

    private static long[] getTotalCpuTime() {
        BufferedReader memBufferedReader = null;
        try {
            memBufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String firstLine = memBufferedReader.readLine();
            // The aggregate line begins with "cpu" and two spaces, so splitting on single spaces
            // leaves an empty token at index 1 and the counters start at index 2.
            String[] splitString = firstLine.split(" ");
            //[2]user、[3]nice、[4]system、[5]idle、[6]iowait
            //[7]irq、[8]softirq
            final long cpuTime = Long.parseLong(splitString[5]);
            // Returns {user+nice+system+iowait+idle+irq+softirq, idle}. Columns after softirq are
            // not counted in the total.
            return new long[]{
                    Long.parseLong(splitString[2]) + Long.parseLong(splitString[3]) +
                            Long.parseLong(splitString[4]) + Long.parseLong(splitString[6]) +
                            Long.parseLong(splitString[5]) + Long.parseLong(splitString[7]) +
                            Long.parseLong(splitString[8]),
                    cpuTime};
        } catch (IOException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(memBufferedReader);
        }
    }

    @CalledByNative
    @Keep
    public static long getTotalMemory() {
        // The value is cached after the first successful parse. On failure it stays 0, and the
        // file is read again on the next call.
        if (sTotalMemory > 0) {
            return sTotalMemory;
        }

        BufferedReader localBufferedReader = null;
        FileReader localFileReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            String line;
            String moreThanTotal = "";
            while ((line = localBufferedReader.readLine()) != null) {
                // A line such as "MemTotal:  3887452 kB" leaves "3887452 kB" after splitting on
                // the colon and trimming, and its first token is the KB count.
                if (line.contains("MemTotal")) {
                    final String[] twoString = line.split(":");
                    moreThanTotal = twoString[1].trim();
                }
            }
            // If no MemTotal line was found, the empty string makes parseLong throw, which is
            // caught, and 0 is returned.
            final String[] totalSplit = moreThanTotal.split(" ");
            sTotalMemory = Long.parseLong(totalSplit[0].trim());
        } catch (Exception e) {
            // do nothing
        } finally {
            FileUtil.closeQuietly(localBufferedReader);
            FileUtil.closeQuietly(localFileReader);
        }

        return sTotalMemory;
    }

    @CalledByNative
    @Keep
    public static void initial() {
        Logging.i(TAG, "RTCSystemInfoHelper initial.");
        sActivityManager =
                (ActivityManager) ContextUtils.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        sMyPid = android.os.Process.myPid();
        sMemPid = new int[]{
                sMyPid
        };
        // The path is built once so that each CPU sample reopens the same per-process stat file.
        sProcPidStatPath = "/proc/" + sMyPid + "/stat";

        // Below Lollipop neither batteryManager nor batteryReceiver is created, so the
        // registration below passes a null receiver.
        if (Compatibility.runningOnLollipopOrHigher()) {
            batteryManager =
                    (BatteryManager) ContextUtils.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                        batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // A full battery counts as charging, so a device at 100% on power reports
                        // 1.
                        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                                || status == BatteryManager.BATTERY_STATUS_FULL;
                    } catch (Exception ex) {
                        Logging.i(TAG, "Get battery info failed : " + ex.getMessage());
                    }
                }
            };
        }
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state soon after
        // registering and the cached battery fields fill without waiting for a change.
        safeRegisterReceiver(ContextUtils.getApplicationContext(), batteryReceiver, batteryFilter);
    }

    @CalledByNative
    @Keep
    public static void release() {
        Logging.i(TAG, "RTCSystemInfoHelper release.");
        // Unregisters only when a receiver exists. The field is cleared afterwards, so a second
        // release does nothing.
        if (ContextUtils.getApplicationContext() != null && batteryReceiver != null) {
            ContextUtils.getApplicationContext().unregisterReceiver(batteryReceiver);
        }

        batteryReceiver = null;
    }

    public static Intent safeRegisterReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Broadcasts are delivered on the calling thread's looper when it has one; a null handler
        // means the main thread.
        final Looper looper = Looper.myLooper();
        return context.registerReceiver(
                receiver, filter, null, looper != null ? new Handler(looper) : null);
    }

    @CalledByNative
    @Keep
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ContextUtils.getApplicationContext() != null;
    }

}
