/*
 * Declares the Retrofit REST endpoints for one notification group, addressed by its id in the
 * `uid` path segment. Each method takes the auth token, which is sent as the
 * `Notify-Authorization` header. Paths are relative, so they resolve under the base URL given to
 * the Retrofit builder. Each method returns a `Call` that does nothing until it is executed or
 * enqueued. Single results arrive in `ItemWrapper` and lists in `ListWrapper`.
 */
package com.allelor.notify;

import com.allelor.notify.model.ItemWrapper;
import com.allelor.notify.model.ListWrapper;
import com.allelor.notify.model.Notification;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface NotifyService {

    /**
     * Each map entry becomes one query parameter, so an empty map sends the bare path.
     */
    @GET("v1/notificationGroups/{uid}/notifications")
    Call<ListWrapper<Notification>> getNotifications(@Header("Notify-Authorization") String token, @Path("uid") String uid, @QueryMap Map<String, String> params);

    @GET("v1/notificationGroups/{uid}/registrants")
    Call<ListWrapper<Registration>> getRegistrations(@Header("Notify-Authorization") String token, @Path("uid") String uid);

    @GET("v1/notificationGroups/{uid}/registrants/{slug}")
    Call<ItemWrapper<Registration>> getRegistration(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Path("slug") String slug);

    /**
     * The response body is discarded, so success is judged only by the HTTP status.
     */
    @DELETE("v1/notificationGroups/{uid}/registrants/{slug}")
    Call<Void> deleteService(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Path("slug") String slug);

    /**
     * One PUT serves both creation and update; the `slug` (device id) selects the registrant.
     */
    @PUT("v1/notificationGroups/{uid}/registrants/{slug}")
    Call<ItemWrapper<Registration>> createUpdateService(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @Body Registration data);

    @PUT("v1/notificationGroups/{uid}/registrants/{slug}/subscriptions")
    Call<ItemWrapper<Registration>> addSubscriptions(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @Body Registration data);

    /**
     * Same verb and path as `addSubscriptions`; only the `delete` query flag, sent as
     * `?delete=true` or `?delete=false`, tells the two apart.
     */
    @PUT("v1/notificationGroups/{uid}/registrants/{slug}/subscriptions")
    Call<ItemWrapper<Registration>> removeSubscriptions(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Path("slug") String slug, @Query("delete") boolean delete, @Body Registration data);

    /**
     * Telemetry is sent per group, with no `slug`, so it is not tied to a device registrant.
     */
    @PUT("v1/notificationGroups/{uid}/telemetry")
    Call<ItemWrapper<Telemetry>> updateTelemetry(@Header("Notify-Authorization") String token, @Path("uid") String uid, @Body Telemetry data);

}
