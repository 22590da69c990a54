/*
 * Pins down how NetErrorMapper turns a throwable and an HTTP status into a CoreErrorCode, and
 * which failure classes call for diagnosis. A status of -1 throughout means that no response was
 * read, which leaves the throwable alone to decide.
 */
package io.rong.imlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.rong.imlib.IRongCoreEnum.CoreErrorCode;
import io.rong.imlib.filetransfer.exception.RCHttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;

public class NetErrorMapperTest {

    @Test
    public void mapsThrowablesByKind() {
        // Each exception kind picks its own code, and a plain IOException, or even a null
        // throwable, falls back to RC_NETWORK_THROWS_IOEXCEPTION.
        assertEquals(CoreErrorCode.RC_NET_DNS_RESOLVE_FAILED, NetErrorMapper.map(new UnknownHostException("h"), -1));
        assertEquals(CoreErrorCode.RC_NETWORK_THROWS_SOCKET_TIMEOUT_EXCEPTION,
                NetErrorMapper.map(new SocketTimeoutException(), -1));
        assertEquals(CoreErrorCode.RC_NET_TCP_CONNECT_FAILED, NetErrorMapper.map(new ConnectException(), -1));
        // SSLPeerUnverifiedException is read as a certificate problem, and RCHttpException as a
        // server error.
        assertEquals(CoreErrorCode.RC_NET_SSL_CERT_INVALID, NetErrorMapper.map(new SSLPeerUnverifiedException("x"), -1));
        assertEquals(CoreErrorCode.RC_NET_SERVER_ERROR, NetErrorMapper.map(new RCHttpException("bad"), -1));
        assertEquals(CoreErrorCode.RC_NETWORK_THROWS_IOEXCEPTION, NetErrorMapper.map(new IOException(), -1));
        assertEquals(CoreErrorCode.RC_NETWORK_THROWS_IOEXCEPTION, NetErrorMapper.map((Throwable) null, -1));
    }

    @Test
    public void splitsHandshakeFailuresIntoCertificateAndTls() {
        // A handshake failure counts as a certificate problem when its cause is a
        // CertificateException or its message names a missing trust anchor; any other handshake
        // failure is a TLS failure.
        SSLHandshakeException byCause = new SSLHandshakeException("handshake");
        byCause.initCause(new CertificateException());
        assertEquals(CoreErrorCode.RC_NET_SSL_CERT_INVALID, NetErrorMapper.map(byCause, -1));
        assertEquals(CoreErrorCode.RC_NET_SSL_CERT_INVALID,
                NetErrorMapper.map(new SSLHandshakeException("Trust anchor for certification path not found: trust anchor"), -1));
        assertEquals(CoreErrorCode.RC_NET_TLS_HANDSHAKE_FAILED,
                NetErrorMapper.map(new SSLHandshakeException("connection reset"), -1));
    }

    @Test
    public void errorStatusesWinOverThrowables() {
        // 403 and 404 give RC_FILE_EXPIRED and 500 gives RC_NET_SERVER_ERROR, even when a timeout
        // is also present.
        assertEquals(CoreErrorCode.RC_FILE_EXPIRED, NetErrorMapper.map((Throwable) null, 403));
        assertEquals(CoreErrorCode.RC_FILE_EXPIRED, NetErrorMapper.map(new SocketTimeoutException(), 404));
        assertEquals(CoreErrorCode.RC_NET_SERVER_ERROR, NetErrorMapper.map((Throwable) null, 500));
        // 302 is not treated as an error status, so the UnknownHostException decides the code.
        assertEquals(CoreErrorCode.RC_NET_DNS_RESOLVE_FAILED, NetErrorMapper.map(new UnknownHostException(), 302));
    }

    @Test
    public void collectsDiagnoseForKnownClassesOnly() {
        // The no-network class, and the class of a plain IOException with no status, both ask for
        // diagnosis; an unknown class and null do not.
        assertTrue(NetErrorMapper.shouldCollectDiagnose(NetErrorMapper.FAIL_CLASS_NO_NETWORK));
        assertTrue(NetErrorMapper.shouldCollectDiagnose(NetErrorMapper.getFailClass(new IOException(), -1)));
        assertFalse(NetErrorMapper.shouldCollectDiagnose("unknown"));
        assertFalse(NetErrorMapper.shouldCollectDiagnose(null));
    }
}
