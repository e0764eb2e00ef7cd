package com.allelor.notify;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.allelor.notify.model.ListWrapper;
import com.allelor.notify.model.Notification;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NotifyManager {

    private static NotifyManager notifyManager;

    private final NotifyDomain notifyDomain;
    private final String variant;

    private NotifyManager(NotifyDomain notifyDomain, String variant) {
        this.notifyDomain = notifyDomain;
        this.variant = variant;
    }

    /**
     * Returns a reference to the singleton NotifyManager.
     * There is a RuntimeException thrown when called prior to initialize being completed
     *
     * @return an initialized NotifyManager
     */
    public static NotifyManager get() {
        // Throws until initialize has run at least once; there is no lazy creation.
        if (notifyManager == null) {
            throw new RuntimeException("Initialize has not been called.");
        }

        return notifyManager;
    }

    /**
     * This performs all critical setup for the singleton. Such as initializing retrofit and
     * generating APIServices.  The singleton can not be used in any way until this completes.
     * This method makes use of the default OkHttpClient so nothing will be overridden.
     *
     * @param context the host context
     * @param authToken the API authentication to use for all requests
     * @param variant the String identifier used to separate push messages for your different apps.
     */
    public static void initialize(@NonNull Context context, @NonNull String authToken, @NonNull String variant) {
        initialize(context, authToken, variant, null);
    }

    /**
     * This performs all critical setup for the singleton. Such as initializing retrofit and
     * generating APIServices.  The singleton can not be used in any way until this completes.
     *
     * @param context the host context
     * @param authToken the API authentication to use for all requests
     * @param variant the String identifier used to separate push messages for your different apps.
     * @param client an OkHttpClient used to override generating a new OkHttpClient as needed.
     */
    public static void initialize(@NonNull Context context, @NonNull String authToken, @NonNull String variant, @Nullable OkHttpClient client) {
        // Preferences must be opened before anything else, because every group id, device id and
        // retry lookup reads the static SharedPreferences set here.
        NotifyPreferences.initialize(context);

        if (client == null) {
            client = new OkHttpClient();
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://service.example/api/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

        notifyManager = new NotifyManager(new NotifyDomain(retrofit.create(NotifyService.class), authToken), variant);
    }

    /**
     * Sets the group id to add to all requests moving forward.  The group id is stored in app
     * preferences and is deleted via the logout command.
     *
     * @param groupId id for your user internally that the pushes will be associated with.
     */
    public void setGroupId(@NonNull String groupId) {
        NotifyPreferences.setGroupId(groupId);
    }

    /**
     * Simple boolean telling you if setGroupId has been called or not.
     *
     * @return true if the group id is set otherwise false
     */
    public boolean isGroupIdSet() {
        // Reads storage each time, so this reflects setGroupId and logout immediately.
        return NotifyPreferences.getGroupId() != null;
    }

    /**
     * Returns the current group id that is being used for all app requests.
     *
     * @return current group id or null if not set.
     */
    public String getGroupId() {
        return NotifyPreferences.getGroupId();
    }

    /**
     * Getter for the variant identifier
     *
     * @return variant identifier
     */
    public String getVariant() {
        return variant;
    }

    /**
     * Gets all currently registered notification services for the current group id
     *
     * @param notifyCallback an optional callback for the result.
     */
    public void getRegistrations(@Nullable NotifyCallback<List<Registration>> notifyCallback) {
        String groupId = checkForGroupId();

        // A null callback is swapped for an EmptyCallback so the domain can always call it without
        // null checks.
        notifyCallback = notifyCallback == null ? new EmptyCallback<List<Registration>>() : notifyCallback;
        notifyDomain.getRegistrations(groupId, notifyCallback);
    }

    /**
     * Returns the push registration for this device
     *
     * @param notifyCallback an optional callback for the result.
     */
    public void getPushRegistration(@Nullable NotifyCallback<Registration> notifyCallback) {
        String groupId = checkForGroupId();
        String slug = checkForDeviceId();

        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        notifyDomain.getRegistration(groupId, slug, notifyCallback);
    }

    /**
     * Sends the user's location to the notification group.
     *
     * @param latitude latitude of the user.
     * @param longitude longitude of the user.
     * @param accuracy an optional String specifying how accurate the location is.
     * @param altitude an optional String specifying the altitude of the user.
     * @param notifyCallback an optional callback for the result.
     */
    public void updateTelemetry(@NonNull Double latitude, @NonNull Double longitude, @Nullable String accuracy, @Nullable String altitude, @Nullable NotifyCallback<Telemetry> notifyCallback) {
        String groupId = checkForGroupId();

        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        Telemetry telemetry = new Telemetry(altitude, accuracy, latitude, longitude);
        notifyDomain.updateTelemetry(groupId, telemetry, notifyCallback);
    }

    /**
     * Creates or updates the push registration for this device under the current groupId.
     * Retries previously failed removal registrations first if any exist and then continues
     * with creation.
     *
     * @param pushToken the push token identifier
     * @param platform the push service name
     * @param subscriptions group subscriptions
     * @param notifyCallback an optional callback for the result.
     */
    public void registerForPush(@NonNull String pushToken, @NonNull String platform, @Nullable List<String> subscriptions, @Nullable NotifyCallback<Registration> notifyCallback) {
        String groupId = checkForGroupId();
        String slug = checkForDeviceId();
        // Runs before the new registration is built so removals from old groups are queued ahead
        // of the create/update request.
        checkForFailedDeletions();

        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        Registration registration = new Registration.Builder()
                .setSlug(slug)
                .setIdentifier(pushToken)
                .setService(platform)
                .setVariant(variant)
                .setSubscriptions(subscriptions)
                .build();

        notifyDomain.createUpdateRegistration(groupId, slug, registration, notifyCallback);
    }

    /**
     * Unregisters this device token from the current group id so that no further notifications can
     * reach this device until re-registered
     *
     * @param notifyCallback an optional callback for the result.
     */
    public void unRegisterForPush(@Nullable NotifyCallback<Void> notifyCallback) {
        String groupId = checkForGroupId();
        String slug = checkForDeviceId();

        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        // The identifier is blanked because only the slug is needed to address the registrant
        // being removed.
        Registration registration = new Registration.Builder()
                .setSlug(slug)
                .setIdentifier("")
                .build();
        notifyDomain.removeRegistration(groupId, slug, registration, notifyCallback);
    }

    /**
     * Updates the main registration identifier without changing any of the subscriptions in the registration
     * for this device under the current groupId.
     *
     * @param pushToken the push token identifier.
     * @param platform the push service name.
     * @param notifyCallback an optional callback for the result.
     */
    public void updatePushKey(@NonNull String pushToken, @NonNull String platform, @Nullable NotifyCallback<Registration> notifyCallback) {
        String groupId = checkForGroupId();
        String slug = checkForDeviceId();

        notifyCallback = notifyCallback == null ? new EmptyCallback<Registration>() : notifyCallback;
        // Subscriptions are left unset here, unlike registerForPush, so the registration is sent
        // with only the key, service and variant.
        Registration registration = new Registration.Builder()
                .setSlug(slug)
                .setIdentifier(pushToken)
                .setService(platform)
                .setVariant(variant)
                .build();

        notifyDomain.createUpdateRegistration(groupId, slug, registration, notifyCallback);
    }

    /**
     * Adds a new subscription to the device's push registration
     *
     * @param subscription name of the group to associate with this device
     * @param notifyCallback an optional callback for the result.
     */
    public void addPushSubscription(@NonNull String subscription, @Nullable NotifyCallback<Registration> notifyCallback) {
        // Empty or null names are dropped silently, so no request is sent and the callback is
        // never invoked.
        if (TextUtils.isEmpty(subscription)) {
            return;
        }

        addPushSubscriptions(Arrays.asList(subscription), notifyCallback);
    }

    /**
     * Adds new subscriptions to the device's push registration
     *
     * @param subscriptions list of new group names to associate with this device
     * @param notifyCallback an optional callback for the result.
     */
    public void addPushSubscriptions(@NonNull List<String> subscriptions, @Nullable NotifyCallback<Registration> notifyCallback) {
        // An empty list returns before the group id check, so it neither throws nor calls the
        // callback.
        if (subscriptions.size() == 0) {
            return;
        }

        String groupId = checkForGroupId();
        String slug = checkForDeviceId();

        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        // Only subscriptions are set, so the body carries no slug, token or variant; the
        // registrant is picked by the path.
        Registration registration = new Registration.Builder()
                .setSubscriptions(subscriptions)
                .build();

        notifyDomain.addSubscriptions(groupId, slug, registration, notifyCallback);
    }


    /**
     * Removes a subscription from the device's push registration
     *
     * @param subscription name of a group to detach from this device
     * @param notifyCallback an optional callback for the result.
     */
    public void removePushSubscription(@NonNull String subscription, @Nullable NotifyCallback<Registration> notifyCallback) {
        if (TextUtils.isEmpty(subscription)) {
            return;
        }

        removePushSubscriptions(Arrays.asList(subscription), notifyCallback);
    }

    /**
     * Removes subscriptions from the device's push registration
     *
     * @param subscriptions names of the groups to detach from this device
     * @param notifyCallback an optional callback for the result.
     */
    public void removePushSubscriptions(@NonNull List<String> subscriptions, @Nullable NotifyCallback<Registration> notifyCallback) {
        // Same early return as addPushSubscriptions: no request, no callback, no group id check.
        if (subscriptions.size() == 0) {
            return;
        }

        String groupId = checkForGroupId();
        String slug = checkForDeviceId();
        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;

        Registration registration = new Registration.Builder()
                .setSubscriptions(subscriptions)
                .build();

        notifyDomain.removeSubscriptions(groupId, slug, registration, notifyCallback);
    }

    /**
     * Return a list of notifications for the current group and variant after the provided date.
     *
     * @param since the calendar specifying when to start sending notifications
     * @param notifyCallback an optional callback for the result.
     */
    public void getNotifications(@Nullable Calendar since, @Nullable NotifyCallback<ListWrapper<Notification>> notifyCallback) {
        // A null Calendar passes a null Date, which asks for notifications with no start date.
        getNotifications(since == null ? null : since.getTime(), notifyCallback);
    }

    /**
     * Return a list of notifications for the current group and variant after the provided date.
     *
     * @param since the date when to start sending notifications
     * @param notifyCallback an optional callback for the result.
     */
    public void getNotifications(@Nullable Date since, @Nullable NotifyCallback<ListWrapper<Notification>> notifyCallback) {
        String groupId = checkForGroupId();
        notifyCallback = notifyCallback == null ? new EmptyCallback<>() : notifyCallback;
        notifyDomain.getNotifications(groupId, variant, since, notifyCallback);
    }

    /**
     * Unregisters this device from push notifications and deletes the stored group id.
     */
    public void logout() {
        // The group id is still present here, so the removal targets the current group; deleting
        // it first would make unRegisterForPush throw.
        unRegisterForPush(null);
        // The device id is left in place, so a later registration reuses the same slug.
        NotifyPreferences.deleteGroupId();
    }

    /**
     * Retries removals for group ids stored in the deleted-ids preference, and fires one DELETE
     * per stored id with a no-op callback, so results are never reported to the caller. Nothing
     * here clears the stored list, so the same ids are sent again on every registerForPush call.
     */
    private void checkForFailedDeletions() {
        List<String> groupIds = NotifyPreferences.getDeletedIdsPref().get();

        // A null list means no removals were ever stored; an empty list simply loops zero times.
        if (groupIds == null) return; // Nothing to do, leave now.

        // Retry removing this device's registration from each stored group id.
        String currentSlug = checkForDeviceId();
        Registration registration = new Registration.Builder()
                .setSlug(currentSlug)
                .setIdentifier("")
                .build();

        for (String oldGroupId: groupIds) {
            notifyDomain.removeRegistration(oldGroupId, currentSlug, registration, new EmptyCallback<Void>());
        }
    }

    /**
     * Throws unless setGroupId has been called, so every group-scoped request fails fast instead
     * of sending a null path segment.
     */
    private String checkForGroupId() {
        String groupId = NotifyPreferences.getGroupId();

        if (groupId == null) {
            throw new RuntimeException("Must have a group id set before managing registrations");
        }

        return groupId;
    }

    /**
     * Returns the persisted device id, creating and storing a UUID on first use, so every later
     * call reuses the same slug across launches.
     */
    private String checkForDeviceId() {
        String deviceId = NotifyPreferences.getDeviceId();

        // If it is null, we will generate a new one and set it up for use.
        if (deviceId == null) {
            // setDeviceId returns its argument, so the generated UUID is both stored and used for
            // this request.
            deviceId = NotifyPreferences.setDeviceId(NotifyUtils.generateDeviceUUID());
        }

        return deviceId;
    }
}
