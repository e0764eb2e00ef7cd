/*
 * Holds a notification: its id, sentAt and readAt strings, and a Content tree with sms, email and
 * push parts. Gson annotations map JSON keys onto the fields. @Parcel marks each class for the
 * Parcelable wrappers in this package, which read and write the package-private fields directly
 * and build each object through its no-argument constructor.
 */
package com.allelor.notify.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model object for a notification
 */
@Parcel
public class Notification {
    /**
     * Fields are package-private so the wrappers in this package can set them during a read
     * without setters.
     */
    String id;
    String sentAt;
    String readAt;
    Content content;

    public String getId() {
        return id;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getReadAt() {
        return readAt;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Content reuses PushMessage's summary, image, title and body, and adds one part per channel,
     * any of which may be null.
     */
    @Parcel
    public static class Content extends PushMessage {
        PushMessage sms;
        EmailContent email;
        PushContent push;

        public EmailContent getEmail() {
            return email;
        }

        public PushContent getPush() {
            return push;
        }

        public PushMessage getSms() {
            return sms;
        }
    }

    @Parcel
    public static class EmailContent extends PushMessage {
        String from;
        String replyTo;
        String bodyHtml;
        EmailContentHeaders headers;

        public String getFrom() {
            return from;
        }

        public String getReplyTo() {
            return replyTo;
        }

        public String getBodyHtml() {
            return bodyHtml;
        }

        public EmailContentHeaders getHeaders() {
            return headers;
        }
    }

    @Parcel
    public static class EmailContentHeaders {
        /**
         * Binds the JSON key "Reply-To", which is not a valid Java identifier, to this field when
         * Gson parses the response.
         */
        @SerializedName("Reply-To")
        String replyTo;

        public String getReplyTo() {
            return replyTo;
        }
    }

    @Parcel
    public static class PushContent extends PushMessage {
        /**
         * silent, badge and priority travel through the Parcel as an int flag, an int and a
         * string.
         */
        boolean silent;
        String tag;
        int badge;
        String priority;
        PushContentData data;

        public boolean isSilent() {
            return silent;
        }

        public String getTag() {
            return tag;
        }

        public int getBadge() {
            return badge;
        }

        public String getPriority() {
            return priority;
        }

        public PushContentData getData() {
            return data;
        }
    }

    @Parcel
    public static class PushContentData {
        /**
         * A long, so ids beyond the int range are kept whole when parsed and when parceled.
         */
        long storeId;

        public long getStoreId() {
            return storeId;
        }
    }
}
