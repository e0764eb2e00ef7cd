package com.allelor.notify.model;

/**
 * The service's envelope around a single result.
 */
public class ItemWrapper<T> {
    /**
     * Filled by Gson from the "item" key; null when the response lacks it.
     */
    public T item;
}
