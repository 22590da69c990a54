/*
 * Maps a network failure first to one of eight fail-class strings and then to a CoreErrorCode.
 * getFailClass checks the HTTP status first, then the exception type in a fixed order. map(String,
 * int) turns the class into a code and uses the status again only for server errors.
 * map(Throwable, int) chains the two steps. getFailClass never returns no_network, so that class
 * must come from a caller such as NetErrorLogger.
 */
package io.rong.imlib.common;

import io.rong.imlib.IRongCoreEnum.CoreErrorCode;
import io.rong.imlib.filetransfer.exception.RCHttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 网络异常到错误码的映射器
 *
 * <p>负责将 Throwable 和 HTTP 响应码映射到统一的错误码(RC_NET_*)及错误分类
 */
public class NetErrorMapper {

    // 失败分类常量
    public static final String FAIL_CLASS_DNS = "dns";
    /**
     * These strings are the switch labels in map and are also logged as the fail_class column, so
     * renaming one changes both.
     */
    public static final String FAIL_CLASS_TIMEOUT = "timeout";
    public static final String FAIL_CLASS_SSL_CERT = "ssl_cert";
    public static final String FAIL_CLASS_TLS_HANDSHAKE = "tls_handshake";
    public static final String FAIL_CLASS_TCP_CONNECT = "tcp_connect";
    public static final String FAIL_CLASS_NO_NETWORK = "no_network";
    public static final String FAIL_CLASS_SERVER = "server";
    public static final String FAIL_CLASS_IO_OTHER = "io_other";

    /**
     * 将 Throwable 和 HTTP 响应码映射到错误码
     *
     * @param throwable 异常对象(可为null)
     * @param httpStatus HTTP 响应码(无响应时为-1)
     * @return 映射后的错误码
     */
    public static CoreErrorCode map(Throwable throwable, int httpStatus) {
        String failClass = getFailClass(throwable, httpStatus);
        return map(failClass, httpStatus);
    }

    /**
     * 根据失败分类映射到错误码
     *
     * @param failClass 失败分类
     * @param httpStatus HTTP 响应码
     * @return 映射后的错误码
     */
    static CoreErrorCode map(String failClass, int httpStatus) {
        // A null class gets the same generic IO code as io_other and any unrecognized string.
        if (failClass == null) {
            return CoreErrorCode.RC_NETWORK_THROWS_IOEXCEPTION;
        }

        switch (failClass) {
            case FAIL_CLASS_DNS:
                return CoreErrorCode.RC_NET_DNS_RESOLVE_FAILED;

            case FAIL_CLASS_TIMEOUT:
                return CoreErrorCode.RC_NETWORK_THROWS_SOCKET_TIMEOUT_EXCEPTION;

            case FAIL_CLASS_SSL_CERT:
                return CoreErrorCode.RC_NET_SSL_CERT_INVALID;

            case FAIL_CLASS_TLS_HANDSHAKE:
                return CoreErrorCode.RC_NET_TLS_HANDSHAKE_FAILED;

            case FAIL_CLASS_TCP_CONNECT:
                return CoreErrorCode.RC_NET_TCP_CONNECT_FAILED;

            case FAIL_CLASS_NO_NETWORK:
                return CoreErrorCode.RC_NET_UNAVAILABLE;

            case FAIL_CLASS_SERVER:
                // 特殊处理:403/404 映射为文件过期
                if (httpStatus == HttpURLConnection.HTTP_FORBIDDEN
                        || httpStatus == HttpURLConnection.HTTP_NOT_FOUND) {
                    return CoreErrorCode.RC_FILE_EXPIRED;
                }
                return CoreErrorCode.RC_NET_SERVER_ERROR;

            case FAIL_CLASS_IO_OTHER:
            default:
                return CoreErrorCode.RC_NETWORK_THROWS_IOEXCEPTION;
        }
    }

    /**
     * 根据 Throwable 和 HTTP 响应码确定失败分类
     *
     * @param throwable 异常对象(可为null)
     * @param httpStatus HTTP 响应码(无响应时为-1)
     * @return 失败分类字符串
     */
    public static String getFailClass(Throwable throwable, int httpStatus) {
        // HTTP 4xx/5xx 响应
        if (httpStatus >= 400 && httpStatus <= 599) {
            // A 4xx or 5xx status wins over the exception type, so status 503 with a
            // SocketTimeoutException still counts as server. Statuses outside 400–599 fall through
            // to the type checks.
            return FAIL_CLASS_SERVER;
        }

        // 无异常对象
        if (throwable == null) {
            return FAIL_CLASS_IO_OTHER;
        }

        // SDK 内部 HTTP 异常
        if (throwable instanceof RCHttpException) {
            return FAIL_CLASS_SERVER;
        }

        // DNS解析失败
        if (throwable instanceof UnknownHostException) {
            return FAIL_CLASS_DNS;
        }

        // 超时异常
        if (throwable instanceof SocketTimeoutException) {
            return FAIL_CLASS_TIMEOUT;
        }

        // TCP连接失败
        if (throwable instanceof ConnectException) {
            return FAIL_CLASS_TCP_CONNECT;
        }

        // SSL/TLS证书异常
        if (throwable instanceof SSLPeerUnverifiedException) {
            return FAIL_CLASS_SSL_CERT;
        }

        // SSL/TLS握手异常(检测证书错误)
        if (throwable instanceof SSLHandshakeException) {
            // A handshake failure counts as a certificate problem when its cause is a
            // CertificateException, or when its message contains "certificate", "Certificate" or
            // "trust anchor". Otherwise it is tls_handshake. The message match is case-sensitive
            // apart from the two spellings of "certificate".
            Throwable cause = throwable.getCause();
            if (cause instanceof CertificateException) {
                return FAIL_CLASS_SSL_CERT;
            }
            // 通过错误消息关键字检测证书问题
            String message = throwable.getMessage();
            if (message != null
                    && (message.contains("certificate")
                    || message.contains("Certificate")
                    || message.contains("trust anchor"))) {
                return FAIL_CLASS_SSL_CERT;
            }
            return FAIL_CLASS_TLS_HANDSHAKE;
        }

        // IO异常(作为兜底)
        if (throwable instanceof IOException) {
            return FAIL_CLASS_IO_OTHER;
        }

        // 其他异常
        return FAIL_CLASS_IO_OTHER;
    }

    /**
     * 判断给定的失败分类是否需要采集诊断信息
     *
     * @param failClass 失败分类
     * @return true表示需要采集诊断信息
     */
    public static boolean shouldCollectDiagnose(String failClass) {
        // Returns true for each of the eight class constants and false only for null or any other
        // string.
        return FAIL_CLASS_DNS.equals(failClass)
                || FAIL_CLASS_TCP_CONNECT.equals(failClass)
                || FAIL_CLASS_TIMEOUT.equals(failClass)
                || FAIL_CLASS_NO_NETWORK.equals(failClass)
                || FAIL_CLASS_TLS_HANDSHAKE.equals(failClass)
                || FAIL_CLASS_SSL_CERT.equals(failClass)
                || FAIL_CLASS_SERVER.equals(failClass)
                || FAIL_CLASS_IO_OTHER.equals(failClass);
    }
}
