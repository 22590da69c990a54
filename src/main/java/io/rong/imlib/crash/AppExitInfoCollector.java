/*
 * Reads the system's recorded process-exit history and reports, at most once each, the signal
 * kills and low-memory kills of this app's main process and its ":ipc" process through FwLog.
 * collectAndReport fetches up to MAX_QUERY entries and skips any at or below a timestamp watermark
 * kept in SharedPreferences. It hands each newer entry to reportOne, then moves the watermark to
 * the newest timestamp it saw. reportOne asks mapReasonToTag for a log tag, drops the entry on
 * null, and otherwise builds its message from reasonName, the exit status and the description. A
 * failed query or a failed single report is logged under the error tag and swallowed.
 */
package io.rong.imlib.crash;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.rong.common.fwlog.FwLog;
import io.rong.imlib.statistics.CrashDetails;

import java.util.List;

/**
 * 进程异常退出反馈收集 — 基于 {@link ApplicationExitInfo}。
 *
 * 关注两类杀进程事件：
 *   - SIGNALED：进程被信号杀死
 *   - LOW_MEMORY：内存压力下被杀进程
 *
 * 设计要点：
 *   - 按 {@code processName} 落到对应 tag：
 *     包名本身 → {@code L_CRASH_MAIN_KILL_F}；
 *     {@code <pkg>:ipc} → {@code L_CRASH_IPC_KILL_F}；
 *     其他进程一律丢弃。
 *   - 用 SharedPreferences 持久化"已上报最大 timestamp"作为水位线，避免重复上报历史条目。
 *   - 查询与单条上报的异常写 L_CRASH_MAIN_EPT_E tag 然后吞掉。
 *
 * 上报接口复用 {@link FwLog#write}。
 */
public final class AppExitInfoCollector {

    /**
     * The preference file and key hold the watermark; renaming either resets it to 0, so every
     * returned history entry would be reported again.
     */
    private static final String SP_NAME = "rc_crash_aei";
    private static final String KEY_WATERMARK = "last_reported_ts";
    private static final String TAG = "AppExitInfoCollector";
    /** 单次查询最多回溯的历史条目数 */
    private static final int MAX_QUERY = 30;

    private AppExitInfoCollector() {}

    public static void collectAndReport(Context context) {
        if (context == null) {
            return;
        }
        // 防御式判空
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ApplicationExitInfo> infos;
        try {
            // A null package name asks for this app's own package, and pid 0 asks for all of its
            // processes, capped at MAX_QUERY entries.
            infos = am.getHistoricalProcessExitReasons(null, 0, MAX_QUERY);
        } catch (Throwable t) {
            FwLog.write(
                    2,
                    0,
                    FwLog.LogTag.L_CRASH_MAIN_EPT_E.getTag(),
                    "reason",
                    "AEI query failed: " + t);
            return;
        }
        // An empty history leaves the watermark untouched.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // On first run the watermark defaults to 0, so every returned entry with a positive
        // timestamp counts as new.
        long lastReported = sp.getLong(KEY_WATERMARK, 0L);
        long newMax = lastReported;
        // 从尾部倒序遍历，任意一条 reportOne 抛出也不影响其他条目
        for (int i = infos.size() - 1; i >= 0; i--) {
            ApplicationExitInfo info = infos.get(i);
            long ts = info.getTimestamp();
            // The comparison is strict, so an entry whose timestamp equals the stored watermark is
            // treated as already reported.
            if (ts <= lastReported) {
                continue;
            }
            try {
                reportOne(context, info);
            } catch (Throwable t) {
                FwLog.write(
                        2,
                        0,
                        FwLog.LogTag.L_CRASH_MAIN_EPT_E.getTag(),
                        "reason",
                        "AEI reportOne failed: " + t);
            }
            // The watermark advances even when reportOne threw or dropped the entry, so failed or
            // ignored entries are never retried. For example, with lastReported 100 and entries at
            // 150 and 120, newMax ends at 150 and the next run skips both.
            if (ts > newMax) {
                newMax = ts;
            }
        }
        // The preferences are written only when something newer was seen; apply() persists
        // asynchronously.
        if (newMax > lastReported) {
            sp.edit().putLong(KEY_WATERMARK, newMax).apply();
        }
    }

    private static void reportOne(Context context, ApplicationExitInfo info) {
        int reason = info.getReason();
        FwLog.LogTag tag = mapReasonToTag(
                reason, info.getProcessName(), context.getPackageName());
        // null 表示该条目不上报，直接返回
        if (tag == null) {
            return;
        }
        String description = info.getDescription();
        // The message takes the form "SIGNALED status=<status> desc=<description>", and the desc
        // part is left out when the description is null or empty.
        StringBuilder core = new StringBuilder(reasonName(reason));
        core.append(" status=").append(info.getStatus());
        if (!TextUtils.isEmpty(description)) {
            core.append(" desc=").append(description);
        }
        String msg = core.toString();
        // The empty stacks string fills the first slot, so the three values line up with the three
        // keys "stacks|reason|env".
        String stacks = "";
        FwLog.write(
                1,
                0,
                tag.getTag(),
                "stacks|reason|env",
                stacks,
                msg,
                CrashDetails.getIMCrashData(context, msg));
    }

    /**
     * 只关心两类异常死亡：
     *   - SIGNALED
     *   - LOW_MEMORY
     *
     * 仅处理主进程与 :ipc 进程，其他进程一律返回 null → 调用方丢弃。
     */
    static FwLog.LogTag mapReasonToTag(int reason, String processName, String packageName) {
        // Every reason other than these two returns null, so reportOne only ever passes SIGNALED
        // or LOW_MEMORY on to reasonName.
        if (reason != ApplicationExitInfo.REASON_SIGNALED
                && reason != ApplicationExitInfo.REASON_LOW_MEMORY) {
            return null;
        }
        // An empty or null name on either side cannot be matched, so the entry is dropped.
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (processName.equals(packageName)) {
            return FwLog.LogTag.L_CRASH_MAIN_KILL_F;
        }
        // With package "pkg", "pkg:ipc" maps to the IPC tag, while any other suffix such as
        // "pkg:other" falls through to null.
        if (processName.equals(packageName + ":ipc")) {
            return FwLog.LogTag.L_CRASH_IPC_KILL_F;
        }
        return null;
    }

    static String reasonName(int reason) {
        switch (reason) {
            case ApplicationExitInfo.REASON_SIGNALED:
                return "SIGNALED";
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                return "LOW_MEMORY";
            case ApplicationExitInfo.REASON_CRASH:
                return "CRASH";
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                return "CRASH_NATIVE";
            case ApplicationExitInfo.REASON_ANR:
                return "ANR";
            default:
                // Codes without a case are reported by number, so reason 99 gives "reason_99".
                return "reason_" + reason;
        }
    }
}
