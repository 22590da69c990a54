/*
 * Gathers diagnostics for a failed network request. It resolves and times a DNS lookup for the
 * host, reads the active network's DNS servers, reads the client IP from the navigation cache, and
 * guesses which phase timed out. collectDiagnose runs these steps in that order into one
 * DiagnoseInfo. The DNS, server and IP helpers report failure as flags or empty strings rather
 * than exceptions. DiagnoseInfo.toString renders the result as space-separated key=value pairs.
 */
package io.rong.imlib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.navigation.NavigationCacheHelper;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class NetDiagnoseProbe {
    private static final String TAG = "NetDiagnoseProbe";

    /**
     * Empty strings and a cost of -1 mean "not measured", and toString leaves those fields out.
     */
    public static class DiagnoseInfo {
        public boolean dnsOk;
        public String dnsDomain;
        public String dnsIps = "";
        /**
         * -1 means no lookup was attempted. resolveDns sets 0 for an empty host and the elapsed
         * time otherwise.
         */
        public long dnsCostMs = -1;
        public String dnsServers = "";
        public String dnsErr = "";
        public String clientPublicIp = "";
        public String timeoutPhase = "";

        @Override
        public String toString() {
            // dns_ok and dns_ips are always written, even when dnsIps is empty; every other field
            // appears only when set. For example, a failed lookup with a null domain, cost 5 and
            // error "Unknown" gives dns_ok=0 dns_ips= dns_cost_ms=5 dns_err="Unknown". trim
            // removes the trailing space.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(dnsDomain)) {
                sb.append("dns_domain=").append(dnsDomain).append(" ");
            }
            sb.append("dns_ok=").append(dnsOk ? "1" : "0").append(" dns_ips=").append(dnsIps).append(" ");
            if (dnsCostMs >= 0) {
                sb.append("dns_cost_ms=").append(dnsCostMs).append(" ");
            }
            if (!TextUtils.isEmpty(dnsServers)) {
                sb.append("dns_servers=").append(dnsServers).append(" ");
            }
            if (!TextUtils.isEmpty(dnsErr)) {
                sb.append("dns_err=\"").append(dnsErr).append("\" ");
            }
            if (!TextUtils.isEmpty(clientPublicIp)) {
                sb.append("client_public_ip=").append(clientPublicIp).append(" ");
            }
            if (!TextUtils.isEmpty(timeoutPhase)) {
                sb.append("timeout_phase=").append(timeoutPhase).append(" ");
            }
            return sb.toString().trim();
        }
    }

    public static DiagnoseInfo resolveDns(String host) {
        DiagnoseInfo info = new DiagnoseInfo();
        info.dnsDomain = host;

        // An empty host skips the lookup and records cost 0, which keeps it apart from the -1
        // default.
        if (TextUtils.isEmpty(host)) {
            info.dnsOk = false;
            info.dnsErr = "host is null or empty";
            info.dnsCostMs = 0;
            return info;
        }

        // The finally block sets the elapsed wall-clock time on every path, including both failure
        // branches.
        long startTime = System.currentTimeMillis();
        try {
            // getAllByName can block for a network lookup, which is why NetErrorLogger calls this
            // from its background executor. All returned addresses are joined with commas.
            InetAddress[] addresses = InetAddress.getAllByName(host);
            info.dnsOk = true;
            StringBuilder ipsBuilder = new StringBuilder();
            for (int i = 0; i < addresses.length; i++) {
                if (i > 0) {
                    ipsBuilder.append(",");
                }
                ipsBuilder.append(addresses[i].getHostAddress());
            }
            info.dnsIps = ipsBuilder.toString();
        } catch (UnknownHostException e) {
            info.dnsOk = false;
            String errMsg = e.getMessage();
            info.dnsErr = (errMsg != null) ? errMsg : "Unknown";
        } catch (Exception e) {
            info.dnsOk = false;
            info.dnsErr = e.getClass().getSimpleName();
        } finally {
            info.dnsCostMs = System.currentTimeMillis() - startTime;
        }
        return info;
    }

    public static String getDnsServers(Context context) {
        if (context == null) {
            return "";
        }

        // ConnectivityManager.getActiveNetwork needs API 23, so older devices report no servers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return "";
            }

            Network activeNetwork = cm.getActiveNetwork();
            LinkProperties linkProps = cm.getLinkProperties(activeNetwork);
            if (linkProps == null) {
                return "";
            }

            List<InetAddress> dnsServers = linkProps.getDnsServers();
            if (dnsServers == null || dnsServers.isEmpty()) {
                return "";
            }

            StringBuilder serversBuilder = new StringBuilder();
            // The servers are bracketed and comma-joined; two servers give "[x,y]". With no
            // servers the result is "", so toString omits the field.
            serversBuilder.append("[");
            for (int i = 0; i < dnsServers.size(); i++) {
                if (i > 0) {
                    serversBuilder.append(",");
                }
                serversBuilder.append(dnsServers.get(i).getHostAddress());
            }
            serversBuilder.append("]");
            return serversBuilder.toString();
        } catch (Exception e) {
            // Any failure is logged as a warning and yields "", so diagnosis never breaks the
            // caller.
            RLog.w(TAG, "getDnsServers failed: " + e.getMessage());
            return "";
        }
    }

    public static String getClientPublicIp(Context context) {
        try {
            // A null cached IP, or any exception, becomes "".
            String clientIp = NavigationCacheHelper.getClientIp(context);
            return (clientIp != null) ? clientIp : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The caller must pass a non-null e. Once a response has arrived, the answer is "read"
     * whatever the message says. Otherwise the lowercased message is checked, with "connect"
     * first: "connect timed out" gives "connect" and "Read timed out" gives "read". Any other
     * message containing "timeout" gives "read". A null or unmatched message gives "".
     */
    public static String analyzeTimeoutPhase(
            SocketTimeoutException e, boolean hasReceivedResponse) {
        if (hasReceivedResponse) {
            return "read";
        }

        String message = e.getMessage();
        if (message != null) {
            String lowerMsg = message.toLowerCase();
            if (lowerMsg.contains("connect")) {
                return "connect";
            } else if (lowerMsg.contains("read") || lowerMsg.contains("timeout")) {
                return "read";
            }
        }

        return "";
    }

    public static DiagnoseInfo collectDiagnose(
            Context context,
            String host,
            Throwable throwable,
            boolean hasReceivedResponse) {
        // resolveDns creates the info object, so it must run before the other fields are filled
        // in.
        DiagnoseInfo info = resolveDns(host);

        info.dnsServers = getDnsServers(context);

        info.clientPublicIp = getClientPublicIp(context);

        // For any other throwable, including null, timeoutPhase stays "".
        if (throwable instanceof SocketTimeoutException) {
            info.timeoutPhase =
                    analyzeTimeoutPhase((SocketTimeoutException) throwable, hasReceivedResponse);
        }

        return info;
    }
}
