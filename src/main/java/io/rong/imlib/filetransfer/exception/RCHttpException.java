/*
 * Signals a file transfer request that the server answered with an error, carrying only a message.
 */
package io.rong.imlib.filetransfer.exception;

/**
 * A file transfer request that the server answered with an error.
 */
public class RCHttpException extends Exception {

    public RCHttpException(String message) {
        super(message);
    }
}
