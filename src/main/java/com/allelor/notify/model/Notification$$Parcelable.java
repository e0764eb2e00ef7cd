/*
 * Converts a Notification to and from an Android Parcel, and wraps the instance so it can be
 * passed wherever a Parcelable is expected. writeToParcel and CREATOR each create a new
 * IdentityCollection and pass it to the static write and read methods. Those methods hand the same
 * collection down to the Content wrapper, so every object reached in one pass shares one
 * numbering. Each object is preceded by an int identity, and an object seen again is written as
 * that int alone. read must consume fields in exactly the order write emits them.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification>
{

    /**
     * The wrapped model, handed back as is by getParcel.
     */
    private com.allelor.notify.model.Notification notification$$0;

        public static final Parcelable.Creator<Notification$$Parcelable> CREATOR = new Parcelable.Creator<Notification$$Parcelable>() {
            @Override
            public Notification$$Parcelable createFromParcel(Parcel parcel$$1) {
                // A new collection for each unparcel means identities are matched only within this
                // one parcel's data.
                return new Notification$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public Notification$$Parcelable[] newArray(int size) {
                return new Notification$$Parcelable[size];
            }
        };

    public Notification$$Parcelable(com.allelor.notify.model.Notification notification$$2) {
        notification$$0 = notification$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(notification$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification notification$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // getKey yields -1 for an object not yet written in this pass. Otherwise only the identity
        // goes out; for example, a Notification reached twice has its fields written once and then
        // just its int.
        int identity$$0 = identityMap$$1.getKey(notification$$2);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(notification$$2);
            parcel$$3.writeInt(identity$$0);


            // Field order is id, sentAt, readAt, content. Changing it here without changing read
            // shifts every later value onto the wrong field. Android's writeString also accepts
            // null.
            parcel$$3.writeString(notification$$2.id);

            parcel$$3.writeString(notification$$2.sentAt);

            parcel$$3.writeString(notification$$2.readAt);

            com.allelor.notify.model.Notification$Content$$Parcelable.write(notification$$2.content, parcel$$3, flags, identityMap$$1);

        }
    }

    @Override
    public com.allelor.notify.model.Notification getParcel() {
        return notification$$0;
    }

    public static com.allelor.notify.model.Notification read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity means the object was already rebuilt in this read, so the same instance
        // is returned and shared references stay shared. An identity that is still only reserved
        // stops reading with ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification) identityMap$$2.get(identity$$1);
        } else {
            // The new instance is stored in the reserved slot before its fields are read. A nested
            // reference back to it while content is being read then finds this object instead of
            // starting another.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification notification$$3 = new com.allelor.notify.model.Notification();
            identityMap$$2.put(reservation$$0, notification$$3);

            notification$$3.id = parcel$$5.readString();

            notification$$3.sentAt = parcel$$5.readString();

            notification$$3.readAt = parcel$$5.readString();

            notification$$3.content = com.allelor.notify.model.Notification$Content$$Parcelable.read(parcel$$5, identityMap$$2);
            // The instance is also filed under the identity read from the stream, so later
            // occurrences of that int resolve to it.
            identityMap$$2.put(identity$$1, notification$$3);
            return notification$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
