package com.allelor.module_commons.permissions;

import java.util.List;

/**
 * Posted when a permission request is answered; an empty denied list means all were granted.
 */
public class PermissionResultsEvent {

    private final int requestCode;
    private final List<String> deniedPermissions;

    /**
     * The request code is the one passed when requesting, so each listener can pick out its own
     * answer.
     */
    public PermissionResultsEvent(int requestCode, List<String> deniedPermissions) {
        this.requestCode = requestCode;
        this.deniedPermissions = deniedPermissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }
}
