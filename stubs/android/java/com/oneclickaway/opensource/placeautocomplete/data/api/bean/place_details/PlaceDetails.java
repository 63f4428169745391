// Stand-in (stubs/) for com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails (place_autocomplete, JitPack/bintray only):
// the place the search returns (name, formattedAddress, geometry.location.lat/lng, placeId).
package com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceDetails implements Parcelable {
    private final String name;
    private final String formattedAddress;
    private final Geometry geometry;
    private final String placeId;

    public PlaceDetails(String name, String formattedAddress, Geometry geometry, String placeId) {
        this.name = name;
        this.formattedAddress = formattedAddress;
        this.geometry = geometry;
        this.placeId = placeId;
    }

    public String getName() { return name; }
    public String getFormattedAddress() { return formattedAddress; }
    public Geometry getGeometry() { return geometry; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(formattedAddress);
        dest.writeParcelable(geometry, flags);
        dest.writeString(placeId);
    }

    public static final Creator<PlaceDetails> CREATOR = new Creator<PlaceDetails>() {
        public PlaceDetails createFromParcel(Parcel in) {
            return new PlaceDetails(in.readString(), in.readString(), in.readParcelable(Geometry.class.getClassLoader()), in.readString());
        }

        public PlaceDetails[] newArray(int size) { return new PlaceDetails[size]; }
    };
}
