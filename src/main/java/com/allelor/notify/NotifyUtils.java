package com.allelor.notify;

import java.util.UUID;

class NotifyUtils {

    /**
     * A new random id for this device, used as its registrant slug.
     */
    static String generateDeviceUUID() {
        // Gives a new value on every call, so callers must keep it to reuse one slug.
        return UUID.randomUUID().toString();
    }
}
