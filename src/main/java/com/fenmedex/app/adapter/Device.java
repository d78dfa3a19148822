/*
 * Holds one device record: id, name, info text, type and subtype codes, enabled flag, accept and
 * share states, and an extra string. It is Parcelable, so it can be passed between Android
 * components. `writeToParcel` and the `Parcel` constructor must handle the fields in the same
 * order: id, name, info, type, subType, enabled, acceptState, sharedState, extra. `CREATOR` is the
 * hook Android uses to rebuild instances and arrays.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Device implements Parcelable {

    public String deviceId;
    public String name;
    public String info;
    public int type;
    public int subType;
    public boolean enabled;
    public int acceptState;
    public int sharedState;
    public String extra;

    public Device(String deviceId, String name, int type, int subType, String info) {
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
        this.subType = subType;
        this.info = info;
        // New devices start enabled. `acceptState` and `sharedState` default to 0 and `extra` to
        // null.
        this.enabled = true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.name);
        dest.writeString(this.info);
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        // Parcel has no plain boolean write here, so the flag is stored as 1 or 0. On reading, any
        // non-zero value counts as true.
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeInt(this.acceptState);
        dest.writeInt(this.sharedState);
        dest.writeString(this.extra);
    }

    /**
     * Reads fields in exactly the write order. Adding or moving a field on one side without the
     * other would shift every later read.
     */
    public Device(Parcel source) {
        this.deviceId = source.readString();
        this.name = source.readString();
        this.info = source.readString();
        this.type = source.readInt();
        this.subType = source.readInt();
        this.enabled = source.readInt() != 0;
        this.acceptState = source.readInt();
        this.sharedState = source.readInt();
        this.extra = source.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {

        @Override
        public final Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public final Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
