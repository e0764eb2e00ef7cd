/*
 * Checks that a Notification parsed by Gson from the JSON fixture survives a round trip through an
 * Android Parcel using the generated Notification$$Parcelable. The first test writes through the
 * Parcelable wrapper, reads back through CREATOR and compares every field, down to the nested sms,
 * email, headers and push data. The second test writes one instance twice and expects both reads
 * to return the very same object.
 */
package com.allelor.notify.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies a working android.os.Parcel, so these tests can run on a plain
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationParcelTest {

    /**
     * The nested email headers Reply-To differs from the top-level replyTo, so the test can tell
     * the two fields apart. storeId is 9000000000, which is above the int maximum of 2147483647,
     * so it only survives intact if it is carried as a long.
     */
    private static final String JSON = "{\"id\":\"n1\",\"sentAt\":\"2026-12-01T10:00:00+00:00\",\"content\":{"
            + "\"title\":\"Sale\",\"body\":\"Half off\",\"summary\":\"s\",\"image\":\"i.png\","
            + "\"sms\":{\"body\":\"Sale today\"},"
            + "\"email\":{\"from\":\"shop@example.com\",\"replyTo\":\"help@example.com\",\"bodyHtml\":\"<b>Sale</b>\",\"title\":\"Mail\",\"headers\":{\"Reply-To\":\"desk@example.com\"}},"
            + "\"push\":{\"silent\":true,\"tag\":\"t\",\"badge\":3,\"priority\":\"high\",\"title\":\"Push\",\"data\":{\"storeId\":9000000000}}}}";

    @Test
    public void notificationComesBackWholeThroughAParcel() {
        Notification notification = new Gson().fromJson(JSON, Notification.class);

        Parcel parcel = Parcel.obtain();
        new Notification$$Parcelable(notification).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the parcel must be rewound before
        // reading; otherwise the read would start past everything that was written.
        parcel.setDataPosition(0);
        Notification copy = Notification$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        parcel.recycle();

        assertEquals("n1", copy.getId());
        assertEquals("2026-12-01T10:00:00+00:00", copy.getSentAt());
        Notification.Content content = copy.getContent();
        assertEquals("Sale", content.getTitle());
        assertEquals("Half off", content.getBody());
        assertEquals("s", content.getSummary());
        assertEquals("i.png", content.getImage());
        assertEquals("Sale today", content.getSms().getBody());
        assertEquals("shop@example.com", content.getEmail().getFrom());
        assertEquals("help@example.com", content.getEmail().getReplyTo());
        assertEquals("<b>Sale</b>", content.getEmail().getBodyHtml());
        assertEquals("Mail", content.getEmail().getTitle());
        assertEquals("desk@example.com", content.getEmail().getHeaders().getReplyTo());
        assertTrue(content.getPush().isSilent());
        assertEquals("t", content.getPush().getTag());
        assertEquals(3, content.getPush().getBadge());
        assertEquals("high", content.getPush().getPriority());
        assertEquals("Push", content.getPush().getTitle());
        assertEquals(9000000000L, content.getPush().getData().getStoreId());
    }

    @Test
    public void oneInstanceWrittenTwiceComesBackAsOneObject() {
        Notification notification = new Gson().fromJson(JSON, Notification.class);

        Parcel parcel = Parcel.obtain();
        // The same IdentityCollection is shared by both writes, so the second write can refer back
        // to the instance already written instead of writing the object again.
        IdentityCollection written = new IdentityCollection();
        Notification$$Parcelable.write(notification, parcel, 0, written);
        Notification$$Parcelable.write(notification, parcel, 0, written);
        parcel.setDataPosition(0);
        // A fresh collection is used for reading, so the second read resolves to the object built
        // by the first read, which is what assertSame checks.
        IdentityCollection read = new IdentityCollection();
        Notification first = Notification$$Parcelable.read(parcel, read);
        Notification second = Notification$$Parcelable.read(parcel, read);
        parcel.recycle();

        assertSame(first, second);
        assertEquals("Sale today", second.getContent().getSms().getBody());
    }
}
