/*
 * Moves a Notification.EmailContentHeaders into a Parcel and back, and serves as its Parcelable
 * wrapper. The EmailContent wrapper calls the static write and read methods with the
 * IdentityCollection it already holds. The record is an identity int followed by the single
 * replyTo string. An object seen earlier in the same pass is written as just its identity, and
 * reading it returns the instance already created.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$EmailContentHeaders$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification.EmailContentHeaders>
{

    /**
     * The wrapped headers object, returned by getParcel.
     */
    private com.allelor.notify.model.Notification.EmailContentHeaders emailContentHeaders$$0;

        public static final Parcelable.Creator<com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable>() {
            @Override
            public com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable createFromParcel(Parcel parcel$$1) {
                // A top-level unparcel begins a new identity scope of its own.
                return new com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.Notification$EmailContentHeaders$$Parcelable[size];
            }
        }
;

    public Notification$EmailContentHeaders$$Parcelable(com.allelor.notify.model.Notification.EmailContentHeaders emailContentHeaders$$2) {
        emailContentHeaders$$0 = emailContentHeaders$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(emailContentHeaders$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification.EmailContentHeaders emailContentHeaders$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // -1 marks headers not yet written in this pass. For example, one headers object reached
        // from two EmailContent values is written in full only the first time.
        int identity$$0 = identityMap$$1.getKey(emailContentHeaders$$2);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(emailContentHeaders$$2);
            // The identity precedes the field so the reader can tell a repeat from a new object
            // before reading anything else.
            parcel$$3.writeInt(identity$$0);


            // Android's writeString accepts null, so a missing Reply-To survives the round trip as
            // null.
            parcel$$3.writeString(emailContentHeaders$$2.replyTo);

        }
    }

    @Override
    public com.allelor.notify.model.Notification.EmailContentHeaders getParcel() {
        return emailContentHeaders$$0;
    }

    public static com.allelor.notify.model.Notification.EmailContentHeaders read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity yields the existing instance. One that is reserved but not yet filled
        // raises ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification.EmailContentHeaders) identityMap$$2.get(identity$$1);
        } else {
            // The object is placed in the reserved slot first, the same order used by the other
            // readers.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification.EmailContentHeaders emailContentHeaders$$3 = new com.allelor.notify.model.Notification.EmailContentHeaders();
            identityMap$$2.put(reservation$$0, emailContentHeaders$$3);

            emailContentHeaders$$3.replyTo = parcel$$5.readString();
            // Also stored under the stream identity so repeats of that int return this object.
            identityMap$$2.put(identity$$1, emailContentHeaders$$3);
            return emailContentHeaders$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
