/*
 * Robolectric tests for PermissionHelper. Each test attaches a PermissionHelper fragment under its
 * TAG to a fresh activity, then either queries permission states or drives queued requests by
 * answering the system's permission intent and reading the sticky PermissionResultsEvent from the
 * default EventBus. The second test relies on requests running strictly one after another, with a
 * reason dialog shown before its intent.
 */
package com.allelor.module_commons.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * Extra keys of the framework's permission request intent; answer echoes the requested names
     * and adds one result per name.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // commitNow attaches the fragment synchronously, so it is in place before any test body
        // runs.
        activity.getFragmentManager().beginTransaction().add(new PermissionHelper(), PermissionHelper.TAG).commitNow();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Sticky events stay on the default bus across tests, so clearing them keeps one test from
        // reading another's result.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void havePermissionTellsGrantedDeniedAndFlagged() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PermissionHelper.PermissionState.YES, PermissionHelper.havePermission(activity, Manifest.permission.CAMERA));
        assertEquals(PermissionHelper.PermissionState.DENIED, PermissionHelper.havePermission(activity, Manifest.permission.RECORD_AUDIO));

        // A true boolean stored in default preferences under the permission's own name turns the
        // answer for an ungranted permission from DENIED into NO.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Manifest.permission.RECORD_AUDIO, true).commit();
        assertEquals(PermissionHelper.PermissionState.NO, PermissionHelper.havePermission(activity, Manifest.permission.RECORD_AUDIO));

        // Each name maps to the same state that havePermission gives it, so CAMERA is YES,
        // RECORD_AUDIO NO and READ_CONTACTS DENIED.
        Map<String, PermissionHelper.PermissionState> states = PermissionHelper.havePermissions(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS});
        assertEquals(PermissionHelper.PermissionState.YES, states.get(Manifest.permission.CAMERA));
        assertEquals(PermissionHelper.PermissionState.NO, states.get(Manifest.permission.RECORD_AUDIO));
        assertEquals(PermissionHelper.PermissionState.DENIED, states.get(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void requestsGoOutOneAtATimeWithTheReasonFirstAndPostTheirResults() {
        // The second request waits in a queue: while the first is unanswered, no second intent and
        // no reason dialog appear.
        PermissionHelper.requestPermissions(1, Manifest.permission.CAMERA);
        PermissionHelper.requestPermissions(2, new PermissionRequest("Location", "To find stores near you", Manifest.permission.ACCESS_FINE_LOCATION));

        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, first.getStringArrayExtra(NAMES));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denying the first posts code 1 with CAMERA denied; only then does request 2 begin,
        // showing its reason dialog before any intent starts.
        answer(first, PackageManager.PERMISSION_DENIED);
        PermissionResultsEvent denied = EventBus.getDefault().getStickyEvent(PermissionResultsEvent.class);
        assertEquals(1, denied.getRequestCode());
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), denied.getDeniedPermissions());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To find stores near you", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Clicking the positive button and idling the main looper lets the location request intent
        // start.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent second = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, second.getStringArrayExtra(NAMES));
        answer(second, PackageManager.PERMISSION_GRANTED);
        PermissionResultsEvent granted = EventBus.getDefault().getStickyEvent(PermissionResultsEvent.class);
        assertEquals(2, granted.getRequestCode());
        // A full grant posts an empty denied list, not null.
        assertTrue(granted.getDeniedPermissions().isEmpty());
    }

    /**
     * Builds the result the system would send back, with the requested names and a single result
     * because each request here holds one permission; idling the looper runs the handling posted
     * to the main thread.
     */
    private void answer(Intent request, int result) {
        Intent data = new Intent()
                .putExtra(NAMES, request.getStringArrayExtra(NAMES))
                .putExtra(RESULTS, new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
