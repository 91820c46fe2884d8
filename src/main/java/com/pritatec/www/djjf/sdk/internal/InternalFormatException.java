package com.pritatec.www.djjf.sdk.internal;

/**
 * Exception thrown when a message has an invalid format or data
 */
public class InternalFormatException extends RuntimeException {

    /**
     * Unchecked exception, so callers such as JsBridge.echo must catch it explicitly to turn it
     * into a result code.
     */
    public InternalFormatException() {
    }

    public InternalFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
