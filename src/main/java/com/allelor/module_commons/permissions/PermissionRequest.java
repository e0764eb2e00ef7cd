package com.allelor.module_commons.permissions;

/**
 * Permissions to request together, with an optional title and reason shown to the user first.
 */
public class PermissionRequest {

    private final String title;
    private final String reason;
    private final String[] permissions;

    public PermissionRequest(String title, String reason, String... permissions) {
        this.title = title;
        this.reason = reason;
        // Permissions are varargs, so callers can list names one by one or pass an existing array.
        this.permissions = permissions;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
