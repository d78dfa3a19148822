/*
 * Describes a zone group with an id, name, list position and `ZoneType`. It is parcelled in the
 * order id, name, position, type code. The type is rebuilt through `ZoneType.fromCode`. `toString`
 * returns the name, so any view that renders the object by `toString` shows its name.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.device.config.ZoneType;

public class Group implements Parcelable {
    public Integer id;
    public String name;

    public int position;
    public ZoneType type;

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    public Group(Integer id, String name, ZoneType type, int position) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // `id` is unboxed here, so it must be non-null when the group is parcelled.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.position);
        // Only the type's code is written, so `type` must be non-null. The type is restored by
        // code on reading.
        dest.writeInt(this.type.code);
    }

    public Group(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.position = in.readInt();
        this.type = ZoneType.fromCode(in.readInt());
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
