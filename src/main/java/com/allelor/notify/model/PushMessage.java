package com.allelor.notify.model;

import org.parceler.Parcel;

/**
 * The text shared by every channel of a notification. Fields are package-private so the Parceler
 * wrappers in this package can read and assign them directly.
 */
@Parcel
public class PushMessage {
    /**
     * Any of these may be null; Parcel writeString and readString carry null through.
     */
    String summary;
    String image;
    String title;
    String body;

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
