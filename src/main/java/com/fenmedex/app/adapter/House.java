/*
 * Describes a house with an expanded flag and its lists of groups and devices. It is Parcelable,
 * and both lists are written as nested typed lists through `Group` and `Device` parcelling. The
 * read constructor must follow the write order: id, name, expanded, groups, devices.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class House implements Parcelable {

    public int id;
    public String name;
    public boolean expanded;
    public ArrayList<Group> groups;
    public ArrayList<Device> devices;

    public House(int id, String name, boolean expanded, ArrayList<Group> groups, ArrayList<Device> devices) {
        this.id = id;
        this.name = name;
        this.expanded = expanded;
        this.groups = groups;
        this.devices = devices;
    }

    public House(int id, String name) {
        // Starts collapsed, with empty mutable lists ready for groups and devices to be added.
        this(id, name, false, new ArrayList<>(), new ArrayList<>());
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The flag is stored as a byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        // Each element is written by its own `writeToParcel`. On reading, the matching `CREATOR`
        // must be used in the same order: groups first, then devices.
        dest.writeTypedList(this.groups);
        dest.writeTypedList(this.devices);
    }

    public House(Parcel in) {
        this.devices = new ArrayList<>();
        this.id = in.readInt();
        this.name = in.readString();
        this.expanded = in.readByte() != 0;
        // `createTypedArrayList` builds new lists from the parcel, so the restored house does not
        // share list objects with the one written.
        this.groups = in.createTypedArrayList(Group.CREATOR);
        this.devices = in.createTypedArrayList(Device.CREATOR);
    }

    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel source) {
            return new House(source);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };
}
