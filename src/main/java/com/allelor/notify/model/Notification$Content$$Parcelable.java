/*
 * Serializes a Notification.Content to a Parcel and back, acting as its Parcelable wrapper. Its
 * static write and read methods are called from the Notification wrapper with that wrapper's
 * IdentityCollection. In turn they pass the collection on to the PushMessage, EmailContent and
 * PushContent wrappers, so one numbering covers the whole tree. Each nested object is written in
 * full the first time it is reached and as its identity int afterwards. The reader mirrors the
 * writer step for step.
 */
package com.allelor.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$Content$$Parcelable
    implements Parcelable, ParcelWrapper<com.allelor.notify.model.Notification.Content>
{

    /**
     * The wrapped Content, returned by getParcel.
     */
    private com.allelor.notify.model.Notification.Content content$$0;

        public static final Parcelable.Creator<com.allelor.notify.model.Notification$Content$$Parcelable> CREATOR = new Parcelable.Creator<com.allelor.notify.model.Notification$Content$$Parcelable>() {
            @Override
            public com.allelor.notify.model.Notification$Content$$Parcelable createFromParcel(Parcel parcel$$1) {
                // Reading directly through CREATOR starts its own identity scope instead of
                // joining a parent's.
                return new com.allelor.notify.model.Notification$Content$$Parcelable(read(parcel$$1, new IdentityCollection()));
            }

            @Override
            public com.allelor.notify.model.Notification$Content$$Parcelable[] newArray(int size) {
                return new com.allelor.notify.model.Notification$Content$$Parcelable[size];
            }
        }
;

    public Notification$Content$$Parcelable(com.allelor.notify.model.Notification.Content content$$2) {
        content$$0 = content$$2;
    }

        @Override
        public void writeToParcel(Parcel parcel$$0, int flags) {
                write(content$$0, parcel$$0, flags, new IdentityCollection());
        }

    public static void write(com.allelor.notify.model.Notification.Content content$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // -1 means this Content has not yet been written in the current pass. Any other key means
        // it was, so only the key is emitted.
        int identity$$0 = identityMap$$1.getKey(content$$2);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$1.put(content$$2);
            parcel$$3.writeInt(identity$$0);

            // The three nested objects go first, in the order sms, email, push. Each is written
            // through its own wrapper with the shared collection, so if sms and another part refer
            // to one object, its fields appear once.
            com.allelor.notify.model.PushMessage$$Parcelable.write(content$$2.sms, parcel$$3, flags, identityMap$$1);

            com.allelor.notify.model.Notification$EmailContent$$Parcelable.write(content$$2.email, parcel$$3, flags, identityMap$$1);

            com.allelor.notify.model.Notification$PushContent$$Parcelable.write(content$$2.push, parcel$$3, flags, identityMap$$1);


            // The four strings are inherited, since Content does not declare them. They follow the
            // nested objects and are read back in the same order.
            parcel$$3.writeString(content$$2.summary);

            parcel$$3.writeString(content$$2.image);

            parcel$$3.writeString(content$$2.title);

            parcel$$3.writeString(content$$2.body);

        }
    }

    @Override
    public com.allelor.notify.model.Notification.Content getParcel() {
        return content$$0;
    }

    public static com.allelor.notify.model.Notification.Content read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5.readInt();
        // A known identity returns the instance already built for it. An identity that is only
        // reserved raises ParcelerRuntimeException.
        if (identityMap$$2.containsKey(identity$$1)) {
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return (com.allelor.notify.model.Notification.Content) identityMap$$2.get(identity$$1);
        } else {
            // The new Content is placed in the reserved slot before its children are read, so a
            // child that points back to it gets this instance.
            int reservation$$0 = identityMap$$2.reserve();
            com.allelor.notify.model.Notification.Content content$$3 = new com.allelor.notify.model.Notification.Content();
            identityMap$$2.put(reservation$$0, content$$3);


            // Nested objects must be read in the same sms, email, push order used by write, or
            // each wrapper would consume another's bytes.
            content$$3.sms = com.allelor.notify.model.PushMessage$$Parcelable.read(parcel$$5, identityMap$$2);


            content$$3.email = com.allelor.notify.model.Notification$EmailContent$$Parcelable.read(parcel$$5, identityMap$$2);


            content$$3.push = com.allelor.notify.model.Notification$PushContent$$Parcelable.read(parcel$$5, identityMap$$2);

            content$$3.summary = parcel$$5.readString();

            content$$3.image = parcel$$5.readString();

            content$$3.title = parcel$$5.readString();

            content$$3.body = parcel$$5.readString();
            // Recorded under the stream identity so later occurrences of that int return this same
            // Content.
            identityMap$$2.put(identity$$1, content$$3);
            return content$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
