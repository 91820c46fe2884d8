package com.pritatec.www.djjf.sdk;

/**
 * Callback interface for passing an operation result.
 *
 * @see Sdk
 */
public interface ResultCallback {
    /**
     * Called when an operation is ended.
     *
     * @param code    result code, 0 means OK
     * @param message a message describe this result
     */
    void onResult(int code, String message);

}
