/*
 * Serializes a Notification.PushContent to a Parcel and back, acting as its Parcelable wrapper.
 * The Content wrapper calls the static write and read methods with a shared IdentityCollection,
 * and they pass it down to the PushContentData wrapper. The record holds an identity, badge,
 * silent as an int, the data object, then six strings. read takes them in the same order, so
 * adding or moving a field means editing both methods alike.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$PushContent$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification.PushContent>
{

    /**
     * The wrapped PushContent, handed out by getParcel.
     */
    private com.allelor.notify.model.Notification.PushContent pushContent$$0;

        public static final Parcelable.Creator<com.allelor.notify.model.Notification$PushContent$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.Notification$PushContent$$Parcelable>() {
            @Override
            public com.allelor.notify.model.Notification$PushContent$$Parcelable createFromParcel(Parcel parcel$$1) {
                // Unparceling through CREATOR starts with an empty collection, so no identities
                // carry over from elsewhere.
                return new com.allelor.notify.model.Notification$PushContent$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.Notification$PushContent$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.Notification$PushContent$$Parcelable[size];
            }
        }
;

    public Notification$PushContent$$Parcelable(com.allelor.notify.model.Notification.PushContent pushContent$$2) {
        pushContent$$0 = pushContent$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(pushContent$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification.PushContent pushContent$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1.getKey(pushContent$$2);
        // A key other than -1 means the object was written earlier in this pass, so only that key
        // is emitted.
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(pushContent$$2);
            parcel$$3.writeInt(identity$$0);


            // badge goes out as a plain int, with no range check, so any int value round-trips
            // unchanged.
            parcel$$3.writeInt(pushContent$$2.badge);


            // A Parcel has no plain boolean write here, so the flag is encoded as 1 or 0.
            parcel$$3.writeInt(pushContent$$2.silent? 1: 0);

            // The data object is written between the numbers and the strings, through its own
            // wrapper, sharing this pass's identities.
            com.allelor.notify.model.Notification$PushContentData$$Parcelable.write(pushContent$$2.data, parcel$$3, flags, identityMap$$1);


            parcel$$3.writeString(pushContent$$2.tag);


            parcel$$3.writeString(pushContent$$2.priority);

            // summary, image, title and body are inherited fields and close the record.
            parcel$$3.writeString(pushContent$$2.summary);

            parcel$$3.writeString(pushContent$$2.image);

            parcel$$3.writeString(pushContent$$2.title);

            parcel$$3.writeString(pushContent$$2.body);

        }
    }

    @Override
    public com.allelor.notify.model.Notification.PushContent getParcel() {
        return pushContent$$0;
    }

    public static com.allelor.notify.model.Notification.PushContent read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity returns the instance built earlier. A still-reserved one raises
        // ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification.PushContent) identityMap$$2.get(identity$$1);
        } else {
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification.PushContent pushContent$$3 = new com.allelor.notify.model.Notification.PushContent();
            // The object is registered before data is read, so a reference back to it resolves to
            // this instance.
            identityMap$$2.put(reservation$$0, pushContent$$3);

            pushContent$$3.badge = parcel$$5.readInt();
            // Only the value 1 reads back as true, and any other int reads as false. For example,
            // true is written as 1 and read as 1 == 1, which is true.
            pushContent$$3.silent = parcel$$5.readInt() == 1;
            pushContent$$3.data = com.allelor.notify.model.Notification$PushContentData$$Parcelable.read(parcel$$5, identityMap$$2);
            pushContent$$3.tag = parcel$$5.readString();
            pushContent$$3.priority = parcel$$5.readString();
            pushContent$$3.summary = parcel$$5.readString();
            pushContent$$3.image = parcel$$5.readString();
            pushContent$$3.title = parcel$$5.readString();
            pushContent$$3.body = parcel$$5.readString();
            // Stored under the stream identity so later occurrences return this same object.
            identityMap$$2.put(identity$$1, pushContent$$3);
            return pushContent$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
