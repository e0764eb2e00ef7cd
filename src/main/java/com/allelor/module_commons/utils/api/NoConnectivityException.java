package com.allelor.module_commons.utils.api;

import java.io.IOException;

/**
 * Thrown while making a call when there is no connection; its message is shown to the user.
 */
public class NoConnectivityException extends IOException {

    /**
     * Extends IOException so it can be thrown from an OkHttp interceptor.
     */
    public NoConnectivityException(String message) {
        super(message);
    }
}
