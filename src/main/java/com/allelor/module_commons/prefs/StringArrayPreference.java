/*
 * Keeps a list of strings in SharedPreferences as one string under a single key, joined with a
 * delimiter that defaults to ",". get splits the stored string back into a new list, and append
 * and remove each read through get, change that list and write it back through set. set removes
 * the key instead of storing an empty list, so an empty list is never stored.
 */
package com.allelor.module_commons.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringArrayPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final List<String> defaultValue;
    private final String delimiter;

    public StringArrayPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringArrayPreference(SharedPreferences preferences, String key, List<String> defaultValue) {
        this(preferences, key, defaultValue, ",");
    }

    public StringArrayPreference(SharedPreferences preferences, String key, List<String> defaultValue, String delimiter) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.delimiter = delimiter;
    }

    /**
     * A missing or empty stored string returns defaultValue, which may be null. Otherwise the
     * result is a fresh ArrayList, which is why append and remove can add to it and remove from
     * it. split reads the delimiter as a regular expression and drops trailing empty pieces.
     */
    public List<String> get() {
        String data = preferences.getString(key, null);
        if(data == null || data.length() == 0) {
            return defaultValue;
        }

        return new ArrayList<>(Arrays.asList(data.split(delimiter)));
    }

    public boolean isSet() {
        return preferences.contains(key);
    }

    /**
     * Writes go through apply, which commits asynchronously.
     */
    public void set(List<String> value) {
        if(value == null || value.size() == 0) {
            delete();
            return;
        }

        String data = TextUtils.join(delimiter, value);
        preferences.edit().putString(key, data).apply();
    }

    public void append(String object) {
        append(object, false);
    }

    /**
     * With isUnique set, an element already present leaves the list as it is. For example, with
     * "a,b" stored, append("b", true) changes nothing and append("c") stores "a,b,c".
     */
    public void append(String object, boolean isUnique) {
        List<String> list = get();

        if(list == null || list.size() == 0) {
            set(Arrays.asList(object));
            return;
        }

        if(isUnique && list.contains(object)) {
            return;
        }

        list.add(object);
        set(list);
    }

    public void remove(String object) {
        remove(object, false);
    }

    /**
     * Without removeAll only the first match goes, so "a,b,a" becomes "b,a"; with removeAll it
     * becomes "b". A list left empty is deleted by set.
     */
    public void remove(String object, boolean removeAll) {
        List<String> list = get();

        if(list == null || list.size() == 0 || !list.contains(object)) {
            return;
        }

        if(removeAll) {
            list.removeAll(Arrays.asList(object));
        } else {
            list.remove(object);
        }

        set(list);
    }

    public void delete() {
        preferences.edit().remove(key).apply();
    }

}
