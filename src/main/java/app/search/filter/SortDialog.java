package app.search.filter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.ListingSortOrder;

import k.p.b.l_2;
import k.p.c.h_2;

/**
 * Every apply method follows one rule: onApplySorting.c receives the option's value when
 * h_2.a(selectedSortValue, value) is false, and an empty string otherwise. The dialog is then
 * dismissed and the field cleared.
 */
public final class SortDialog {
    public static Dialog dialog;
    public static Activity activity;

    public static final void dismissDialog(View view) {
        if(dialog!=null){
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so later null checks see no dialog.
        dialog = null;
    }

    public static final void applyNewestSort(String selectedSortValue, l_2 onApplySorting, View view) {
        String NEWEST = ListingSortOrder.NEWEST_LISTING.value;
        // Same shape as the other apply methods; only the ListingSortOrder entry differs.
        if(!h_2.a(selectedSortValue, NEWEST)) {
            onApplySorting.c(NEWEST);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.c("");
            if(dialog != null)
                dialog.dismiss();
        }
        // Set to null after either branch, whether or not a dialog existed.
        dialog = null;
    }

    public static final void applyOldestSort(String selectedSortValue, l_2 onApplySorting, View view) {
        String OLDEST = ListingSortOrder.OLDEST_LISTING.value;
        if(!h_2.a(selectedSortValue, OLDEST)) {
            onApplySorting.c(OLDEST);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.c("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

    public static final void applyPopularSort(String selectedSortValue, l_2 onApplySorting, View view) {
        String POPULAR = ListingSortOrder.POPULAR.value;
        if(!h_2.a(selectedSortValue, POPULAR)) {
            onApplySorting.c(POPULAR);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.c("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

    public static final void applyPriceHighToLowSort(String selectedSortValue, l_2 onApplySorting, View view) {
        String PRICE_HIGH_TO_LOW = ListingSortOrder.PRICE_HIGH_TO_LOW.value;
        if(!h_2.a(selectedSortValue, PRICE_HIGH_TO_LOW)) {
            onApplySorting.c(PRICE_HIGH_TO_LOW);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.c("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;

    }

    public static final void applyPriceLowToHighSort(String selectedSortValue, l_2 onApplySorting, View view) {
        String PRICE_LOW_TO_HIGH = ListingSortOrder.PRICE_LOW_TO_HIGH.value;
        if(!h_2.a(selectedSortValue, PRICE_LOW_TO_HIGH)) {
            onApplySorting.c(PRICE_LOW_TO_HIGH);
            if(dialog != null)
                dialog.dismiss();
        } else {
            onApplySorting.c("");
            if(dialog != null)
                dialog.dismiss();
        }
        dialog = null;
    }

}
