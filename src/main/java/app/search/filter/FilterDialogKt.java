/*
 * Keeps the state and click handling of a search filter dialog in static fields and methods: a
 * tenant choice, a flat type choice and an availability date. Tenant and flat-type buttons act as
 * exclusive toggles: each select call first restyles every button in its group as unselected, then
 * highlights one, and the matching string field records the choice. The date comes from a
 * DatePickerDialog and is kept both as shown text and as a year-month-day string. Apply, reset and
 * dismiss close the dialog and null the shared field, and apply hands the three strings to its
 * callback. Every view lookup goes through the static dialog, and styling and string lookups need
 * mActivity set first.
 */
package app.search.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.flatmate.R;

import app.common.ui.style.ViewStyler;
import app.databinding.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class FilterDialogKt {
    /**
     * Dialog whose views every handler finds by id. Each lookup is skipped while it is null, so
     * selections still update the string fields after the dialog is closed.
     */
    public static Dialog dialog;
    /**
     * Used as the Context for styling, string lookups and the date picker. Methods that read it
     * throw a NullPointerException if it has not been set.
     */
    public static Activity mActivity;
    /**
     * Empty means no tenant; otherwise it holds one of Male, Female, Other or Family, as written
     * by selectTenantType.
     */
    public static String selectedTenant = "";
    /**
     * Empty, or the localized text of one of the three flat-type string resources, so comparisons
     * against it also go through getString.
     */
    public static String selectedFlatType = "";
    /**
     * Empty, or year-month-day with a 1-based month and no zero padding.
     */
    public static String selectedDate = "";
    /**
     * Supplies the picker's starting date and is taken once when the class loads. The date
     * listener works on its own local Calendar, so a picked date does not change where the picker
     * opens next.
     */
    public static Calendar myCalendar = Calendar.getInstance();

    public static void openDatePicker(View view) {

        // Runs when the user confirms a date; DatePickerDialog reports the month counting from 0,
        // which is why the stored string adds one.
        DatePickerDialog.OnDateSetListener date = (v, year, month, day) -> {

            //need this so we show the chosen value to the user
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);

            String myFormat = "dd MMM,yyyy";
            // Created inside the listener, so it uses the default locale that is set below before
            // the picker is shown. For month index 2 and day 5 the text reads 05, then the short
            // month name, a comma and the year.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String formattedDate = sdf.format(myCalendar.getTime());

            //then show the date to the user
            if (dialog != null) {
                // Each lookup checks for null, so a layout lacking this id only skips showing the
                // text while the date is still stored below.
                TextView tvAvailableDate = dialog.findViewById(ViewIds.tvAvailableDate);
                if (tvAvailableDate != null) {
                    tvAvailableDate.setText(formattedDate);
                }
            }

            //but also keep the date as year-month-day
            selectedDate = "" + year + "-" + (month + 1) + "-" + day;

            //show cancel icon to reset date
            if (dialog != null) {
                ImageView ibDate = dialog.findViewById(ViewIds.ibDate);
                if (ibDate != null){
                    ibDate.setImageResource(R.drawable.ic_close_black_24dp);
                }
            }
        };

        // Changes the process-wide default Locale to the activity's configured one, which also
        // governs the month name formatted in the listener.
        Locale.setDefault(mActivity.getResources().getConfiguration().locale);

        // Starts from myCalendar's fields; Calendar.MONTH is 0-based, as the picker expects, so no
        // adjustment is needed here.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Three-way toggle: with no tenant it selects Male; with Male already chosen it clears the
     * choice and restores the unselected look of that one button; with another tenant chosen it
     * switches to Male.
     */
    public static void toggleMale(View view) {
        if (selectedTenant.equals("")) {
            selectTenantType(0);
        } else if (selectedTenant.equals("Male")) {
            // Only this button is restyled because selectTenantType leaves at most one tenant
            // button highlighted.
            selectedTenant = "";
            if (dialog != null) {
                AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
                if (tvBoys != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvBoys);
                }
            }
            if (dialog != null) {
                AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
                if (tvBoys != null) {
                    tvBoys.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
            }
        } else {
            selectTenantType(0);
        }
    }

    /**
     * Same three-way toggle as toggleMale, for index 1, stored as Female and shown on tvGirls.
     */
    public static void toggleFemale(View view) {
        if (selectedTenant.equals("")) {
            selectTenantType(1);
        } else if (selectedTenant.equals("Female")) {
            selectedTenant = "";
            if (dialog != null) {
                AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
                if (tvGirls != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvGirls);
                }
            }
            if (dialog != null) {
                AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
                if (tvGirls != null) {
                    tvGirls.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
            }
        } else {
            selectTenantType(1);
        }
    }

    /**
     * Same toggle for index 2, stored as Other and shown on tvAny.
     */
    public static void toggleOther(View view) {
        if (selectedTenant.equals("")) {
            selectTenantType(2);
        } else if (selectedTenant.equals("Other")) {
            selectedTenant = "";
            if (dialog != null) {
                AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
                if (tvAny != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvAny);
                }
            }
            if (dialog != null) {
                AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
                if (tvAny != null) {
                    tvAny.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
            }
        } else {
            selectTenantType(2);
        }
    }

    /**
     * Same toggle for index 3, stored as Family and shown on tvFamily.
     */
    public static void toggleFamily(View view) {
        if (selectedTenant.equals("")) {
            selectTenantType(3);
        } else if (selectedTenant.equals("Family")) {
            selectedTenant = "";
            if (dialog != null) {
                AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
                if (tvFamily != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvFamily);
                }
            }
            if (dialog != null) {
                AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
                if (tvFamily != null) {
                    tvFamily.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
            }
        } else {
            selectTenantType(3);
        }
    }

    /**
     * Gives all four tenant buttons light text and the grey bordered background. It leaves
     * selectedTenant unchanged, so callers that clear the choice must also reset the string, as
     * resetFilters does.
     */
    public static void resetTenantButtons() {
        if (dialog != null) {
            AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
            if (tvBoys != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvBoys);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
            if (tvGirls != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvGirls);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
            if (tvAny != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvAny);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
            if (tvFamily != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvFamily);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
            if (tvBoys != null) {
                tvBoys.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
            if (tvGirls != null) {
                tvGirls.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
            if (tvAny != null) {
                tvAny.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
            if (tvFamily != null) {
                tvFamily.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
    }

    /**
     * Index 0 to 3 maps to Male, Female, Other and Family. The group is reset first so at most one
     * button stays highlighted. An index outside 0 to 3 leaves every button unselected while
     * selectedTenant keeps its previous value.
     */
    public static void selectTenantType(int tenantType) {

        resetTenantButtons();

        switch (tenantType) {

            case 0:
                selectedTenant = "Male";
                if (dialog != null) {
                    AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
                    if (tvBoys != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvBoys);
                    }
                }
                if (dialog != null) {
                    AppCompatTextView tvBoys = dialog.findViewById(ViewIds.tvBoys);
                    // Returning here and breaking below have the same effect, since nothing
                    // follows the switch.
                    if (tvBoys == null)
                        return;
                    tvBoys.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                }
                break;

            case 1:
                selectedTenant = "Female";
                if (dialog != null) {
                    AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
                    if (tvGirls != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvGirls);
                    }
                }
                if (dialog != null) {
                    AppCompatTextView tvGirls = dialog.findViewById(ViewIds.tvGirls);
                    if (tvGirls == null)
                        return;
                    tvGirls.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                }
                break;

            case 2:
                selectedTenant = "Other";
                if (dialog != null) {
                    AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
                    if (tvAny != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvAny);
                    }
                }
                if (dialog != null) {
                    AppCompatTextView tvAny = dialog.findViewById(ViewIds.tvAny);
                    if (tvAny == null)
                        return;
                    tvAny.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                }
                break;

            case 3:
                selectedTenant = "Family";
                if (dialog != null) {
                    AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
                    if (tvFamily != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvFamily);
                    }
                }
                if (dialog != null) {
                    AppCompatTextView tvFamily = dialog.findViewById(ViewIds.tvFamily);
                    if (tvFamily == null)
                        return;
                    tvFamily.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                }
                break;
        }
    }

    /**
     * Selects Full Flat unless it is already the current flat type, in which case it clears the
     * flat type and restores that button's unselected look.
     */
    public static void toggleFullFlat(View view) {
        // choosing a flat type also clears the tenant selection
        resetFilters();

        // Compared against the localized string because selectFlatType stores getString results
        // rather than fixed keys.
        if (selectedFlatType.equals("") || !selectedFlatType.equals(mActivity.getString(R.string.full_flat))) {
            selectFlatType(0);
        } else {
            selectedFlatType = "";
            if (dialog != null) {
                AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
                if (tvFullFlat != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvFullFlat);
                }
            }
            if (dialog == null)
                return;
            AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
            if (tvFullFlat == null)
                return;
            tvFullFlat.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
        }
    }

    /**
     * Like toggleFullFlat but for index 2, PG or hostel; it too clears the tenant choice through
     * resetFilters.
     */
    public static void togglePgHostel(View view) {
        resetFilters();

        if (selectedFlatType.equals("") || !selectedFlatType.equals(mActivity.getString(R.string.pg_hostel))) {
            selectFlatType(2);
        } else {
            selectedFlatType = "";
            if (dialog != null) {
                AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
                if (tvPgHostel != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvPgHostel);
                }
            }
            if (dialog == null)
                return;
            AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
            if (tvPgHostel == null)
                return;
            tvPgHostel.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
        }
    }

    /**
     * Like toggleFullFlat but for index 1, the sharing flat.
     */
    public static void toggleSharingFlat(View view) {
        resetFilters();

        if (selectedFlatType.equals("") || !selectedFlatType.equals(mActivity.getString(R.string.sharing_flat))) {
            selectFlatType(1);
        } else {
            selectedFlatType = "";
            if (dialog != null) {
                AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
                if (tvSharingFlat != null) {
                    ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSharingFlat);
                }
            }
            if (dialog == null)
                return;
            AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
            if (tvSharingFlat == null)
                return;
            tvSharingFlat.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
        }
    }

    /**
     * Index 0 is full flat, 1 is sharing flat and 2 is PG or hostel, which is not the order the
     * toggle methods appear in. All three buttons are restyled as unselected before the chosen one
     * is highlighted. Any other index leaves none highlighted and selectedFlatType unchanged.
     */
    public static void selectFlatType(int type) {
        if (dialog != null) {
            AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
            if (tvFullFlat != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvFullFlat);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
            if (tvPgHostel != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvPgHostel);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
            if (tvSharingFlat != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSharingFlat);
            }
        }

        if (dialog != null) {
            AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
            if (tvFullFlat != null) {
                tvFullFlat.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
            if (tvPgHostel != null) {
                tvPgHostel.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
            if (tvSharingFlat != null) {
                tvSharingFlat.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

        switch (type) {
            case 0:
                // The string is read from mActivity, so this step needs mActivity even when the
                // dialog is already null.
                selectedFlatType = mActivity.getString(R.string.full_flat);
                if (dialog != null) {
                    AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
                    if (tvFullFlat != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvFullFlat);
                    }
                }
                if (dialog == null)
                    return;
                AppCompatTextView tvFullFlat = dialog.findViewById(ViewIds.tvFullFlat);
                if (tvFullFlat == null)
                    return;
                tvFullFlat.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                break;
            case 1:
                selectedFlatType = mActivity.getString(R.string.sharing_flat);
                if (dialog != null) {
                    AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
                    if (tvSharingFlat != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvSharingFlat);
                    }
                }
                if (dialog == null)
                    return;
                AppCompatTextView tvSharingFlat = dialog.findViewById(ViewIds.tvSharingFlat);
                if (tvSharingFlat == null)
                    return;
                tvSharingFlat.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                break;

            case 2:
                selectedFlatType = mActivity.getString(R.string.pg_hostel);
                if (dialog != null) {
                    AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
                    if (tvPgHostel != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvPgHostel);
                    }
                }
                if (dialog == null)
                    return;
                AppCompatTextView tvPgHostel = dialog.findViewById(ViewIds.tvPgHostel);
                if (tvPgHostel == null)
                    return;
                tvPgHostel.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                break;
        }
    }

    /**
     * Clears only the tenant choice and its buttons; flat type and date are kept.
     */
    public static void resetFilters() {
        selectedTenant = "";
        resetTenantButtons();
    }

    /**
     * Dismisses and nulls the dialog before calling back, so later handler calls skip all view
     * work. The callback receives flat type, tenant and date in that order. The static selections
     * are not cleared, so they are still held the next time the fields are read.
     */
    public static void onApplyFilterClick(Function3 onApplyFilterClick, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;

        onApplyFilterClick.invoke(selectedFlatType, selectedTenant, selectedDate);
    }

    /**
     * Acts as a toggle on the date field. With no date it opens the picker; otherwise it clears
     * the stored date, empties the shown text and swaps the close icon back to the calendar icon.
     */
    public static void onDateFieldClick(View view) {
        if (TextUtils.isEmpty(selectedDate)) {
            // openDatePicker does not read its View argument, so null is accepted.
            openDatePicker(null);
        } else {
            selectedDate = "";

            if (dialog != null) {
                TextView tvAvailableDate = dialog.findViewById(ViewIds.tvAvailableDate);
                if (tvAvailableDate != null) {
                    tvAvailableDate.setText("");
                }
            }

            if (dialog != null) {
                ImageView ibDate = dialog.findViewById(ViewIds.ibDate);
                if (ibDate != null){
                    ibDate.setImageResource(R.drawable.ic_baseline_calendar_today_24);
                }
            }
        }
    }

    /**
     * Closes the dialog before invoking the callback. Unlike resetFilters, it leaves all three
     * selection strings as they are.
     */
    public static void onResetFilterClick(Function0 onResetFilterClick, View view) {
        if (dialog != null){
            dialog.dismiss();
        }
        dialog = null;

        onResetFilterClick.invoke();
    }

    /**
     * Closes without applying or clearing anything, so the selections stay in the static fields.
     */
    public static void dismissDialog(View view) {
        if (dialog != null){
            dialog.dismiss();
        }
        dialog = null;
    }
}
