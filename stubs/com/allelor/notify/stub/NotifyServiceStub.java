/*
 * Stand-in for the push-notification web service that NotifyManager calls, which can't be had
 * here. It is an OkHttp interceptor that answers NotifyService's calls itself, in memory, instead
 * of the network: pass client() to NotifyManager.initialize. send() stands for the service's
 * sending side, which the library never calls.
 */
package com.allelor.notify.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class NotifyServiceStub implements Interceptor {

    private static final MediaType JSON = MediaType.get("application/json");

    private final String authorization;
    /** Registrants by group id, then by slug. */
    private final Map<String, Map<String, JsonObject>> registrants = new HashMap<>();
    private final Map<String, JsonObject> telemetry = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public NotifyServiceStub(String clientKey) {
        authorization = "Notify-Client " + clientKey;
    }

    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(this).build();
    }

    /**
     * Sends a notification to a group's registrants of one variant.
     *
     * @param sentAt an ISO-8601 time with offset
     * @param contentJson the notification's content, as JSON
     */
    public synchronized void send(String groupId, String variant, String sentAt, String contentJson) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", String.valueOf(sent.size() + 1));
        notification.addProperty("sentAt", sentAt);
        notification.add("content", JsonParser.parseString(contentJson));
        sent.add(new Sent(groupId, variant, OffsetDateTime.parse(sentAt).toInstant(), notification));
    }

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!authorization.equals(request.header("Notify-Authorization"))) {
            return error(request, 401, "Invalid client key.");
        }

        // api/v1/notificationGroups/{uid}/...
        List<String> path = request.url().pathSegments();
        String groupId = path.get(3);
        List<String> rest = path.subList(4, path.size());
        boolean get = "GET".equals(request.method());
        Map<String, JsonObject> group = registrants.computeIfAbsent(groupId, id -> new LinkedHashMap<>());

        if (rest.get(0).equals("registrants")) {
            if (rest.size() == 1 && get) {
                JsonArray list = new JsonArray();
                group.values().forEach(list::add);
                return item(request, list);
            }
            String slug = rest.get(1);
            if (rest.size() == 2 && !get) {
                return putRegistrant(request, group, slug, body(request));
            }
            JsonObject registrant = group.get(slug);
            if (registrant == null) {
                return error(request, 404, "Registrant not found.");
            }
            if (rest.size() == 2) {
                return item(request, registrant);
            }
            return putSubscriptions(request, registrant, body(request));
        }
        if (rest.get(0).equals("telemetry")) {
            JsonObject location = body(request);
            telemetry.put(groupId, location);
            return item(request, location);
        }
        return notifications(request, groupId);
    }

    /** Creates or updates a registrant; fields absent from the body keep their values. */
    private Response putRegistrant(Request request, Map<String, JsonObject> group, String slug, JsonObject body) {
        JsonElement identifier = body.get("identifier");
        if (identifier != null && identifier.getAsString().trim().isEmpty()) {
            return item(request, group.remove(slug));
        }

        JsonObject registrant = group.computeIfAbsent(slug, s -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            registrant.add(field.getKey(), field.getValue());
        }
        registrant.addProperty("slug", slug);
        return item(request, registrant);
    }

    /** Adds the body's subscriptions, or removes them with delete=true. */
    private Response putSubscriptions(Request request, JsonObject registrant, JsonObject body) {
        Set<String> names = new LinkedHashSet<>();
        if (registrant.has("subscriptions")) {
            registrant.getAsJsonArray("subscriptions").forEach(name -> names.add(name.getAsString()));
        }
        boolean delete = "true".equals(request.url().queryParameter("delete"));
        for (JsonElement name : body.getAsJsonArray("subscriptions")) {
            if (delete) {
                names.remove(name.getAsString());
            } else {
                names.add(name.getAsString());
            }
        }

        JsonArray subscriptions = new JsonArray();
        names.forEach(subscriptions::add);
        registrant.add("subscriptions", subscriptions);
        return item(request, registrant);
    }

    /** The group's notifications for registrantVariant, sent at or after fromDate when given. */
    private Response notifications(Request request, String groupId) {
        HttpUrl url = request.url();
        String variant = url.queryParameter("registrantVariant");
        String fromDate = url.queryParameter("fromDate");
        Instant since = fromDate == null ? Instant.MIN : OffsetDateTime.parse(fromDate).toInstant();

        JsonArray list = new JsonArray();
        for (Sent notification : sent) {
            if (notification.groupId.equals(groupId) && notification.variant.equals(variant)
                    && !notification.sentAt.isBefore(since)) {
                list.add(notification.json);
            }
        }
        return item(request, list);
    }

    private static JsonObject body(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    private static Response item(Request request, JsonElement item) {
        JsonObject envelope = new JsonObject();
        envelope.add("item", item);
        return respond(request, 200, envelope);
    }

    private static Response error(Request request, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return respond(request, code, envelope);
    }

    private static Response respond(Request request, int code, JsonObject body) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(JSON, body.toString()))
                .build();
    }

    private static class Sent {
        final String groupId;
        final String variant;
        final Instant sentAt;
        final JsonObject json;

        Sent(String groupId, String variant, Instant sentAt, JsonObject json) {
            this.groupId = groupId;
            this.variant = variant;
            this.sentAt = sentAt;
            this.json = json;
        }
    }
}
