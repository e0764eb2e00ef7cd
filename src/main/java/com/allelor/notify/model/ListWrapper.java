package com.allelor.notify.model;

import java.util.List;

/**
 * The service's envelope around a list of results.
 */
public class ListWrapper<T> {
    /**
     * Filled by Gson from the "item" key; null rather than empty when the key is absent.
     */
    public List<T> item;
}
