/*
 * Robolectric tests of NotifyManager against NotifyServiceStub, an in-process service reached
 * through the stub's OkHttp client. setUp initializes the singleton with key "client-key" and
 * variant "shop", clears the static deleted-ids preference and sets group "user-1". Every call
 * goes through succeed or fail, which pass an Answer callback, wait for OkHttp's in-flight calls
 * and then drain the main looper where the callbacks run. The tests cover the initialize and
 * group-id preconditions, one registrant per device, subscription edits, telemetry, the time
 * filter on notifications, retry of a failed unregister, and error text.
 */
package com.allelor.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allelor.module_commons.utils.api.NoConnectivityException;
import com.allelor.notify.model.ListWrapper;
import com.allelor.notify.model.Notification;
import com.allelor.notify.stub.NotifyServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {

    /**
     * The stub accepts only "client-key"; calls made with any other key fail.
     */
    private final NotifyServiceStub service = new NotifyServiceStub("client-key");
    /**
     * Kept so await can watch this client's dispatcher; every initialize replaces it.
     */
    private OkHttpClient client;
    private NotifyManager manager;

    @Before
    public void setUp() {
        initialize("client-key", service.client());
        // Static, so it outlives the preferences of earlier tests.
        NotifyPreferences.getDeletedIdsPref().delete();
        manager.setGroupId("user-1");
    }

    @Test
    public void getThrowsBeforeInitializeAndGroupScopedCallsThrowBeforeSetGroupId() throws Exception {
        // Clears the private static singleton by reflection, so get runs as it would before any
        // initialize.
        Field singleton = NotifyManager.class.getDeclaredField("notifyManager");
        singleton.setAccessible(true);
        singleton.set(null, null);
        assertThrows(RuntimeException.class, NotifyManager::get);

        initialize("client-key", service.client());
        assertEquals("shop", NotifyManager.get().getVariant());
        // With the stored group id deleted, group-scoped calls throw at once, before sending any
        // request.
        NotifyPreferences.deleteGroupId();
        assertFalse(manager.isGroupIdSet());
        assertThrows(RuntimeException.class, () -> manager.getRegistrations(null));
        assertThrows(RuntimeException.class, () -> manager.updateTelemetry(1.0, 2.0, null, null, null));

        manager.setGroupId("user-2");
        assertTrue(manager.isGroupIdSet());
        assertEquals("user-2", manager.getGroupId());
    }

    @Test
    public void registerForPushCreatesThisDevicesRegistrantUnderOneSlug() {
        // A second registerForPush reuses the first slug and replaces the token rather than adding
        // a registrant, so the group lists exactly one, holding token-2.
        Registration first = succeed(callback -> manager.registerForPush("token-1", "fcm", Collections.singletonList("news"), callback));
        Registration second = succeed(callback -> manager.registerForPush("token-2", "fcm", Collections.singletonList("news"), callback));
        assertEquals(first.getSlug(), second.getSlug());

        Registration read = succeed(callback -> manager.getPushRegistration(callback));
        assertEquals(first.getSlug(), read.getSlug());
        assertEquals("token-2", read.getIdentifier());
        assertEquals("fcm", read.getService());
        // The variant comes from initialize, not from the registration call.
        assertEquals("shop", read.getVariant());
        assertEquals(Collections.singletonList("news"), read.getSubscriptions());

        List<Registration> all = succeed(callback -> manager.getRegistrations(callback));
        assertEquals(1, all.size());
        assertEquals("token-2", all.get(0).getIdentifier());
    }

    @Test
    public void updatePushKeyChangesTheTokenAndKeepsSubscriptions() {
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", Collections.singletonList("news"), callback));

        // Only the token changes; the subscriptions set at registration stay.
        Registration updated = succeed(callback -> manager.updatePushKey("token-2", "fcm", callback));

        assertEquals("token-2", updated.getIdentifier());
        assertEquals(Collections.singletonList("news"), updated.getSubscriptions());
    }

    @Test
    public void subscriptionsAreAddedAndRemovedAndEmptyOnesSendNothing() {
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", Collections.singletonList("news"), callback));

        // Only missing names are appended: [news] plus [deals, news] gives [news, deals], then
        // "events" gives [news, deals, events].
        this.<Registration>succeed(callback -> manager.addPushSubscriptions(Arrays.asList("deals", "news"), callback));
        Registration added = succeed(callback -> manager.addPushSubscription("events", callback));
        assertEquals(Arrays.asList("news", "deals", "events"), added.getSubscriptions());

        this.<Registration>succeed(callback -> manager.removePushSubscription("news", callback));
        // A name that is not subscribed, such as "nope", is ignored.
        Registration removed = succeed(callback -> manager.removePushSubscriptions(Arrays.asList("deals", "nope"), callback));
        assertEquals(Collections.singletonList("events"), removed.getSubscriptions());

        List<String> answers = new ArrayList<>();
        NotifyCallback<Registration> record = new NotifyCallback<Registration>() {
            @Override
            public void onSuccess(Registration result) {
                answers.add("success");
            }

            @Override
            public void onFailure(String error) {
                answers.add(error);
            }
        };
        // An empty name or empty list sends nothing and calls neither callback, and the stored
        // subscriptions stay as they were.
        manager.addPushSubscription("", record);
        manager.addPushSubscriptions(Collections.emptyList(), record);
        manager.removePushSubscription("", record);
        manager.removePushSubscriptions(Collections.emptyList(), record);
        await();
        assertTrue(answers.isEmpty());
        Registration unchanged = succeed(callback -> manager.getPushRegistration(callback));
        assertEquals(Collections.singletonList("events"), unchanged.getSubscriptions());
    }

    @Test
    public void updateTelemetrySendsAndReturnsTheLocation() {
        // Arguments run latitude, longitude, accuracy, altitude, as the assertions below show:
        // "12" is returned as accuracy and "34" as altitude.
        Telemetry telemetry = succeed(callback -> manager.updateTelemetry(52.52, 13.405, "12", "34", callback));

        assertEquals(52.52, telemetry.getLatitude(), 0);
        assertEquals(13.405, telemetry.getLongitude(), 0);
        assertEquals("12", telemetry.getAccuracy());
        assertEquals("34", telemetry.getAltitude());
    }

    @Test
    public void getNotificationsReturnsTheVariantsNotificationsSinceATimeInAnyZone() {
        // Only user-1 notifications with variant "shop" count, so the unfiltered query below
        // returns two.
        service.send("user-1", "shop", "2026-12-01T09:00:00+00:00", "{\"title\":\"Early\"}");
        // 11:00+01:00 is 10:00 UTC, one hour after the first notification.
        service.send("user-1", "shop", "2026-12-01T11:00:00+01:00", "{\"title\":\"Late\",\"push\":{\"badge\":2}}");
        service.send("user-1", "other-app", "2026-12-01T12:00:00+00:00", "{\"title\":\"Elsewhere\"}");
        service.send("user-2", "shop", "2026-12-01T12:00:00+00:00", "{\"title\":\"Someone else\"}");

        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Berlin is UTC+1 in December, so a start of 10:30 local is 09:30 UTC: Early at 09:00 UTC
        // is excluded and Late at 10:00 UTC is kept.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // A locale whose digits are not ASCII.
        Locale.setDefault(Locale.forLanguageTag("fa"));
        try {
            Calendar since = Calendar.getInstance();
            // clear zeroes every field first, so the start is exactly 10:30:00.000 rather than
            // carrying the current seconds.
            since.clear();
            since.set(2026, Calendar.DECEMBER, 1, 10, 30);
            List<Notification> late = this.<ListWrapper<Notification>>succeed(
                    callback -> manager.getNotifications(since, callback)).item;
            assertEquals(1, late.size());
            assertEquals("Late", late.get(0).getContent().getTitle());
            assertEquals(2, late.get(0).getContent().getPush().getBadge());
        } finally {
            // Restored in finally so a failed assertion cannot leave Berlin or the non-ASCII
            // locale in place for later tests.
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }

        // A null Date puts no lower bound on the time.
        List<Notification> all = this.<ListWrapper<Notification>>succeed(
                callback -> manager.getNotifications((Date) null, callback)).item;
        assertEquals(2, all.size());
    }

    @Test
    public void unRegisterForPushRemovesTheRegistrant() {
        // Null subscriptions are accepted.
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", null, callback));

        this.<Void>succeed(callback -> manager.unRegisterForPush(callback));

        assertTrue(this.<List<Registration>>succeed(callback -> manager.getRegistrations(callback)).isEmpty());
    }

    @Test
    public void failedUnregisterIsRetriedOnTheNextRegisterForPush() {
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", null, callback));
        // Re-initializing with a key the stub rejects makes unregister fail, and the group id is
        // kept in the deleted-ids preference for a later retry.
        initialize("revoked-key", service.client());
        this.<Void>fail(callback -> manager.unRegisterForPush(callback));
        assertEquals(Collections.singletonList("user-1"), NotifyPreferences.getDeletedIdsPref().get());

        // The next registerForPush, even under another group, retries the pending unregister
        // first: the list is cleared and user-1 has no registrants left.
        initialize("client-key", service.client());
        manager.setGroupId("user-2");
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", null, callback));

        assertNull(NotifyPreferences.getDeletedIdsPref().get());
        manager.setGroupId("user-1");
        assertTrue(this.<List<Registration>>succeed(callback -> manager.getRegistrations(callback)).isEmpty());
    }

    @Test
    public void logoutUnregistersAndClearsTheGroupId() {
        this.<Registration>succeed(callback -> manager.registerForPush("token-1", "fcm", null, callback));

        // logout takes no callback, so await is needed for its request to finish before the
        // checks.
        manager.logout();
        await();

        assertFalse(manager.isGroupIdSet());
        manager.setGroupId("user-1");
        assertTrue(this.<List<Registration>>succeed(callback -> manager.getRegistrations(callback)).isEmpty());
    }

    @Test
    public void failuresReachOnFailureAsText() {
        // A rejected key reaches onFailure as the service's own message.
        initialize("wrong-key", service.client());
        manager.setGroupId("user-1");
        assertEquals("Invalid client key.", this.<List<Registration>>fail(callback -> manager.getRegistrations(callback)));

        // An IOException of any other kind becomes a generic text.
        initialize("client-key", new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("connection reset");
        }).build());
        assertEquals("Unknown network error.", this.<List<Registration>>fail(callback -> manager.getRegistrations(callback)));

        // A NoConnectivityException's message is passed through unchanged.
        initialize("client-key", new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new NoConnectivityException("No internet connection.");
        }).build());
        assertEquals("No internet connection.", this.<List<Registration>>fail(callback -> manager.getRegistrations(callback)));
    }

    /**
     * Re-running initialize changes the key and client that later calls use, which the
     * key-swapping tests rely on; the manager is read again from get each time.
     */
    private void initialize(String key, OkHttpClient client) {
        this.client = client;
        NotifyManager.initialize(RuntimeEnvironment.getApplication(), key, "shop", client);
        manager = NotifyManager.get();
    }

    /** Lets OkHttp finish every call, then runs the callbacks that Retrofit posted to the main looper. */
    private void await() {
        // runningCallsCount counts in-flight asynchronous calls; the 10-second deadline lets a
        // stuck call fail the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T succeed(Consumer<NotifyCallback<T>> call) {
        Answer<T> answer = answer(call);
        // Passing the error as the assertion message shows the failure text when a call that
        // should succeed does not.
        assertNull(answer.error, answer.error);
        assertTrue(answer.succeeded);
        return answer.result;
    }

    private <T> String fail(Consumer<NotifyCallback<T>> call) {
        Answer<T> answer = answer(call);
        // Only checks that onSuccess never ran and returns whatever text onFailure received.
        assertFalse(answer.succeeded);
        return answer.error;
    }

    private <T> Answer<T> answer(Consumer<NotifyCallback<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        await();
        return answer;
    }

    /**
     * Records what the callback received; succeeded stays false unless onSuccess runs.
     */
    private static class Answer<T> implements NotifyCallback<T> {
        boolean succeeded;
        T result;
        String error;

        @Override
        public void onSuccess(T result) {
            succeeded = true;
            this.result = result;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
        }
    }
}
