/*
 * Wraps a PushMessage so Android can pass it in a Parcel. write sends an int identity for each
 * instance and writes its fields only on that instance's first appearance in the
 * IdentityCollection; read mirrors this, handing back the already-built object when an id repeats.
 * The CREATOR and writeToParcel entry points each start a new IdentityCollection, so ids are
 * scoped to one parcel.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PushMessage. The layout is an identity id followed by summary, image,
 * title and body; read follows the same order.
 */
public class PushMessage$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.PushMessage>
{

    /**
     * The wrapped message; getParcel returns it and writeToParcel writes it.
     */
    private com.allelor.notify.model.PushMessage pushMessage$$0;

        /**
         * Android looks up this static CREATOR to rebuild the wrapper, which reads the message
         * through read with an empty identity map.
         */
        public static final Parcelable.Creator<com.allelor.notify.model.PushMessage$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.PushMessage$$Parcelable>() {
            @Override
            public com.allelor.notify.model.PushMessage$$Parcelable createFromParcel(Parcel parcel$$1) {
                return new com.allelor.notify.model.PushMessage$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.PushMessage$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.PushMessage$$Parcelable[size];
            }
        }
;

    public PushMessage$$Parcelable(com.allelor.notify.model.PushMessage pushMessage$$2) {
        pushMessage$$0 = pushMessage$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                // A fresh IdentityCollection per top-level write makes the first message in each
                // parcel get a new id and have its fields written.
                write(pushMessage$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.PushMessage pushMessage$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an instance not yet written; any other value means only the id goes
        // out, so an object referenced twice is written once.
        int identity$$0 = identityMap$$1.getKey(pushMessage$$2);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(pushMessage$$2);
            parcel$$3.writeInt(identity$$0);

            // writeString accepts null, and readString returns it as null, so unset fields
            // round-trip unchanged.
            parcel$$3.writeString(pushMessage$$2.summary);

            parcel$$3.writeString(pushMessage$$2.image);

            parcel$$3.writeString(pushMessage$$2.title);

            parcel$$3.writeString(pushMessage$$2.body);

        }
    }

    @Override
    public com.allelor.notify.model.PushMessage getParcel() {
        return pushMessage$$0;
    }

    public static com.allelor.notify.model.PushMessage read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known id means the object was already read, unless its slot is only reserved, which
        // means it is still being built and a reference back to it forms a loop.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.PushMessage) identityMap$$2.get(identity$$1);
        } else {
            // The new object is placed under a reservation before its fields are read and under
            // the parcel's id afterwards, so a later occurrence of that id resolves to this same
            // instance.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.PushMessage pushMessage$$3 = new com.allelor.notify.model.PushMessage();
            identityMap$$2.put(reservation$$0, pushMessage$$3);

            pushMessage$$3.summary = parcel$$5.readString();

            pushMessage$$3.image = parcel$$5.readString();

            pushMessage$$3.title = parcel$$5.readString();

            pushMessage$$3.body = parcel$$5.readString();
            identityMap$$2.put(identity$$1, pushMessage$$3);
            return pushMessage$$3;
        }
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

}
