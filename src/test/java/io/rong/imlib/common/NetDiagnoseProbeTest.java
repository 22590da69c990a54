/*
 * Exercises NetDiagnoseProbe: DNS resolution of a known host, an empty host and an unresolvable
 * host; the timeout phase guessed from a SocketTimeoutException; a full collection that pulls in
 * the cached client IP; and the text form of DiagnoseInfo. Robolectric supplies the Context and
 * its shared preferences.
 */
package io.rong.imlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseProbeTest {

    @Test
    public void resolvesLocalhostAndReportsFailures() {
        NetDiagnoseProbe.DiagnoseInfo local = NetDiagnoseProbe.resolveDns("localhost");
        assertTrue(local.dnsOk);
        // The loopback answer may be IPv4 or IPv6, and ":1" matches inside "::1"; the ips text
        // serves as the failure message.
        assertTrue(local.dnsIps, local.dnsIps.contains("127.0.0.1") || local.dnsIps.contains(":1"));
        assertTrue(local.dnsCostMs >= 0);

        // An empty host fails before any lookup, so no time is recorded and the error text is a
        // fixed string.
        NetDiagnoseProbe.DiagnoseInfo empty = NetDiagnoseProbe.resolveDns("");
        assertFalse(empty.dnsOk);
        assertEquals(0, empty.dnsCostMs);
        assertEquals("host is null or empty", empty.dnsErr);

        // The .invalid top-level domain is reserved so that it never resolves, so the lookup fails
        // with some error and an empty ips string.
        NetDiagnoseProbe.DiagnoseInfo unknown = NetDiagnoseProbe.resolveDns("no-such-host.invalid");
        assertFalse(unknown.dnsOk);
        assertFalse(unknown.dnsErr.isEmpty());
        assertEquals("", unknown.dnsIps);
    }

    @Test
    public void analyzeTimeoutPhaseBranches() {
        // With the flag set to true the phase is "read" even though the message says connect, so
        // the flag takes precedence over the text.
        assertEquals("read", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException("connect timed out"), true));
        // The match ignores case, since "Connect" still gives "connect".
        assertEquals("connect", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException("Connect timed out"), false));
        assertEquals("read", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException("Read timed out"), false));
        // A bare "timeout" counts as a read timeout, while an unrelated message or a null one
        // gives an empty phase.
        assertEquals("read", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException("timeout"), false));
        assertEquals("", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException("other"), false));
        assertEquals("", NetDiagnoseProbe.analyzeTimeoutPhase(new SocketTimeoutException(), false));
    }

    @Test
    public void collectDiagnoseCarriesClientIpAndTimeoutPhase() {
        Context context = RuntimeEnvironment.getApplication();
        // The file and key match NavigationCacheHelper's, and commit stores the value before the
        // probe reads it.
        context.getSharedPreferences("rc_navigation_cache", Context.MODE_PRIVATE)
                .edit().putString("client_ip", "203.0.113.7").commit();

        NetDiagnoseProbe.DiagnoseInfo info = NetDiagnoseProbe.collectDiagnose(
                context, "localhost", new SocketTimeoutException("connect timed out"), false);

        assertTrue(info.dnsOk);
        assertEquals("203.0.113.7", info.clientPublicIp);
        assertEquals("connect", info.timeoutPhase);
        // The two fields are written next to each other, in this order.
        assertTrue(info.toString(), info.toString().contains("client_public_ip=203.0.113.7 timeout_phase=connect"));
    }

    @Test
    public void diagnoseInfoTextLeavesOutUnsetFields() {
        // Only dns_ok and dns_ips appear on a fresh object. The other fields show up once they are
        // set, and dns_ok prints as 0 or 1.
        assertEquals("dns_ok=0 dns_ips=", new NetDiagnoseProbe.DiagnoseInfo().toString());

        NetDiagnoseProbe.DiagnoseInfo info = new NetDiagnoseProbe.DiagnoseInfo();
        info.dnsDomain = "h";
        info.dnsOk = true;
        info.dnsIps = "1.2.3.4";
        info.dnsCostMs = 5;
        info.dnsServers = "[8.8.8.8]";
        info.dnsErr = "e";
        // The fields keep a fixed order, and dns_err is written in quotes.
        assertEquals("dns_domain=h dns_ok=1 dns_ips=1.2.3.4 dns_cost_ms=5 dns_servers=[8.8.8.8] dns_err=\"e\"",
                info.toString());
    }
}
