package com.allelor.notify;

/**
 * Receives the result of a NotifyManager call: the service's answer, or readable error text.
 */
public interface NotifyCallback<T> {

    void onSuccess(T result);

    /**
     * The text may come from the service, e.g. "Invalid client key.", or from the network layer.
     */
    void onFailure(String error);
}
