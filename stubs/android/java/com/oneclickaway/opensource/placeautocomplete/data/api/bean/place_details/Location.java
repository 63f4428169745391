// Stand-in (stubs/) for com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Location (place_autocomplete, JitPack/bintray only).
package com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
    private final Double lat;
    private final Double lng;

    public Location(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() { return lat; }
    public Double getLng() { return lng; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lat);
        dest.writeValue(lng);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        public Location createFromParcel(Parcel in) {
            return new Location((Double) in.readValue(Double.class.getClassLoader()), (Double) in.readValue(Double.class.getClassLoader()));
        }

        public Location[] newArray(int size) { return new Location[size]; }
    };
}
