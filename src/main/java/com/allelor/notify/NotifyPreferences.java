/*
 * Keeps the notification group id, the generated device id and a stored list of deleted group ids
 * in one private SharedPreferences file. `initialize` must run before any other method, because
 * every accessor reads the static `sharedPreferences` field and dereferences it. Writes use
 * `apply()`, so the value is visible to the next read at once while the disk write finishes in the
 * background.
 */
package com.allelor.notify;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.allelor.module_commons.prefs.StringArrayPreference;

class NotifyPreferences {

    private static SharedPreferences sharedPreferences;
    private static StringArrayPreference deletedIdsPref;

    /**
     * Initialize the package member vars.  Necessary call before using anything in the domain.
     * @param context context used to open the shared preferences
     */
    static void initialize(Context context) {
        sharedPreferences = context.getSharedPreferences("com.allelor.notify", Context.MODE_PRIVATE);
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression, as
     * `checkForDeviceId` in `NotifyManager` does.
     */
    static String setGroupId(@NonNull String groupId) {
        sharedPreferences.edit().putString("notify_uid", groupId).apply();

        return groupId;
    }

    static String getGroupId() {
        // A null default marks an unset id; callers rely on null, not an empty string, to detect
        // it.
        return sharedPreferences.getString("notify_uid", null);
    }

    static void deleteGroupId() {
        sharedPreferences.edit().remove("notify_uid").apply();
    }

    static String setDeviceId(@NonNull String deviceId) {
        sharedPreferences.edit().putString("notify_deviceid", deviceId).apply();

        return deviceId;
    }

    static String getDeviceId() {
        return sharedPreferences.getString("notify_deviceid", null);
    }

    static void deleteDeviceId() {
        sharedPreferences.edit().remove("notify_deviceid").apply();
    }

    static StringArrayPreference getDeletedIdsPref() {
        // Built once on first use and bound to whatever `sharedPreferences` holds at that moment.
        if (deletedIdsPref == null) {
            deletedIdsPref = new StringArrayPreference(sharedPreferences, "notify_deleted_ids");
        }

        return deletedIdsPref;
    }
}
