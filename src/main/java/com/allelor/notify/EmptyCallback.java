package com.allelor.notify;

/**
 * Stands in for a null callback, so results with no listener are dropped.
 */
class EmptyCallback<T> implements NotifyCallback<T> {

    /**
     * Both methods do nothing, so a result sent here is discarded.
     */
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailure(String error) {
    }
}
