/*
 * Logs network request failures in two stages. On the caller's thread it reads the HTTP status,
 * classifies the failure through NetErrorMapper and returns the mapped error code at once. It then
 * queues writeErrorLog on one daemon thread, which runs NetDiagnoseProbe against the URL's host
 * and writes a single FwLog record. The record pairs a pipe-separated key header with an argument
 * list in the same order, and caller extras are appended to both. Because one thread serves the
 * queue, records are written in submission order, and a slow DNS lookup delays the records behind
 * it.
 */
package io.rong.imlib.common;

import android.content.Context;
import android.text.TextUtils;

import io.rong.common.fwlog.FwLog;
import io.rong.imlib.common.NetDiagnoseProbe.DiagnoseInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络错误日志记录器
 *
 * <p>异步进行 DNS 诊断,通过 FwLog 记录带诊断信息的错误日志
 */
public class NetErrorLogger {

    /**
     * 诊断任务执行器:单线程,守护线程,不阻塞进程退出
     */
    private static final ExecutorService DIAGNOSE_EXECUTOR =
            Executors.newSingleThreadExecutor(
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "rc_net_diagnose");
                            t.setDaemon(true);
                            return t;
                        }
                    });

    /**
     * 记录网络错误日志
     *
     * @param context 应用上下文
     * @param reqType 请求类型
     * @param url 请求URL
     * @param throwable 异常对象 (可为null)
     * @param conn HttpURLConnection对象(可为null,用于获取响应码)
     * @return 映射后的错误码
     */
    public static int logError(
            final Context context,
            final String reqType,
            final String url,
            final Throwable throwable,
            final HttpURLConnection conn) {

        // Passing null extras means no extra columns are appended.
        return logError(context, reqType, url, throwable, conn, null);
    }

    /**
     * 记录网络错误日志(支持额外参数)
     *
     * @param context 应用上下文
     * @param reqType 请求类型
     * @param url 请求URL
     * @param throwable 异常对象 (可为null)
     * @param conn HttpURLConnection对象(可为null,用于获取响应码)
     * @param extraParams 额外的日志参数(可为null)
     * @return 映射后的错误码
     */
    public static int logError(
            final Context context,
            final String reqType,
            final String url,
            final Throwable throwable,
            final HttpURLConnection conn,
            final Map<String, String> extraParams) {

        //  同步阶段:获取HTTP响应码
        final int httpStatus = (conn != null) ? NetUtils.getResponseCode(conn) : -1;

        //  同步分类
        final String failClass = getFailClass(context, throwable, httpStatus);
        // This calls the package-private String overload, so the no_network class from
        // getFailClass here maps to RC_NET_UNAVAILABLE. For example, status -1 on an offline
        // device gives no_network and then RC_NET_UNAVAILABLE.
        final int errorCode = NetErrorMapper.map(failClass, httpStatus).getValue();
        // A null conn gives -1, so "no response" covers both a missing connection and a
        // non-positive status. This flag makes the timeout phase report "read".
        final boolean hasResponse = httpStatus > 0;

        // 复制额外参数,避免外部修改
        final Map<String, String> extraParamsCopy =
                (extraParams != null && !extraParams.isEmpty()) ? new HashMap<>(extraParams) : null;

        // 异步阶段:诊断(DNS等)+ 日志写入
        final Context appContext = (context != null) ? context.getApplicationContext() : null;
        // logError returns before the task runs. The queued tasks run one after another, so the
        // log line can appear well after the caller has moved on.
        DIAGNOSE_EXECUTOR.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        writeErrorLog(
                                appContext,
                                reqType,
                                url,
                                throwable,
                                httpStatus,
                                errorCode,
                                failClass,
                                hasResponse,
                                extraParamsCopy);
                    }
                });

        //  返回错误码(映射阶段已完成)
        return errorCode;
    }

    /**
     * 写入错误日志(在后台线程执行)
     *
     * @param context 应用上下文(后台线程使用应用上下文,避免内存泄漏)
     * @param reqType 请求类型
     * @param url 请求URL
     * @param throwable 异常对象
     * @param httpStatus HTTP响应码
     * @param errorCode 错误码
     * @param failClass 失败分类
     * @param hasResponse 是否收到HTTP响应
     * @param extraParams 额外的日志参数
     */
    private static void writeErrorLog(
            final Context context,
            final String reqType,
            final String url,
            final Throwable throwable,
            final int httpStatus,
            final int errorCode,
            final String failClass,
            final boolean hasResponse,
            final Map<String, String> extraParams) {

        //  后台线程执行诊断
        DiagnoseInfo diagnose = collectDiagnose(context, url, throwable, hasResponse);

        //  构建 FwLog 日志内容
        StringBuilder logContent = new StringBuilder();
        // These 15 keys match, in order, the 15 values added to paramList below. Adding or moving
        // a column means changing both places.
        logContent.append("req_type|fail_class|code|raw_code|err_msg|http_status|url|");
        logContent.append("dns_domain|dns_ok|dns_ips|dns_cost_ms|dns_servers|dns_err|");
        logContent.append("client_public_ip|timeout_phase");

        // 准备参数数组
        List<Object> paramList = new ArrayList<>();

        // req_type
        paramList.add(reqType != null ? reqType : "");

        // fail_class
        paramList.add(failClass);

        // code
        paramList.add(errorCode);

        // raw_code
        String rawCode =
                (throwable != null) ? throwable.getClass().getSimpleName() : "RCHttpException";
        // With no throwable, for example a failure known only from its HTTP status, the raw code
        // is the literal "RCHttpException".
        paramList.add(rawCode);

        // err_msg
        String errMsg = (throwable != null && throwable.getMessage() != null) ? throwable.getMessage() : "";
        paramList.add(errMsg);

        // http_status
        paramList.add(httpStatus);

        // url
        paramList.add(url != null ? url : "");

        // dns_domain
        String dnsDomain = (diagnose != null && !TextUtils.isEmpty(diagnose.dnsDomain))
                ? diagnose.dnsDomain
                : "";
        paramList.add(dnsDomain);

        // dns_ok
        String dnsOk = (diagnose != null && diagnose.dnsOk) ? "1" : "0";
        // Written as "1"/"0", the same form DiagnoseInfo.toString uses.
        paramList.add(dnsOk);

        // dns_ips
        String dnsIps = (diagnose != null) ? diagnose.dnsIps : "";
        paramList.add(dnsIps);

        // dns_cost_ms (-1表示未获取)
        String dnsCost = (diagnose != null) ? String.valueOf(diagnose.dnsCostMs) : "-1";
        // A DiagnoseInfo built for an empty host by collectDiagnose keeps the default -1, so this
        // column shows -1 when no lookup ran.
        paramList.add(dnsCost);

        // dns_servers
        String dnsServers = (diagnose != null) ? diagnose.dnsServers : "";
        paramList.add(dnsServers);

        // dns_err
        String dnsErr = (diagnose != null) ? diagnose.dnsErr : "";
        paramList.add(dnsErr);

        // client_public_ip
        String clientIp = (diagnose != null) ? diagnose.clientPublicIp : "";
        paramList.add(clientIp);

        // timeout_phase
        String timeoutPhase = (diagnose != null) ? diagnose.timeoutPhase : "";
        paramList.add(timeoutPhase);

        // 动态追加额外参数
        if (extraParams != null && !extraParams.isEmpty()) {
            // Each extra adds "|key" to the header and its value to the list, keeping columns
            // aligned. HashMap iteration order is unspecified, so extra columns can appear in any
            // order.
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                logContent.append("|").append(entry.getKey());
                paramList.add(entry.getValue());
            }
        }

        String content = logContent.toString();

        // 调用FwLog记录日志
        FwLog.write(
                2,
                0,
                "L-NET-ERR-E",
                content,
                paramList.toArray());
    }

    /**
     * 确定失败分类
     *
     * @param context 应用上下文
     * @param throwable 异常对象
     * @param httpStatus HTTP响应码
     * @return 失败分类字符串
     */
    static String getFailClass(Context context, Throwable throwable, int httpStatus) {
        // The offline check runs only when no response came back, since a received status proves
        // connectivity. For example, status -1 with an UnknownHostException on an offline device
        // gives no_network, not dns.
        if (httpStatus > 0) {
            // 收到HTTP响应
            return NetErrorMapper.getFailClass(throwable, httpStatus);
        } else {
            // 未收到HTTP响应
            // 检测无网络场景
            if (isNetworkUnavailable(context)) {
                return NetErrorMapper.FAIL_CLASS_NO_NETWORK;
            }
            return NetErrorMapper.getFailClass(throwable, httpStatus);
        }
    }

    /**
     * 检测网络是否不可用
     *
     * @param context 应用上下文
     * @return true表示无网络,false表示有网络或无法判断
     */
    private static boolean isNetworkUnavailable(Context context) {
        // A null context cannot be checked, so classification falls back to the exception type.
        if (context == null) {
            return false;
        }
        try {
            return !NetUtils.isNetWorkAvailable(context);
        } catch (Exception e) {
            // 无法判断时,不认为是无网络
            return false;
        }
    }

    /**
     * 收集诊断信息(DNS解析等)
     *
     * @param context 应用上下文
     * @param url 请求URL
     * @param throwable 异常对象
     * @param hasResponse 是否收到HTTP响应
     * @return 诊断信息
     */
    private static DiagnoseInfo collectDiagnose(
            Context context, String url, Throwable throwable, boolean hasResponse) {
        // Every path returns a non-null DiagnoseInfo, and failures give an empty one, so
        // writeErrorLog always has defaults to log.
        try {
            // 从URL中提取hostname
            String host = extractHost(url);
            // An empty host skips the probe entirely, so dns_cost_ms is logged as -1 and dns_ok as
            // 0.
            if (TextUtils.isEmpty(host)) {
                return new DiagnoseInfo();
            }

            DiagnoseInfo info = NetDiagnoseProbe.collectDiagnose(context, host, throwable, hasResponse);
            if (info != null) {
                return info;
            }
            return new DiagnoseInfo();
        } catch (Exception e) {
            // 诊断失败不影响日志记录
            return new DiagnoseInfo();
        }
    }

    /**
     * 从URL中提取hostname
     *
     * @param url 完整URL
     * @return hostname,无法解析时返回原字符串,为空时返回空字符串
     */
    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://")) {
            try {
                URL urlObj = new URL(url);
                return urlObj.getHost();
            } catch (Exception e) {
                // 解析失败,忽略
            }
        }
        return url;
    }
}
