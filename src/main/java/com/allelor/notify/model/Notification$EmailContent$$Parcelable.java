/*
 * Writes a Notification.EmailContent into a Parcel and rebuilds it, wrapping the object as a
 * Parcelable. The Content wrapper calls the static write and read methods with its own
 * IdentityCollection, and they forward it to the EmailContentHeaders wrapper. Data goes out as an
 * identity int, the headers object, then seven strings. read consumes these in the same sequence,
 * so the two methods must be changed together.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$EmailContent$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification.EmailContent>
{

    /**
     * The wrapped EmailContent, exposed through getParcel.
     */
    private com.allelor.notify.model.Notification.EmailContent emailContent$$0;

        public static final Parcelable.Creator<com.allelor.notify.model.Notification$EmailContent$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.Notification$EmailContent$$Parcelable>() {
            @Override
            public com.allelor.notify.model.Notification$EmailContent$$Parcelable createFromParcel(Parcel parcel$$1) {
                // A standalone unparcel uses a new collection, so identities are matched only
                // within this parcel.
                return new com.allelor.notify.model.Notification$EmailContent$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.Notification$EmailContent$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.Notification$EmailContent$$Parcelable[size];
            }
        }
;

    public Notification$EmailContent$$Parcelable(com.allelor.notify.model.Notification.EmailContent emailContent$$2) {
        emailContent$$0 = emailContent$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(emailContent$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification.EmailContent emailContent$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // A non-negative key means this EmailContent was already written in this pass, and only
        // the key is emitted instead of its fields again.
        int identity$$0 = identityMap$$1.getKey(emailContent$$2);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(emailContent$$2);
            parcel$$3.writeInt(identity$$0);

            // Headers are written before any string because read expects them first. The shared
            // collection lets one headers object reached from several places be written once.
            com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable.write(emailContent$$2.headers, parcel$$3, flags, identityMap$$1);


            // This replyTo is the EmailContent field and is separate from the one inside headers,
            // so both are stored.
            parcel$$3.writeString(emailContent$$2.replyTo);


            parcel$$3.writeString(emailContent$$2.from);


            parcel$$3.writeString(emailContent$$2.bodyHtml);

            // summary, image, title and body are inherited fields and close the record in this
            // order.
            parcel$$3.writeString(emailContent$$2.summary);

            parcel$$3.writeString(emailContent$$2.image);

            parcel$$3.writeString(emailContent$$2.title);

            parcel$$3.writeString(emailContent$$2.body);

        }
    }

    @Override
    public com.allelor.notify.model.Notification.EmailContent getParcel() {
        return emailContent$$0;
    }

    public static com.allelor.notify.model.Notification.EmailContent read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity returns the already-built object, which keeps shared references as one
        // instance. A key that is still only reserved raises ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification.EmailContent) identityMap$$2.get(identity$$1);
        } else {
            // The object is registered in the reserved slot before the headers are read, so a
            // back-reference met during that read resolves to it.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification.EmailContent emailContent$$3 = new com.allelor.notify.model.Notification.EmailContent();
            identityMap$$2.put(reservation$$0, emailContent$$3);


            // The headers come first, matching write. Reading a string here instead would misalign
            // every field after it.
            emailContent$$3.headers = com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable.read(parcel$$5, identityMap$$2);

            emailContent$$3.replyTo = parcel$$5.readString();

            emailContent$$3.from = parcel$$5.readString();

            emailContent$$3.bodyHtml = parcel$$5.readString();

            emailContent$$3.summary = parcel$$5.readString();

            emailContent$$3.image = parcel$$5.readString();

            emailContent$$3.title = parcel$$5.readString();

            emailContent$$3.body = parcel$$5.readString();
            // Filed under the identity from the stream so later references carrying that int get
            // this instance.
            identityMap$$2.put(identity$$1, emailContent$$3);
            return emailContent$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
