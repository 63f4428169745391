/*
 * Keeps the whole state of a property search filter dialog in static fields, with static click
 * handlers that each rewrite one preference string and restyle the matching chips, which they look
 * up through dialog.findViewById. Flat type drives the rest of the form: choosing one calls
 * resetAll, which clears the BHK, tenant and furnishing choices, and then selectFlatType shows
 * only the tenant, furnishing and size rows that suit it. Furnishing and BHK are multi-select
 * lists joined by commas and toggled token by token, tenant and flat type are single codes, and
 * the available date comes back from a DatePickerDialog through onDateSet. mActivity and dialog
 * must be assigned before any handler fires. Apply passes the five preferences to a Function5
 * callback and reset calls a Function0; like close, both dismiss the dialog and null it first.
 */
package app.search.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.flatmate.R;

import app.common.ui.style.ViewStyler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Every member is static, so only one filter session exists at a time, and the chosen values stay
 * in the fields after the dialog is dismissed until something overwrites them.
 */
public final class PropertyFilterDialog {

    /**
     * Supplies string resources, colours and the DatePickerDialog context. The furnishing, BHK and
     * date handlers call mActivity.getString or getResources without a null check, so it must be
     * set before they run.
     */
    public static Activity mActivity = null;
    /**
     * Dialog whose views the handlers restyle. Close, apply and reset null it. Most styling steps
     * are skipped while it is null, but the BHK chip handlers dereference it directly.
     */
    public static Dialog dialog = null;
    /**
     * Tenant and flat type hold one code each ("Male"/"Female"/"Other"/"Family" and
     * "full"/"sharing"/"pg"), and an empty string means nothing is chosen. BHK and furnishing hold
     * resource strings joined by commas with no spaces, and the date holds "year-month-day" or "".
     */
    public static String mTenantTypePref = "", mBhkSelectionPref = "", mFlatTypePref = "", mFurnishingPref = "",
            mAvailableDatePref = "";
    /**
     * Supplies the year, month and day that both date pickers open at. It is created once when the
     * class is loaded.
     */
    public static Calendar calendar = Calendar.getInstance();

    private PropertyFilterDialog() {
    }

