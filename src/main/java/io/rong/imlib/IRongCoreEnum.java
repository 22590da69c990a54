/*
 * Holds CoreErrorCode, the error codes callers receive, where each constant carries its own fixed
 * number.
 */
package io.rong.imlib;

public class IRongCoreEnum {

    /**
     * Error codes reported to callers. Each code is the number a caller sees.
     */
    public enum CoreErrorCode {
        /**
         * The codes run from 30001 to 30009 in declaration order. getValue reports the number
         * given to the constructor, not the ordinal.
         */
        RC_NETWORK_THROWS_IOEXCEPTION(30001),
        RC_NETWORK_THROWS_SOCKET_TIMEOUT_EXCEPTION(30002),
        RC_NET_DNS_RESOLVE_FAILED(30003),
        RC_NET_TCP_CONNECT_FAILED(30004),
        RC_NET_TLS_HANDSHAKE_FAILED(30005),
        RC_NET_SSL_CERT_INVALID(30006),
        RC_NET_UNAVAILABLE(30007),
        RC_NET_SERVER_ERROR(30008),
        RC_FILE_EXPIRED(30009);

        private final int value;

        CoreErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
