package com.allelor.module_commons.permissions;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Headless fragment that serializes runtime permission requests: pending requests wait in a static
 * queue and only one system dialog is in flight at a time, so results from one request never
 * overlap another.
 */
public class PermissionHelper extends Fragment {
    public final static String TAG = "PERMISSIONS_HELPER";
    private static PermissionHelper instanceOfMe;
    /**
     * Insertion order is the request order; the first entry is always the next one shown, keyed by
     * request code so a code is queued at most once.
     */
    private static final LinkedHashMap<Integer, PermissionRequest> permissionsToRequest = new LinkedHashMap<>();
    /**
     * Request codes already handed to the system and awaiting a result; a result for any other
     * code is passed to the superclass untouched.
     */
    private static final List<Integer> requestedPermissions = new ArrayList<>();
    /**
     * Gate that keeps a second dialog or system prompt from opening while one is pending; it is
     * cleared on result and on detach.
     */
    private static boolean requestingPermission = false;

    /**
     * PermissionState
     *
     * YES - permission has been granted
     * NO - permission is not granted and its preference flag is set
     * DENIED - permission is not granted and its preference flag is not set
     */
    public enum PermissionState {
        YES, NO, DENIED
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        // Set before resuming the queue so requestPermissions can reach this instance straight
        // away.
        instanceOfMe = this;
        super.onAttach(context);
        // After a reattach, a request still awaiting its result keeps the queue blocked until that
        // result arrives.
        requestingPermission = !requestedPermissions.isEmpty();
        requestNextPermissionWithReason();
    }

    @Override
    public void onDetach() {
        // Cleared so static callers queue instead of calling into a detached fragment; the queue
        // itself survives detach.
        instanceOfMe = null;
        requestingPermission = false;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding codes are dropped on destroy, so a result arriving later for one of them
        // goes to the superclass instead of being posted.
        requestedPermissions.clear();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for codes this helper requested are handled; other codes belong to whoever
        // asked for them.
        if (!requestedPermissions.contains(requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        // Sticky so a subscriber that registers after the result still receives it; an empty
        // denied list means every permission was granted.
        EventBus.getDefault().postSticky(new PermissionResultsEvent(requestCode, deniedPermissions));
        // Cast to Integer so remove(Object) is called and not remove(int index).
        requestedPermissions.remove(((Integer) requestCode));
        requestingPermission = false;
        // Clears the gate first, then starts the next queued request, so queued requests run one
        // after another.
        requestNextPermissionWithReason();
    }

    /**
     * havePermission
     *
     * used to check whether you have the permission or have never asked permission
     * @param context
     * @param permission
     * @return PermissionState
     */
    public static PermissionState havePermission(Context context, String permission) {
        // Granted gives YES; otherwise a stored boolean under the permission name picks NO when
        // set and DENIED when unset or never written.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return PermissionState.YES;
        else return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(permission, false) ? PermissionState.NO : PermissionState.DENIED;
    }

    /**
     * havePermissions
     *
     * used to check whether has the permissions or have never asked permission
     * @param context
     * @param permissions
     * @return map of each permission to its PermissionState
     */
    public static Map<String, PermissionState> havePermissions(Context context, String[] permissions) {
        Map<String, PermissionState> permissionStateSet = new HashMap<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                permissionStateSet.put(permission, PermissionState.YES);
            else permissionStateSet.put(permission, PreferenceManager.getDefaultSharedPreferences(context).getBoolean(permission, false) ? PermissionState.NO : PermissionState.DENIED);
        }
        return permissionStateSet;
    }

    /**
     * requestPermissions
     *
     * Requests an array of permissions
     * You may use this to determine if the user has never asked permission OR the user has marked
     * to never ask again {@link #havePermission(Context, String)} and only call this method
     * if the user has never asked.
     * @param permissionsRequestCode the request code you receive back from the results callback
     * @param permissions array of permission strings you need
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(int permissionsRequestCode, String... permissions) {
        requestPermissions(permissionsRequestCode, new PermissionRequest(null, null, permissions));
    }

    /**
     * requestPermissions
     *
     * Requests an array of permissions, giving a reason for the permissions first
     * You may use this to determine if the user has never asked permission OR the user has marked
     * to never ask again {@link #havePermission(Context, String)} and only call this method
     * if the user has never asked.
     * @param permissionsRequestCode the request code you receive back from the results callback
     * @param permissionRequest to request
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(int permissionsRequestCode, PermissionRequest permissionRequest) {
        // With an attached instance and nothing pending, the request goes straight to the front of
        // the queue and starts now.
        if (instanceOfMe != null && !requestingPermission) {
            permissionsToRequest.put(permissionsRequestCode, permissionRequest);
            instanceOfMe.requestNextPermissionWithReason();
        } else if (!permissionsToRequest.containsKey(permissionsRequestCode) && !requestedPermissions.contains(permissionsRequestCode)){
            permissionsToRequest.put(permissionsRequestCode, permissionRequest);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestNextPermissionWithReason() {
        // Below API M there is no runtime prompt, so the queue is never processed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestingPermission) {
            return;
        }
        if (!permissionsToRequest.isEmpty()) {
            // The gate is set before the reason dialog so nothing else starts while the user reads
            // it.
            requestingPermission = true;
            // Peeks at the head without removing it; requestNextPermission removes it once it is
            // actually sent.
            PermissionRequest permissionsRequest = permissionsToRequest.entrySet().iterator().next().getValue();

            if (!TextUtils.isEmpty(permissionsRequest.getReason())) {
                showReason(permissionsRequest.getTitle(), permissionsRequest.getReason());
            } else {
                requestNextPermission();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestNextPermission() {
        // Needs an attached fragment for the system call; if not added, the head stays queued.
        if (!isAdded() || permissionsToRequest.isEmpty()) return;

        Map.Entry<Integer, PermissionRequest> permissions = permissionsToRequest.entrySet().iterator().next();
        requestingPermission = true;
        requestPermissions(permissions.getValue().getPermissions(), permissions.getKey());
        // Recorded as outstanding before leaving the queue so a repeat request with the same code
        // is still rejected.
        requestedPermissions.add(permissions.getKey());
        permissionsToRequest.remove(permissions.getKey());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showReason(String title, String reason) {
        new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setMessage(reason)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    requestNextPermission();
                }
            })
            .setCancelable(false)
            .show();
    }
}
