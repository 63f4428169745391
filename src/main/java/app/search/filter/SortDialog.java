/*
 * Handles taps in a sort options dialog whose instance is kept in a static field that
 * SortDismissListener also clears. Each of the five apply methods toggles one ListingSortOrder
 * value, so tapping the order already selected clears the sorting.
 */
package app.search.filter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.ListingSortOrder;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Every apply method follows one rule: onApplySorting.invoke receives the option's value when
 * Objects.equals(selectedSortValue, value) is false, and an empty string otherwise. The dialog is then
 * dismissed and the field cleared.
 */
public final class SortDialog {
    /**
     * Null whenever no sort dialog is open; both the apply methods and SortDismissListener reset
     * it.
     */
    public static Dialog dialog;
    public static Activity activity;

    /**
     * The view argument is unused; only the static dialog is closed.
     */
    public static final void dismissDialog(View view) {
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = null;
    }

    public static final void applyNewestSort(String selectedSortValue, Function1<String, ?> onApplySorting, View view) {
        String NEWEST = ListingSortOrder.NEWEST_LISTING.value;
        // If selectedSortValue is NEWEST's value the callback gets "", turning sorting off; a null
        // or any other value gets NEWEST's value. The callback runs before the dismissal, so it
        // still sees the dialog open.
        if(!Objects.equals(selectedSortValue, NEWEST)) {
            onApplySorting.invoke(NEWEST);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.invoke("");
            if(dialog != null)
                dialog.dismiss();
        }
        // If the callback throws, this line is not reached and the dialog stays open with its
        // field set.
        dialog = null;
    }

    public static final void applyOldestSort(String selectedSortValue, Function1<String, ?> onApplySorting, View view) {
        String OLDEST = ListingSortOrder.OLDEST_LISTING.value;
        // Same toggle: selectedSortValue equal to OLDEST's value sends "", anything else sends
        // OLDEST's value.
        if(!Objects.equals(selectedSortValue, OLDEST)) {
            onApplySorting.invoke(OLDEST);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.invoke("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

    public static final void applyPopularSort(String selectedSortValue, Function1<String, ?> onApplySorting, View view) {
        String POPULAR = ListingSortOrder.POPULAR.value;
        // Tapping Popular again while it is selected sends "" and clears the sort.
        if(!Objects.equals(selectedSortValue, POPULAR)) {
            onApplySorting.invoke(POPULAR);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.invoke("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

    public static final void applyPriceHighToLowSort(String selectedSortValue, Function1<String, ?> onApplySorting, View view) {
        String PRICE_HIGH_TO_LOW = ListingSortOrder.PRICE_HIGH_TO_LOW.value;
        // A null selectedSortValue never equals this value, so the first tap always applies
        // high-to-low pricing.
        if(!Objects.equals(selectedSortValue, PRICE_HIGH_TO_LOW)) {
            onApplySorting.invoke(PRICE_HIGH_TO_LOW);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.invoke("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;

    }

    public static final void applyPriceLowToHighSort(String selectedSortValue, Function1<String, ?> onApplySorting, View view) {
        String PRICE_LOW_TO_HIGH = ListingSortOrder.PRICE_LOW_TO_HIGH.value;
        // Low-to-high follows the same rule; sending "" means no sort order rather than a default
        // one.
        if(!Objects.equals(selectedSortValue, PRICE_LOW_TO_HIGH)) {
            onApplySorting.invoke(PRICE_LOW_TO_HIGH);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.invoke("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

}
