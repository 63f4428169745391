/*
 * Opens a date picker and reports the chosen date to a callback as two strings: a numeric
 * year-month-day value and a formatted display text.
 */
package app.search.filter;

import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DatePickerHelper {

    public static final void showDatePicker(FragmentActivity activity, Function2<? super String,? super String,Unit> onDateSelection) {
        Calendar now = Calendar.getInstance();
        Locale locale = activity.getResources().getConfiguration().locale;

        // This changes the JVM default locale, which the SimpleDateFormat in notifyDateSelected
        // then uses for its month names.
        Locale.setDefault(locale);
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> notifyDateSelected(onDateSelection, view, year, monthOfYear, dayOfMonth);
        // The picker opens on today and offers no earlier date.
        DatePickerDialog dateDialog = DatePickerDialog.newInstance(dateSetListener, now);
        dateDialog.setMinDate(Calendar.getInstance());

        dateDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    public static final void notifyDateSelected(Function2 onDateSelection, DatePickerDialog dateDialog, int year, int monthOfYear, int dayOfMonth) {
        // The calendar starts at the current time and only its year, month and day are replaced;
        // the time of day does not reach either output.
        Calendar mDate = Calendar.getInstance();
        mDate.set(Calendar.YEAR, year);
        mDate.set(Calendar.MONTH, monthOfYear);
        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String formattedDate = new SimpleDateFormat("dd MMM,yyyy").format(mDate.getTime());
        // monthOfYear is zero-based, hence the + 1, and no part is zero-padded: monthOfYear 0 with
        // dayOfMonth 5 gives a month part of 1 and a day part of 5, while the display string reads
        // "05 Jan," followed by the year in an English locale.
        String date = (new StringBuilder()).append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
        onDateSelection.invoke(date, formattedDate);

    }
}
