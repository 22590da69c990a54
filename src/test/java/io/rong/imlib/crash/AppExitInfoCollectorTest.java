/*
 * Feeds the shadow ActivityManager a set of exit records and checks that AppExitInfoCollector logs
 * only new kills of the main and ":ipc" processes, each under its own hyphenated FwLog tag, and
 * never logs the same one twice. The last reported timestamp is kept in the "rc_crash_aei"
 * preferences.
 */
package io.rong.imlib.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppExitInfoCollectorTest {

    /**
     * Adds one exit record for a process name, with its reason, status and timestamp.
     */
    private static void addExit(ShadowActivityManager am, String process, int reason, int status, long ts) {
        am.addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(process).setReason(reason).setStatus(status).setTimestamp(ts).build());
    }

    @Test
    public void reportsNewMainAndIpcKillsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        // Marks timestamp 100 as already reported, so the exit at exactly 100 must be skipped.
        context.getSharedPreferences("rc_crash_aei", Context.MODE_PRIVATE).edit().putLong("last_reported_ts", 100).commit();
        ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        addExit(am, pkg, ApplicationExitInfo.REASON_SIGNALED, 6, 100);
        addExit(am, pkg, ApplicationExitInfo.REASON_SIGNALED, 9, 200);
        // Of the newer exits, 200 is a main-process signal kill and 300 is an ":ipc" low-memory
        // kill; the crash at 400 and the ":push" kill at 500 must not appear under either kill
        // tag.
        addExit(am, pkg + ":ipc", ApplicationExitInfo.REASON_LOW_MEMORY, 0, 300);
        addExit(am, pkg, ApplicationExitInfo.REASON_CRASH, 1, 400);
        addExit(am, pkg + ":push", ApplicationExitInfo.REASON_SIGNALED, 9, 500);

        AppExitInfoCollector.collectAndReport(context);

        List<ShadowLog.LogItem> main = ShadowLog.getLogsForTag("L-CRASH-MAIN-KILL-F");
        assertEquals(1, main.size());
        // The main line gives the reason, the status and the process, so the skipped status-6
        // record cannot be the one that was logged.
        assertTrue(main.get(0).msg, main.get(0).msg.contains("SIGNALED status=9"));
        assertTrue(main.get(0).msg, main.get(0).msg.contains(pkg));
        List<ShadowLog.LogItem> ipc = ShadowLog.getLogsForTag("L-CRASH-IPC-KILL-F");
        assertEquals(1, ipc.size());
        assertTrue(ipc.get(0).msg, ipc.get(0).msg.contains("LOW_MEMORY status=0"));

        ShadowLog.clear();
        // A second run over the same records logs nothing, so the stored timestamp must have moved
        // past them.
        AppExitInfoCollector.collectAndReport(context);
        assertTrue(ShadowLog.getLogsForTag("L-CRASH-MAIN-KILL-F").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("L-CRASH-IPC-KILL-F").isEmpty());
    }
}
