// Stand-in (stubs/) for com.oneclickaway.opensource.placeautocomplete.ui.SearchPlaceActivity (place_autocomplete, JitPack/bintray only; the Places web service
// can't be had): a search box; "Search" (or the IME action) returns RESULT_OK with extra "PLACE_DETAILS" = the
// place typed (name and formatted address = the text) at the centre the configuration gives ("lat,lng").
// Needs a manifest entry.
package com.oneclickaway.opensource.placeautocomplete.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Geometry;
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.Location;
import com.oneclickaway.opensource.placeautocomplete.data.api.bean.place_details.PlaceDetails;

public class SearchPlaceActivity extends Activity {
    private Config config;
    private EditText searchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("configuration");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(config != null && config.getSearchBarTitle() != null ? config.getSearchBarTitle() : "Search");
        title.setTextSize(18);
        root.addView(title);
        searchBox = new EditText(this);
        searchBox.setSingleLine(true);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setTransitionName("searchPlaceHolder");
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        root.addView(searchBox);
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> submit());
        root.addView(search);
        setContentView(root);
    }

    private void submit() {
        String typed = searchBox.getText().toString().trim();
        if (TextUtils.isEmpty(typed)) return;
        Double lat = null, lng = null;
        String centre = config != null ? config.getLocation() : null;
        // Unlike the library, which returns the chosen place's real coordinates, lat and lng come
        // only from the configured "lat,lng" centre: "12.9, 77.6" gives 12.9 and 77.6. A missing
        // comma leaves both null, and a non-number leaves null from the failing part on.
        if (centre != null && centre.contains(",")) {
            try {
                lat = Double.parseDouble(centre.substring(0, centre.indexOf(',')).trim());
                lng = Double.parseDouble(centre.substring(centre.indexOf(',') + 1).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // The placeId is "stub:" plus the text's hashCode, so the same typed text always gives the
        // same id.
        PlaceDetails place = new PlaceDetails(typed, typed, new Geometry(new Location(lat, lng)), "stub:" + typed.hashCode());
        Intent data = new Intent();
        data.putExtra("PLACE_DETAILS", place);
        setResult(RESULT_OK, data);
        finish();
    }

    public static class Config implements Parcelable {
        private final String apiKey;
        private final String location;
        private final String enclosingRadius;
        private final String searchBarTitle;

        public Config(String apiKey, String location, String enclosingRadius, String searchBarTitle) {
            this.apiKey = apiKey;
            this.location = location;
            this.enclosingRadius = enclosingRadius;
            this.searchBarTitle = searchBarTitle;
        }

        String getLocation() { return location; }
        String getSearchBarTitle() { return searchBarTitle; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(apiKey);
            dest.writeString(location);
            dest.writeString(enclosingRadius);
            dest.writeString(searchBarTitle);
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            public Config createFromParcel(Parcel in) {
                return new Config(in.readString(), in.readString(), in.readString(), in.readString());
            }

            public Config[] newArray(int size) { return new Config[size]; }
        };
    }
}
