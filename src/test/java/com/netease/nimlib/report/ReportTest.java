/*
 * Tests BaseReport through a small login report whose items are Step objects. It covers the params
 * map, a parcel round trip, how success and result code track each other, and how network details
 * are read from the context held in AppContextHolder. A last test checks that EventReportExecutor
 * runs tasks on its own thread. It also checks that cancelAll drops queued tasks while a running
 * one finishes, and that later tasks still run.
 */
package com.netease.nimlib.report;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.AppContextHolder;
import com.netease.nimlib.report.base.BaseReport;
import com.netease.nimlib.report.base.NetworkType;
import com.netease.nimlib.report.base.StatItem;
import com.netease.nimlib.report.executor.EventReportExecutor;
import com.netease.nimlib.report.executor.ReportTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * A report item that parcels only its name. equals compares names, so a report read back from
     * a parcel can equal the one written.
     */
    static class Step implements StatItem {
        /**
         * Rebuilds a Step from the one string writeToParcel wrote; LoginReport's getCreator hands
         * it to BaseReport.
         */
        static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
            public Step createFromParcel(Parcel in) {
                return new Step(in.readString());
            }

            public Step[] newArray(int size) {
                return new Step[size];
            }
        };
        final String name;

        Step(String name) {
            this.name = name;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object o) {
            return o instanceof Step && Objects.equals(name, ((Step) o).name);
        }
    }

    /**
     * The smallest concrete report: its params are just the event name, and readNetwork lets the
     * test call initNetworkInfo.
     */
    static class LoginReport extends BaseReport<Step> {
        LoginReport() {
        }

        /**
         * The reading constructor for the round-trip test; BaseReport reads the fields back from
         * the parcel.
         */
        LoginReport(Parcel in) {
            super(in);
        }

        public String getEventType() {
            return "login";
        }

        public Creator<Step> getCreator() {
            return Step.CREATOR;
        }

        public Map<String, Object> fillParams(Map<String, Object> map) {
            map.put("event", getEventType());
            return map;
        }

        void readNetwork() {
            initNetworkInfo();
        }
    }

    @Test
    public void toParamsAddsUserAndTraceOnlyWhenSet() {
        LoginReport report = new LoginReport();
        // A fresh report adds only what fillParams puts in; user_id and trace_id appear once they
        // are set.
        assertEquals(Map.of("event", "login"), report.toParams());

        report.setUserId("alice");
        report.setTraceId("trace-1");
        assertEquals(Map.of("user_id", "alice", "trace_id", "trace-1", "event", "login"), report.toParams());
    }

    @Test
    public void parcelRoundTripKeepsWhatIsWritten() {
        LoginReport report = new LoginReport();
        report.setUserId("alice");
        report.setRemark("slow");
        report.setResultCode(408);
        report.setStartTime(1000);
        report.setEndTime(1500);
        report.setItems(Arrays.asList(new Step("connect"), new Step("auth")));
        report.setFinished(true);
        Parcel parcel = Parcel.obtain();
        report.writeToParcel(parcel, 0);
        // Rewinds the parcel so the copy reads from the start of what was written.
        parcel.setDataPosition(0);

        LoginReport copy = new LoginReport(parcel);

        assertEquals(report, copy);
        assertEquals(Integer.valueOf(408), copy.getResultCode());
        // Duration is end minus start: 1500 - 1000 = 500.
        assertEquals(500, copy.getDuration());
        assertTrue(copy.isFinished());
    }

    @Test
    public void successAndResultCodeStayInStep() {
        LoginReport report = new LoginReport();
        report.setSuccess(true);
        // true maps to 200 and false to -1, the values of kSucceed and kFailed.
        assertEquals(Integer.valueOf(200), report.getResultCode());
        report.setSuccess(false);
        assertEquals(Integer.valueOf(-1), report.getResultCode());
        // Setting the code drives isSuccess in turn: 200 reads as success, 408 does not.
        report.setResultCode(200);
        assertTrue(report.isSuccess());
        report.setResultCode(408);
        assertFalse(report.isSuccess());
    }

    @Test
    public void networkInfoComesFromTheAppContext() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginReport report = new LoginReport();
        // Network details stay unknown until initNetworkInfo runs.
        assertEquals(NetworkType.STAT_NET_TYPE_UNKNOWN, report.getNetType());

        report.readNetwork();
        assertEquals(NetworkType.STAT_NET_TYPE_WIFI, report.getNetType());
        assertEquals(true, report.getConnected());

        // With no active network, the type falls back to unknown and connected reads false.
        shadowOf(manager).setActiveNetworkInfo(null);
        report.readNetwork();
        assertEquals(NetworkType.STAT_NET_TYPE_UNKNOWN, report.getNetType());
        assertEquals(false, report.getConnected());
    }

    @Test
    public void executorRunsTasksOnItsThreadAndCancelAllDropsPendingOnes() throws Exception {
        EventReportExecutor executor = new EventReportExecutor();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch last = new CountDownLatch(1);
        Map<String, String> threads = new HashMap<>();
        ReportTask blocking = new ReportTask() {
            public void run() {
                threads.put("blocking", Thread.currentThread().getName());
                started.countDown();
                try {
                    // Holds the executor's thread until the test releases it, so the pending task
                    // stays queued; the wait lasts at most five seconds.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                // Finishing through the base run is what the later getFinishTime check expects to
                // be nonzero.
                super.run();
            }
        };
        ReportTask pending = new ReportTask();
        executor.execute(blocking);
        executor.execute(pending);
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // This is cancelled while the blocking task is still running. The blocking task completes,
        // while the pending task never runs and keeps a finish time of 0.
        executor.cancelAll();
        release.countDown();
        // This task is queued after cancelAll, so it must still run; its latch shows the executor
        // went on working.
        executor.execute(new ReportTask() {
            public void run() {
                last.countDown();
            }
        });

        assertTrue(last.await(5, TimeUnit.SECONDS));
        assertTrue(blocking.getFinishTime() > 0);
        assertEquals(0, pending.getFinishTime());
        assertEquals("EventReportExecutor", threads.get("blocking"));
    }
}
