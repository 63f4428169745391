/*
 * Kotlin callback that composes a plain-text share message for the property shown in
 * PropertyDetailsActivity and launches the system share chooser. The property's type picks one of
 * three sentence templates: "full", "pg", or anything else. The last is a flatmate listing built
 * from summed room vacancies and the rooms-on-rent count. Each template ends with an
 * available-from line, and the result is framed by the app name above and the passed-in string
 * below.
 */
package app.postdetail.tasks;

import android.content.Intent;

import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.pojo.PropertyRoom;
import com.flatmate.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PropertyShareAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final PropertyDetailsActivity activity;

    public PropertyShareAction(PropertyDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String address) {
        String addressOfProperty;
        Intrinsics.checkNotNullParameter(address, "it");
        // The comparison is case-sensitive. A null property or type matches neither "full" nor
        // "pg" and falls to the last branch.
        if (StringsKt.equals(this.activity.property == null ? null : this.activity.property.getType(), "full", false)) {
            String description;

            String lookingFor = this.activity.property == null ? null : this.activity.property.getLooking_for();
            Intrinsics.checkNotNull(lookingFor);
            String roomType = lookingFor;
            if (Intrinsics.areEqual(lookingFor, "Any")) {
                roomType = "Boys/Girls/Family";
            }
            // "Any" widens to "Boys/Girls/Family" first, then commas become slashes, so
            // "Boys,Girls" reads "Boys/Girls".
            lookingFor = StringsKt.replace(roomType, ",", "/", false);
            String roomSize = this.activity.property == null ? null : this.activity.property.getSize();
            Intrinsics.checkNotNull(roomSize);
            // The independent-room label is shown as the single-room label; any other size is used
            // unchanged.
            if (Intrinsics.areEqual(roomSize, this.activity.getString(R.string.independent_room))) {
                roomSize = this.activity.getString(R.string.single_room);
                Intrinsics.checkNotNullExpressionValue(roomSize, "getString(R.string.single_room)");
            }
            // When the property type equals the "other" label, the type is left out of the
            // sentence.
            if (!StringsKt.equals(this.activity.property == null ? null : this.activity.property.getProperty_type(), this.activity.getString(R.string.other), false)) {
                description = "Hey, " + roomSize + " available in " + (this.activity.property == null ? null : this.activity.property.getProperty_type());
            } else {
                description = "Hey, " + roomSize + " available";
            }
            // Example: size "1 BHK", type "Apartment", lookingFor "Boys/Girls" and city "Pune"
            // give "Hey, 1 BHK available in Apartment for Boys/Girls in Pune." followed by the
            // date line.
            addressOfProperty = description + " for " + lookingFor + " in " + (this.activity.property == null ? null : this.activity.property.getCity()) + ".\n";
            addressOfProperty = addressOfProperty + "Available from " + (this.activity.property == null ? null : this.activity.property.getAvailable_from());
        } else {
            String lookingFor;
            if (StringsKt.equals(this.activity.property == null ? null : this.activity.property.getType(), "pg", false)) {
                // PG / Shared Accommodation
                lookingFor = this.activity.property == null ? null : this.activity.property.getLooking_for();
                Intrinsics.checkNotNull(lookingFor);
                String lookingTemp = lookingFor;
                // In the PG template "Any" becomes "Boys/Girls", and unlike the full template,
                // commas are kept.
                if (Intrinsics.areEqual(lookingFor, "Any")) {
                    lookingTemp = "Boys/Girls";
                }
                // lookingFor is reused to join each room's sharing value with slashes, so rooms
                // with "2" and "3" give "2/3". With no rooms it stays empty.
                lookingFor = "";
                if ((this.activity.property == null ? null : this.activity.property.getRoomData()) != null && (this.activity.property == null ? null : this.activity.property.getRoomData()).size() > 0) {
                    for (PropertyRoom room : (ArrayList<PropertyRoom>) (this.activity.property == null ? null : this.activity.property.getRoomData())) {
                        if (Intrinsics.areEqual(lookingFor, "")) {
                            lookingFor = room.getSharing();
                        } else {
                            lookingFor = lookingFor + '/' + room.getSharing();
                        }
                    }
                }
                lookingFor = "Hey, PG/Hostel - " + lookingFor + " Sharing rooms";
                // Example: "Hey, PG/Hostel - 2/3 Sharing rooms available in a Hostel for
                // Boys/Girls." followed by the date line.
                addressOfProperty = lookingFor + " available in a " + (this.activity.property == null ? null : this.activity.property.getProperty_type()) + " for " + lookingTemp + ".\n";

                addressOfProperty = addressOfProperty + "Available from " + (this.activity.property == null ? null : this.activity.property.getAvailable_from());
            } else {
                int vacancies = 0;
                if ((this.activity.property == null ? null : this.activity.property.getRoomData()) != null && (this.activity.property == null ? null : this.activity.property.getRoomData()).size() > 0) {
                    for (PropertyRoom room : (List<PropertyRoom>) (this.activity.property == null ? null : this.activity.property.getRoomData())) {
                        // Each vacancy_type must be a decimal integer string or parseInt throws.
                        // For example, rooms with "1" and "2" sum to 3.
                        vacancies += Integer.parseInt(room.getVacancy_type());
                    }
                }

                lookingFor = this.activity.property == null ? null : this.activity.property.getLooking_for();
                // With a null property, control reaches this branch, and this check throws before
                // anything is shared.
                Intrinsics.checkNotNull(lookingFor);
                String lookingTemp = lookingFor;
                if (Intrinsics.areEqual(lookingFor, "Any")) {
                    lookingTemp = "Female/Male";
                }
                // Only a single vacancy narrows the bachelor labels to "Boy" or "Girl" and uses
                // the singular "Flatmate"; zero or several vacancies use "Flatmates".
                if (vacancies == 1) {
                    if (Intrinsics.areEqual(lookingTemp, this.activity.getString(R.string.bachelor_boy))) {
                        lookingTemp = "Boy";
                    } else if (Intrinsics.areEqual(lookingTemp, this.activity.getString(R.string.bachelor_girls))) {
                        lookingTemp = "Girl";
                    }

                    lookingFor = "Hey, " + vacancies + ' ' + lookingTemp + " Flatmate required in ";
                } else {
                    lookingFor = "Hey, " + vacancies + ' ' + lookingTemp + " Flatmates required in ";
                }


                String addressOfPropertyTemp = this.activity.property == null ? null : this.activity.property.getRooms_on_rent();
                // A null rooms_on_rent counts as not single; a non-numeric value makes parseInt
                // throw.
                boolean isSingleRoom = addressOfPropertyTemp != null && Integer.parseInt(addressOfPropertyTemp) == 1;

                // The singular "Room" is used only for exactly 1; a null count prints as "null
                // Rooms in a".
                addressOfPropertyTemp = lookingFor + (isSingleRoom ? (this.activity.property == null ? null : this.activity.property.getRooms_on_rent()) + " Room in a" : (this.activity.property == null ? null : this.activity.property.getRooms_on_rent()) + " Rooms in a");
                // A property type equal to the "other" label is replaced by the word "Property"
                // after the size.
                addressOfPropertyTemp = StringsKt.equals(this.activity.property == null ? null : this.activity.property.getProperty_type(), this.activity.getString(R.string.other), false) ? addressOfPropertyTemp + ' ' + (this.activity.property == null ? null : this.activity.property.getSize()) + " Property" : addressOfPropertyTemp + ' ' + (this.activity.property == null ? null : this.activity.property.getSize()) + ' ' + (this.activity.property == null ? null : this.activity.property.getProperty_type());
                // A city equal to the "other" label is dropped, leaving just the period and
                // newline.
                addressOfPropertyTemp = !StringsKt.equals(this.activity.property == null ? null : this.activity.property.getCity(), this.activity.getString(R.string.other), false) ? addressOfPropertyTemp + " in " + (this.activity.property == null ? null : this.activity.property.getCity()) + ".\n" : Intrinsics.stringPlus(addressOfPropertyTemp, ".\n");
                // Example: 2 vacancies, "Any", 2 rooms, size "3 BHK", type "Apartment" and city
                // "Pune" give "Hey, 2 Female/Male Flatmates required in 2 Rooms in a 3 BHK
                // Apartment in Pune." followed by the date line.
                addressOfProperty = addressOfPropertyTemp + "Available from " + (this.activity.property == null ? null : this.activity.property.getAvailable_from());
            }
        }
        // All templates share this framing: the app name line, the sentence, a blank line, then
        // the passed-in string plus a trailing space and two newlines.
        String msgToShare = this.activity.getString(R.string.app_name) + '\n' +
                addressOfProperty + "\n\n" + address + " \n\n";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        return Unit.INSTANCE;
    }
}
