/*
 * Wraps each NotifyService endpoint in an asynchronous Retrofit call and turns its outcome into
 * one onSuccess or onFailure call on the caller's NotifyCallback. Every request passes the same
 * clientKey string, built once from the client id. Most success paths hand over the item field of
 * the response wrapper, getNotifications hands over the whole list wrapper, and the two removal
 * calls report null. Failure text comes from ApiErrorUtil and passes through cleanError.
 * removeRegistration and deleteRegistration also add the group id to the deleted-ids preference
 * list when a removal fails and take it out once a removal succeeds.
 */
package com.allelor.notify;

import android.util.Log;

import com.allelor.module_commons.utils.api.ApiErrorUtil;
import com.allelor.notify.model.ItemWrapper;
import com.allelor.notify.model.ListWrapper;
import com.allelor.notify.model.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotifyDomain {

    /**
     * A fixed prefix plus the client id: clientId "abc" gives "Notify-Client abc". It is the first
     * argument of every service call.
     */
    private final String clientKey;
    private final NotifyService notifyService;

    NotifyDomain(NotifyService notifyService, String clientId) {
        this.notifyService = notifyService;
        this.clientKey = "Notify-Client " + clientId;

    }

    /**
     * A successful status delivers the list held in the wrapper's item field. Any other status
     * delivers the message parsed from the error body, which is null if that JSON has no message.
     */
    void getRegistrations (String groupId, final NotifyCallback<List<Registration>> callback) {
        notifyService.getRegistrations(clientKey, groupId).enqueue(new Callback<ListWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ListWrapper<Registration>> call, Response<ListWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ListWrapper<Registration>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * Fetches one registration by group and registration id and delivers the item from the
     * wrapper.
     */
    void getRegistration (String groupId, String registrationId, final NotifyCallback<Registration> callback) {
        notifyService.getRegistration(clientKey, groupId, registrationId).enqueue(new Callback<ItemWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Registration>> call, Response<ItemWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Registration>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * One endpoint serves both create and update, and the registration the server returns is
     * delivered.
     */
    void createUpdateRegistration (String groupId, String registrationId, Registration registration, final NotifyCallback<Registration> callback) {
        notifyService.createUpdateService(clientKey, groupId, registrationId, registration).enqueue(new Callback<ItemWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Registration>> call, Response<ItemWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Registration>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * Sends the registration through the create/update endpoint, not the delete endpoint. Success
     * removes every copy of groupId from the deleted-ids list. An error status or a transport
     * failure appends it, and isUnique true keeps it from being listed twice.
     */
    void removeRegistration (final String groupId, String registrationId, Registration registration, final NotifyCallback<Void> callback) {
        notifyService.createUpdateService(clientKey, groupId, registrationId, registration).enqueue(new Callback<ItemWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Registration>> call, Response<ItemWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    // The preference is updated before the callback runs, so the callback already
                    // sees the new list.
                    NotifyPreferences.getDeletedIdsPref().remove(groupId, true);
                    callback.onSuccess(null);
                } else {
                    NotifyPreferences.getDeletedIdsPref().append(groupId, true);
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Registration>> call, Throwable t) {
                NotifyPreferences.getDeletedIdsPref().append(groupId, true);
                handleException(callback, t);
            }
        });
    }

    /**
     * Uses the delete endpoint with the same deleted-ids bookkeeping as removeRegistration. The
     * response body is Void, so success reports null.
     */
    void deleteRegistration (final String groupId, String registrationId, final NotifyCallback<Void> callback) {
        notifyService.deleteService(clientKey, groupId, registrationId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    NotifyPreferences.getDeletedIdsPref().remove(groupId, true);
                    callback.onSuccess(null);
                } else {
                    NotifyPreferences.getDeletedIdsPref().append(groupId, true);
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Appending here as well as on an error status keeps the id listed after any
                // unsuccessful outcome.
                NotifyPreferences.getDeletedIdsPref().append(groupId, true);
                handleException(callback, t);
            }
        });
    }

    /**
     * Sends the telemetry for the group and delivers the item the server returns.
     */
    void updateTelemetry(String groupId, Telemetry telemetry, final NotifyCallback<Telemetry> callback) {
        notifyService.updateTelemetry(clientKey, groupId, telemetry).enqueue(new Callback<ItemWrapper<Telemetry>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Telemetry>> call, Response<ItemWrapper<Telemetry>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Telemetry>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * Sends the tags as a Registration body and delivers the updated registration from the
     * response item.
     */
    void addSubscriptions (String groupId, String registrationId, Registration tags, final NotifyCallback<Registration> callback) {
        notifyService.addSubscriptions(clientKey, groupId, registrationId, tags).enqueue(new Callback<ItemWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Registration>> call, Response<ItemWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Registration>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    void removeSubscriptions (String groupId, String registrationId,Registration tags, final NotifyCallback<Registration> callback) {
        // Unlike addSubscriptions, this passes the literal true ahead of the tags.
        notifyService.removeSubscriptions(clientKey, groupId, registrationId, true, tags).enqueue(new Callback<ItemWrapper<Registration>>() {
            @Override
            public void onResponse(Call<ItemWrapper<Registration>> call, Response<ItemWrapper<Registration>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().item);
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ItemWrapper<Registration>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * registrantVariant is always put in the query map, even when it is null. fromDate is added
     * only when one is given.
     */
    void getNotifications(String groupId, String registrantVariant, Date fromDate, final NotifyCallback<ListWrapper<Notification>> callback) {
        Map<String, String> query = new HashMap<>();
        query.put("registrantVariant", registrantVariant);

        if(fromDate != null) {
            // Formatted in UTC, to match the +00:00 label, with ASCII digits whatever the locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+00:00", Locale.US);
            // A new formatter is built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between calls.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateString = formatter.format(fromDate);
            query.put("fromDate", dateString);
        }

        notifyService.getNotifications(clientKey, groupId, query).enqueue(new Callback<ListWrapper<Notification>>() {
            @Override
            public void onResponse(Call<ListWrapper<Notification>> call, Response<ListWrapper<Notification>> response) {
                if (response.isSuccessful()) {
                    // Unlike the other calls, the whole list wrapper is passed on here, not just
                    // its item.
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(cleanError(ApiErrorUtil.parseError(response)));
                }
            }

            @Override
            public void onFailure(Call<ListWrapper<Notification>> call, Throwable t) {
                handleException(callback, t);
            }
        });
    }

    /**
     * The raw callback type lets one helper serve every request, whatever its result type. It only
     * ever calls onFailure.
     */
    private void handleException(NotifyCallback callback, Throwable throwable) {
        // Log.e rejects a null message, which many throwables carry
        Log.e("NotifyDomain", String.valueOf(throwable.getMessage()));
        // A NoConnectivityException reaches the callback with its own message. Anything else
        // becomes "Unknown network error." through cleanError.
        callback.onFailure(cleanError(ApiErrorUtil.parseException(throwable)));
    }

    /**
     * Only the exact "NETWORK_ERROR" marker from ApiErrorUtil is replaced with readable text. Any
     * other message, null included, passes through unchanged.
     */
    private String cleanError(String error) {
        if("NETWORK_ERROR".equals(error)) {
            return "Unknown network error.";
        }

        return error;
    }
}