    /**
     * Toggles the boys chip. If the tenant pref already holds "Male", the tap clears it and greys
     * only this chip. Any other tap goes through selectTenantType, which greys all four tenant
     * chips before highlighting this one, so only one tenant type is ever shown as selected.
     */
    public static void onBoysClick(View view) {
        if (!mTenantTypePref.equals("") && mTenantTypePref.equals("Male")) {
            mTenantTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvBoys);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvBoys);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectTenantType(0);
        }
    }

    public static void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Same toggle for the girls chip, using the code "Female" and selectTenantType index 1.
     */
    public static void onGirlsClick(View view) {
        if (!mTenantTypePref.equals("") && mTenantTypePref.equals("Female")) {
            mTenantTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvGirls);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvGirls);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectTenantType(1);
        }
    }

    /**
     * Same toggle for the chip with id tvAny. Its stored code is "Other" and it maps to
     * selectTenantType index 2.
     */
    public static void onAnyClick(View view) {
        if (!mTenantTypePref.equals("") && mTenantTypePref.equals("Other")) {
            mTenantTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvAny);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvAny);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectTenantType(2);
        }
    }

    /**
     * Same toggle for the family chip, using the code "Family" and index 3. selectFlatType only
     * makes this chip visible for the "full" flat type.
     */
    public static void onFamilyClick(View view) {
        if (!mTenantTypePref.equals("") && mTenantTypePref.equals("Family")) {
            mTenantTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFamily);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFamily);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectTenantType(3);
        }
    }

    /**
     * Toggles the furnished entry in the comma-joined furnishing list. If the entry is found, it
     * is removed, the chip is greyed and the method returns early. Otherwise the chip turns yellow
     * and control reaches the append at the end. The semi-furnished check decides whether the
     * furnished lookup runs on the full list or on a copy with the semi-furnished text removed.
     */
    public static void onFurnishedClick(View view) {
        // Snapshot used only for the first containsString check. The later steps read and rewrite
        // the field itself.
        String furnishing = mFurnishingPref;
        if (ViewStyler.containsString(mActivity, R.string.semi_furnished, "mActivity!!.getString(R.string.semi_furnished)", furnishing, false, 2)) {
            // Ignore the semi-furnished entry when looking for the furnished one
            String withoutSemi = StringsKt.replace(mFurnishingPref, mActivity.getString(R.string.semi_furnished), "", false);
            // Checks the copy with semi-furnished removed. A hit means furnished really is
            // selected alongside semi-furnished.
            if (ViewStyler.containsString(mActivity, R.string.furnished, "mActivity!!.getString(R.string.furnished)", withoutSemi, false, 2)) {
                if (dialog != null) {
                    AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                    if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
                }
                if (dialog != null) {
                    AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                    if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
                // Splits the original list, not the stripped copy, so the semi-furnished token
                // survives. With tokens S (semi) and F (furnished), "S,F" splits into [S, F], the
                // field restarts at "", S is kept, F is dropped, and the result is "S". Only exact
                // matches with the furnished string are dropped.
                List<String> arrRemoveSpace = StringsKt.split(mFurnishingPref, new String[]{","}, false, 0);
                if (arrRemoveSpace.size() > 0) {
                    mFurnishingPref = "";
                    for (String strRem : arrRemoveSpace) {
                        if (!strRem.equals(mActivity.getString(R.string.furnished))) {
                            if (!mFurnishingPref.equals("")) {
                                strRem = mFurnishingPref + "," + strRem;
                            }
                            mFurnishingPref = strRem;
                        }
                    }
                    return;
                }
                mFurnishingPref = "";
                return;
            }
            // Furnished is absent even though semi-furnished is present. The chip is highlighted
            // here and the furnished token is appended after the if/else.
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
            }
        } else {
            // No semi-furnished entry is present, so the furnished lookup runs straight on the
            // snapshot.
            if (ViewStyler.containsString(mActivity, R.string.furnished, "mActivity!!.getString(R.string.furnished)", furnishing, false, 2)) {
                if (dialog != null) {
                    AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                    if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
                }
                if (dialog != null) {
                    AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                    if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
                }
                // Same token filter as above. For example, "F,U" becomes "U", and "F" alone
                // becomes "".
                List<String> arrRemoveSpace = StringsKt.split(mFurnishingPref, new String[]{","}, false, 0);
                if (arrRemoveSpace.size() > 0) {
                    mFurnishingPref = "";
                    for (String strRem : arrRemoveSpace) {
                        if (!strRem.equals(mActivity.getString(R.string.furnished))) {
                            if (!mFurnishingPref.equals("")) {
                                strRem = mFurnishingPref + "," + strRem;
                            }
                            mFurnishingPref = strRem;
                        }
                    }
                    return;
                }
                mFurnishingPref = "";
                return;
            }
            // Furnished was not found, so the chip is highlighted. The method does not return
            // here, so the append below runs.
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFurnish);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
            }
        }
        // Reached only when furnished was absent. It appends with a comma separator: "" becomes
        // "F" and "S" becomes "S,F", with F the furnished resource string.
        if (!mFurnishingPref.equals("")) {
            mFurnishingPref = mFurnishingPref + "," + mActivity.getString(R.string.furnished);
        } else {
            mFurnishingPref = mActivity.getString(R.string.furnished);
        }
    }

    /**
     * Toggles the semi-furnished token, following the same pattern as onFurnishedClick but without
     * the substring workaround. If containsString finds the token, the chip is greyed and every
     * exact match is filtered out; otherwise the chip turns yellow and the token is appended.
     */
    public static void onSemiFurnishedClick(View view) {
        if (ViewStyler.containsString(mActivity, R.string.semi_furnished, "mActivity!!.getString(R.string.semi_furnished)", mFurnishingPref, false, 2)) {
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSemiFurnished);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSemiFurnished);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
            // The size is read before the field is cleared, because the split works on the old
            // list. "U,S" gives [U, S], the field restarts at "", and U is kept, so the result is
            // "U".
            List<String> arrRemoveSpace = StringsKt.split(mFurnishingPref, new String[]{","}, false, 0);
            int size = arrRemoveSpace.size();
            mFurnishingPref = "";
            if (size > 0) {
                for (String strRem : arrRemoveSpace) {
                    if (!strRem.equals(mActivity.getString(R.string.semi_furnished))) {
                        if (!mFurnishingPref.equals("")) {
                            strRem = mFurnishingPref + "," + strRem;
                        }
                        mFurnishingPref = strRem;
                    }
                }
            }
        } else {
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSemiFurnished);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSemiFurnished);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
            }
            // Appends without a leading comma when the list is empty. "" becomes "S" and "F"
            // becomes "F,S".
            if (mFurnishingPref.equals("")) {
                mFurnishingPref = mActivity.getString(R.string.semi_furnished);
            } else {
                mFurnishingPref = mFurnishingPref + "," + mActivity.getString(R.string.semi_furnished);
            }
        }
    }

    /**
     * Toggles the unfurnished token, mirroring onSemiFurnishedClick: an exact-match filter removes
     * it, or a comma append adds it, and the chip colours follow.
     */
    public static void onUnfurnishedClick(View view) {
        if (ViewStyler.containsString(mActivity, R.string.unfurnished, "mActivity!!.getString(R.string.unfurnished)", mFurnishingPref, false, 2)) {
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvUnfurnished);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvUnfurnished);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
            // "F,U,S" splits into [F, U, S] and is rebuilt as "F,S". The field is emptied first so
            // the loop can rebuild it from the surviving tokens.
            List<String> arrRemoveSpace = StringsKt.split(mFurnishingPref, new String[]{","}, false, 0);
            int size = arrRemoveSpace.size();
            mFurnishingPref = "";
            if (size > 0) {
                for (String strRem : arrRemoveSpace) {
                    if (!strRem.equals(mActivity.getString(R.string.unfurnished))) {
                        if (!mFurnishingPref.equals("")) {
                            strRem = mFurnishingPref + "," + strRem;
                        }
                        mFurnishingPref = strRem;
                    }
                }
            }
        } else {
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvUnfurnished);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvUnfurnished);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
            }
            // An empty list becomes just "U", and otherwise ",U" is added to the end.
            if (mFurnishingPref.equals("")) {
                mFurnishingPref = mActivity.getString(R.string.unfurnished);
            } else {
                mFurnishingPref = mFurnishingPref + "," + mActivity.getString(R.string.unfurnished);
            }
        }
    }

    /**
     * Each BHK chip handler finds its own chip and hands its resource string to toggleBhkOption,
     * which changes both the chip style and mBhkSelectionPref. Here dialog and mActivity must be
     * non-null, since neither is checked.
     */
    public static void onRk1Click(View view) {
        AppCompatTextView tvSelectedBHK = dialog.findViewById(R.id.tvRK1);
        toggleBhkOption(tvSelectedBHK, mActivity.getString(R.string.rk1));
    }

    public static void onBhk1Click(View view) {
        AppCompatTextView tvSelectedBHK1 = dialog.findViewById(R.id.tvBHK1);
        toggleBhkOption(tvSelectedBHK1, mActivity.getString(R.string.bhk1));
    }

    public static void onBhk2Click(View view) {
        AppCompatTextView tvSelectedBHK2 = dialog.findViewById(R.id.tvBHK2);
        toggleBhkOption(tvSelectedBHK2, mActivity.getString(R.string.bhk2));
    }

    public static void onBhk3Click(View view) {
        AppCompatTextView tvSelectedBHK3 = dialog.findViewById(R.id.tvBHK3);
        toggleBhkOption(tvSelectedBHK3, mActivity.getString(R.string.bhk3));
    }

    /**
     * The dialog is dismissed and nulled before the callback runs, so any handler fired afterwards
     * sees no dialog. The arguments are passed in the order flat type, date, tenant, furnishing,
     * BHK, and the fields keep their values after the call.
     */
    public static void onApplyClick(Function5 onApplyFilterClick, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        onApplyFilterClick.invoke(mFlatTypePref, mAvailableDatePref, mTenantTypePref, mFurnishingPref, mBhkSelectionPref);
    }

    public static void onBhk4Click(View view) {
        AppCompatTextView tvSelectedBHK4 = dialog.findViewById(R.id.tvBHK4);
        toggleBhkOption(tvSelectedBHK4, mActivity.getString(R.string.bhk4));
    }

    /**
     * Registers the 4+ option. toggleBhkOption treats it specially so that its text does not count
     * as a plain 4 BHK selection.
     */
    public static void onBhk4PlusClick(View view) {
        AppCompatTextView tvSelectedBHK5 = dialog.findViewById(R.id.tvBHK4Plus);
        toggleBhkOption(tvSelectedBHK5, mActivity.getString(R.string.bhk4_plus));
    }

    /**
     * Dismisses and nulls the dialog and then calls the reset callback. This method clears none of
     * the preference fields itself.
     */
    public static void onResetClick(Function0 onResetFilterClick, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        onResetFilterClick.invoke();
    }

    // Opens the date picker when no date is set, otherwise clears the chosen date
    public static void onAvailableDateClick(View view) {
        // An empty date means nothing is chosen yet, so the tap opens the picker. Once onDateSet
        // has stored a date, the same tap clears it instead.
        if (TextUtils.isEmpty(mAvailableDatePref)) {
            // onDateSet receives the picked year, zero-based month and day, and fills in both the
            // label and the stored pref.
            DatePickerDialog.OnDateSetListener date = PropertyFilterDialog::onDateSet;
            // Changes the process-wide default Locale to the activity's configured one, which also
            // affects the later SimpleDateFormat in onDateSet, because that formatter uses the
            // default locale.
            Locale.setDefault(mActivity.getResources().getConfiguration().locale);
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(mActivity, date, startYear, startMonth, startDay).show();
        } else {
            mAvailableDatePref = "";
            if (dialog != null) { AppCompatTextView tv = dialog.findViewById(R.id.tvAvailableDate); if (tv != null) tv.setText(""); }
            // Puts the calendar icon back. onDateSet swaps it for a close icon while a date is
            // set, so the icon shows what the next tap will do.
            if (dialog != null) { ImageView ib = dialog.findViewById(R.id.ibDate); if (ib != null) ib.setImageResource(R.drawable.ic_baseline_calendar_today_24); }
        }
    }

    /**
     * Opens the picker whether or not a date is already set, so a new pick simply overwrites
     * mAvailableDatePref and the label.
     */
    public static void onPickDateClick(View view) {
        DatePickerDialog.OnDateSetListener date = PropertyFilterDialog::onDateSet;
        Locale.setDefault(mActivity.getResources().getConfiguration().locale);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(mActivity, date, startYear, startMonth, startDay).show();
    }

    /**
     * Choosing or clearing a flat type first calls resetAll, which drops the BHK, tenant and
     * furnishing choices and hides the dependent rows. When the tap deselects "full", those rows
     * stay hidden; otherwise selectFlatType index 0 shows the rows that apply.
     */
    public static void onFullFlatClick(View view) {
        resetAll();
        // resetAll does not touch mFlatTypePref, so this comparison still sees the previous flat
        // type.
        if (!mFlatTypePref.equals("") && mFlatTypePref.equals("full")) {
            mFlatTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFullFlat);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvFullFlat);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectFlatType(0);
        }
    }

    /**
     * Same flow for the sharing flat type, using the code "sharing" and selectFlatType index 1.
     */
    public static void onSharingFlatClick(View view) {
        resetAll();
        if (!mFlatTypePref.equals("") && mFlatTypePref.equals("sharing")) {
            mFlatTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSharingFlat);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvSharingFlat);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectFlatType(1);
        }
    }

    /**
     * Same flow for PG/hostel, using the code "pg" and selectFlatType index 2. For this type no
     * furnishing or size rows are shown.
     */
    public static void onPgHostelClick(View view) {
        resetAll();
        if (!mFlatTypePref.equals("") && mFlatTypePref.equals("pg")) {
            mFlatTypePref = "";
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvPgHostel);
                if (tv != null) ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tv);
            }
            if (dialog != null) {
                AppCompatTextView tv = dialog.findViewById(R.id.tvPgHostel);
                if (tv != null) tv.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        } else {
            selectFlatType(2);
        }
    }


    /**
     * Single-select for flat type: all three chips are greyed, then the chosen one is highlighted
     * and the dependent rows are shown or hidden. Index 0 (full) shows family, furnishing and size
     * and hides Any. Index 1 (sharing) shows Any and furnishing and hides family and size. Index 2
     * (pg) shows only Any.
     */
    public static void selectFlatType(int i) {
        // Greys all three flat-type chips first, so at most one stays highlighted once the switch
        // has run.
        AppCompatTextView tvType = null;
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvFullFlat);
            if (tvType != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvType);
            }
        }
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvPgHostel);
            if (tvType != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvType);
            }
        }
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvSharingFlat);
            if (tvType != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvType);
            }
        }
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvFullFlat);
            if (tvType != null) {
                tvType.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvPgHostel);
            if (tvType != null) {
                tvType.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            tvType = dialog.findViewById(R.id.tvSharingFlat);
            if (tvType != null) {
                tvType.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        TextView tvTxtFamily;
        TextView tvTxtAny;
        TextView tvTxtFurnishType;
        LinearLayout llFurnishType;
        TextView tvTxtPropertySize;
        LinearLayout llPropertySize;
        // An index outside 0 to 2 matches no case, which leaves every chip greyed and
        // mFlatTypePref unchanged.
        switch (i) {
            case 0:
                mFlatTypePref = "full";
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvFullFlat);
                    if (tvType != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvType);
                    }
                }
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvFullFlat);
                    if (tvType != null) {
                        tvType.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                // Each dependent view is looked up only while the dialog exists, and a missing
                // view is skipped. The tvBoys and tvGirls chips are never touched here, so their
                // visibility stays as the layout set it.
                tvTxtFamily = (dialog != null) ? dialog.findViewById(R.id.tvFamily) : null;
                if (tvTxtFamily != null) {
                    tvTxtFamily.setVisibility(View.VISIBLE);
                }
                tvTxtAny = (dialog != null) ? dialog.findViewById(R.id.tvAny) : null;
                if (tvTxtAny != null) {
                    tvTxtAny.setVisibility(View.GONE);
                }
                tvTxtFurnishType = (dialog != null) ? dialog.findViewById(R.id.tvTxtFurnishType) : null;
                if (tvTxtFurnishType != null) {
                    tvTxtFurnishType.setVisibility(View.VISIBLE);
                }
                llFurnishType = (dialog != null) ? dialog.findViewById(R.id.llFurnishType) : null;
                if (llFurnishType != null) {
                    llFurnishType.setVisibility(View.VISIBLE);
                }
                tvTxtPropertySize = (dialog != null) ? dialog.findViewById(R.id.tvTxtPropertySize8) : null;
                if (tvTxtPropertySize != null) {
                    tvTxtPropertySize.setVisibility(View.VISIBLE);
                }
                llPropertySize = (dialog != null) ? dialog.findViewById(R.id.llPropertySize) : null;
                if (llPropertySize != null) {
                    llPropertySize.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mFlatTypePref = "sharing";
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvSharingFlat);
                    if (tvType != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvType);
                    }
                }
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvSharingFlat);
                    if (tvType != null) {
                        tvType.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                // For sharing, the Family tenant option is replaced by Any, while the furnishing
                // row stays visible.
                tvTxtFamily = (dialog != null) ? dialog.findViewById(R.id.tvFamily) : null;
                if (tvTxtFamily != null) {
                    tvTxtFamily.setVisibility(View.GONE);
                }
                tvTxtAny = (dialog != null) ? dialog.findViewById(R.id.tvAny) : null;
                if (tvTxtAny != null) {
                    tvTxtAny.setVisibility(View.VISIBLE);
                }
                tvTxtFurnishType = (dialog != null) ? dialog.findViewById(R.id.tvTxtFurnishType) : null;
                if (tvTxtFurnishType != null) {
                    tvTxtFurnishType.setVisibility(View.VISIBLE);
                }
                llFurnishType = (dialog != null) ? dialog.findViewById(R.id.llFurnishType) : null;
                if (llFurnishType != null) {
                    llFurnishType.setVisibility(View.VISIBLE);
                }
                // The size label and row are hidden for sharing. The layout id of the label
                // includes the digit 8.
                tvTxtPropertySize = (dialog != null) ? dialog.findViewById(R.id.tvTxtPropertySize8) : null;
                if (tvTxtPropertySize != null) {
                    tvTxtPropertySize.setVisibility(View.GONE);
                }
                llPropertySize = (dialog != null) ? dialog.findViewById(R.id.llPropertySize) : null;
                if (llPropertySize != null) {
                    llPropertySize.setVisibility(View.GONE);
                }
                break;
            case 2:
                mFlatTypePref = "pg";
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvPgHostel);
                    if (tvType != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, tvType);
                    }
                }
                if (dialog != null) {
                    tvType = dialog.findViewById(R.id.tvPgHostel);
                    if (tvType != null) {
                        tvType.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                tvTxtFamily = (dialog != null) ? dialog.findViewById(R.id.tvFamily) : null;
                if (tvTxtFamily != null) {
                    tvTxtFamily.setVisibility(View.GONE);
                }
                tvTxtAny = (dialog != null) ? dialog.findViewById(R.id.tvAny) : null;
                if (tvTxtAny != null) {
                    tvTxtAny.setVisibility(View.VISIBLE);
                }
                // For pg, both the furnishing and size sections are hidden, so no furnishing or
                // BHK choice can be made through their chips.
                tvTxtFurnishType = (dialog != null) ? dialog.findViewById(R.id.tvTxtFurnishType) : null;
                if (tvTxtFurnishType != null) {
                    tvTxtFurnishType.setVisibility(View.GONE);
                }
                llFurnishType = (dialog != null) ? dialog.findViewById(R.id.llFurnishType) : null;
                if (llFurnishType != null) {
                    llFurnishType.setVisibility(View.GONE);
                }
                tvTxtPropertySize = (dialog != null) ? dialog.findViewById(R.id.tvTxtPropertySize8) : null;
                if (tvTxtPropertySize != null) {
                    tvTxtPropertySize.setVisibility(View.GONE);
                }
                llPropertySize = (dialog != null) ? dialog.findViewById(R.id.llPropertySize) : null;
                if (llPropertySize != null) {
                    llPropertySize.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Maps the index to a stored code: 0 to "Male", 1 to "Female", 2 to "Other" (the Any chip) and
     * 3 to "Family". Styles are reset first so the previously selected chip is greyed before the
     * new one turns yellow.
     */
    public static void selectTenantType(int i) {
        // Only styles are reset here. The pref is overwritten by the matching case, and an
        // unmatched index leaves it unchanged while greying every chip.
        resetTenantStyles();
        AppCompatTextView appCompatTextView;
        switch (i) {
            case 0:
                mTenantTypePref = "Male";
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvBoys);
                    if (appCompatTextView != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, appCompatTextView);
                    }
                }
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvBoys);
                    if (appCompatTextView != null) {
                        appCompatTextView.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                break;
            case 1:
                mTenantTypePref = "Female";
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvGirls);
                    if (appCompatTextView != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, appCompatTextView);
                    }
                }
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvGirls);
                    if (appCompatTextView != null) {
                        appCompatTextView.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                break;
            case 2:
                mTenantTypePref = "Other";
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvAny);
                    if (appCompatTextView != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, appCompatTextView);
                    }
                }
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvAny);
                    if (appCompatTextView != null) {
                        appCompatTextView.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                break;
            case 3:
                mTenantTypePref = "Family";
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvFamily);
                    if (appCompatTextView != null) {
                        ViewStyler.applyTextColor(mActivity, mActivity, R.color.white, appCompatTextView);
                    }
                }
                if (dialog != null) {
                    appCompatTextView = dialog.findViewById(R.id.tvFamily);
                    if (appCompatTextView != null) {
                        appCompatTextView.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
                    }
                }
                break;
        }
    }

    /**
     * Gives all four tenant chips grey text and a bordered white background. It does not change
     * mTenantTypePref; callers must do that.
     */
    public static void resetTenantStyles() {
        AppCompatTextView tvSelected = null;
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvBoys);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvGirls);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvAny);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvFamily);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvBoys);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvGirls);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvAny);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            tvSelected = dialog.findViewById(R.id.tvFamily);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
    }


    /**
     * Clears the preferences that depend on flat type: BHK, tenant and furnishing. Flat type and
     * the available date are kept. It then hides the tenant options Any and Family together with
     * the furnishing and size sections, and greys every tenant, furnishing and BHK chip.
     */
    public static void resetAll() {
        mBhkSelectionPref = "";
        mTenantTypePref = "";
        mFurnishingPref = "";
        AppCompatTextView tvView = null;
        LinearLayout llView = null;
        // Hides Any and Family here. selectFlatType later makes the one that fits the chosen type
        // visible again.
        if (dialog != null) {
            tvView = dialog.findViewById(R.id.tvAny);
            if (tvView != null) {
                tvView.setVisibility(View.GONE);
            }
        }
        if (dialog != null) {
            tvView = dialog.findViewById(R.id.tvFamily);
            if (tvView != null) {
                tvView.setVisibility(View.GONE);
            }
        }
        if (dialog != null) {
            tvView = dialog.findViewById(R.id.tvTxtFurnishType);
            if (tvView != null) {
                tvView.setVisibility(View.GONE);
            }
        }
        if (dialog != null) {
            llView = dialog.findViewById(R.id.llFurnishType);
            if (llView != null) {
                llView.setVisibility(View.GONE);
            }
        }
        if (dialog != null) {
            tvView = dialog.findViewById(R.id.tvTxtPropertySize8);
            if (tvView != null) {
                tvView.setVisibility(View.GONE);
            }
        }
        if (dialog != null) {
            llView = dialog.findViewById(R.id.llPropertySize);
            if (llView != null) {
                llView.setVisibility(View.GONE);
            }
        }

        // Greys every tenant chip so no highlight is left over from the cleared tenant pref.
        resetTenantStyles();
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvFurnish);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvSemiFurnished);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvUnfurnished);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvFurnish);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvSemiFurnished);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvUnfurnished);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

        // BHK chips are greyed to match the cleared mBhkSelectionPref. Otherwise a yellow chip
        // could show a value the next toggle would treat as unselected.
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvRK1);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK1);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK2);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK3);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK4);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK4Plus);
            if (tvSelected != null) {
                ViewStyler.applyTextColor(mActivity, mActivity, R.color.tv_light_color, tvSelected);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvRK1);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK1);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK2);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK3);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK4);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }
        if (dialog != null) {
            AppCompatTextView tvSelected = dialog.findViewById(R.id.tvBHK4Plus);
            if (tvSelected != null) {
                tvSelected.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            }
        }

    }

    /**
     * Toggles one BHK value in the comma-joined mBhkSelectionPref and restyles the given chip.
     * Presence is checked as a case-sensitive substring, but removal drops only the tokens that
     * equal selectedValue exactly.
     */
    public static void toggleBhkOption(TextView tvSelectedBHK, String selectedValue) {
        // Working copy used only for the presence check. The field itself is rewritten below.
        String temp = mBhkSelectionPref;
        // Ignore the 4+ entry when checking the plain 4 BHK option
        if(selectedValue.equals(mActivity.getString(R.string.bhk4)) && ViewStyler.containsString(mActivity, R.string.bhk4_plus, "mActivity!!.getString(R.string.bhk4_plus)", temp, false, 2)) {
            temp = StringsKt.replace(temp, mActivity.getString(R.string.bhk4_plus), "", false);
        }
        // With the 4+ text stripped from the copy, a list holding only 4+ no longer counts as
        // containing plain 4.
        if(StringsKt.contains(temp, selectedValue, false)) {
            tvSelectedBHK.setTextColor(ContextCompat.getColor(mActivity,R.color.tv_light_color));
            tvSelectedBHK.setBackgroundResource(R.drawable.bg_white_border_grey_rounded_big);
            // With tokens A, B and C, removing B splits "A,B,C" into [A, B, C], restarts the field
            // at "", and rebuilds it as "A" and then "A,C".
            List<String> arrRemoveSpace = StringsKt.split(mBhkSelectionPref, new String[]{","}, false, 0);
            if(arrRemoveSpace.size() > 0) { mBhkSelectionPref = ""; for(String strRem : arrRemoveSpace){ if(!strRem.equals(selectedValue)) { if(!mBhkSelectionPref.equals("")) { strRem = mBhkSelectionPref + "," + strRem; } mBhkSelectionPref = strRem; } } } else { mBhkSelectionPref = ""; }
        } else {
            tvSelectedBHK.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
            tvSelectedBHK.setBackgroundResource(R.drawable.bg_yellow_rounded_big);
            // Adds the value as the first entry, or after a comma. "" becomes "A" and "A" becomes
            // "A,B".
            if(mBhkSelectionPref.equals("")) {
                mBhkSelectionPref = selectedValue;
            } else {
                mBhkSelectionPref = mBhkSelectionPref + "," + selectedValue;
            }
        }
    }

    /**
     * DatePickerDialog callback. It writes a display string to tvAvailableDate, stores a machine
     * form in mAvailableDatePref, and switches the date icon to a close icon so the next
     * onAvailableDateClick clears the date.
     */
    public static void onDateSet(DatePicker view, int year, int month, int day) {
        // A fresh Calendar with only year, month and day overwritten, so the other fields keep
        // their current values. The static calendar field is not updated.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);

        String myFormat = "dd MMM,yyyy";
        // Uses the default Locale, which the click handlers set to the activity's configured
        // locale before opening the picker, so the month abbreviation follows that locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String format = sdf.format(myCalendar.getTime());

        if (dialog != null) { AppCompatTextView tv = dialog.findViewById(R.id.tvAvailableDate); if(tv!=null) tv.setText(format); }
        // DatePicker months are zero-based, so 1 is added. No zero padding is applied: a month
        // index of 0 and a day of 5 are stored as "-1-5" after the year.
        mAvailableDatePref = year + "-" + (month + 1) + "-" + day;
        // The close icon tells the user that a tap on the date row now clears the date instead of
        // opening the picker.
        if(dialog!=null) { ImageView ib = dialog.findViewById(R.id.ibDate); if(ib!=null) ib.setImageResource(R.drawable.ic_close_black_24dp); }
    }
}
