/*
 * Writes a Notification.PushContentData into a Parcel and rebuilds it, wrapping it as a
 * Parcelable. The PushContent wrapper calls the static write and read methods with its
 * IdentityCollection, so identities stay consistent across the whole notification tree. The record
 * is an int identity followed by one long. On a repeat, only the identity is written, and the
 * reader returns the instance created the first time.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$PushContentData$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification.PushContentData>
{

    /**
     * The wrapped data object, returned by getParcel.
     */
    private com.allelor.notify.model.Notification.PushContentData pushContentData$$0;

        public static final Parcelable.Creator<com.allelor.notify.model.Notification$PushContentData$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.Notification$PushContentData$$Parcelable>() {
            @Override
            public com.allelor.notify.model.Notification$PushContentData$$Parcelable createFromParcel(Parcel parcel$$1) {
                // A direct unparcel starts its own identity scope with a new collection.
                return new com.allelor.notify.model.Notification$PushContentData$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.Notification$PushContentData$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.Notification$PushContentData$$Parcelable[size];
            }
        }
;

    public Notification$PushContentData$$Parcelable(com.allelor.notify.model.Notification.PushContentData pushContentData$$2) {
        pushContentData$$0 = pushContentData$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(pushContentData$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification.PushContentData pushContentData$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1.getKey(pushContentData$$2);
        // -1 means not yet written in this pass. Any other key is written alone, without repeating
        // storeId.
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(pushContentData$$2);
            parcel$$3.writeInt(identity$$0);


            // storeId is stored as a full long, so values beyond the int range keep every bit.
            parcel$$3.writeLong(pushContentData$$2.storeId);

        }
    }

    @Override
    public com.allelor.notify.model.Notification.PushContentData getParcel() {
        return pushContentData$$0;
    }

    public static com.allelor.notify.model.Notification.PushContentData read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity returns the existing instance, and a still-reserved one raises
        // ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification.PushContentData) identityMap$$2.get(identity$$1);
        } else {
            // The object goes into the reserved slot before its field is read, matching the other
            // readers.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification.PushContentData pushContentData$$3 = new com.allelor.notify.model.Notification.PushContentData();
            identityMap$$2.put(reservation$$0, pushContentData$$3);

            // readLong must pair with the writeLong above; a narrower read would misalign any data
            // that follows in the parcel.
            pushContentData$$3.storeId = parcel$$5.readLong();
            // Filed under the stream identity so repeated references return this object.
            identityMap$$2.put(identity$$1, pushContentData$$3);
            return pushContentData$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
