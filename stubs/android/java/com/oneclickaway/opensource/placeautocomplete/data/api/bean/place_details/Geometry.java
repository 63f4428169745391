// Stand-in (stubs/) for com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Geometry (place_autocomplete, JitPack/bintray only).
package com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details;

import android.os.Parcel;
import android.os.Parcelable;

public class Geometry implements Parcelable {
    private final Location location;

    public Geometry(Location location) {
        this.location = location;
    }

    public Location getLocation() { return location; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
    }

    public static final Creator<Geometry> CREATOR = new Creator<Geometry>() {
        public Geometry createFromParcel(Parcel in) {
            return new Geometry(in.readParcelable(Location.class.getClassLoader()));
        }

        public Geometry[] newArray(int size) { return new Geometry[size]; }
    };
}
