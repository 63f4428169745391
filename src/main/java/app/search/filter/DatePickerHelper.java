package app.search.filter;

import android.os.Build;

import e.n.d.q;

import f.j.a.j.g_2;
import f.j.a.j.i_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import k.k_2;
import k.p.b.p_2;

public final class DatePickerHelper {

    public static final void showDatePicker(q activity, p_2<? super String,? super String,k_2> onDateSelection) {
        Calendar now = Calendar.getInstance();
        Locale locale = activity.getResources().getConfiguration().locale;

        // This changes the process-wide default locale, which SimpleDateFormat in
        // notifyDateSelected then uses for month names.
        Locale.setDefault(locale);
        g_2.b dateSetListener = (view, year, monthOfYear, dayOfMonth) -> notifyDateSelected(onDateSelection, view, year, monthOfYear, dayOfMonth);
        g_2 dateDialog = new g_2();
        f.j.a.j.k_2 controller;
        i_2 pickerView;
        dateDialog.G = dateSetListener;
        Calendar initialDate = (Calendar) now.clone();
        f.f.b.d.j.k.z0.k2(initialDate);
        dateDialog.F = initialDate;
        dateDialog.i0 = null;
        // The picker and its shared calendars follow the time zone of the initial date
        TimeZone timeZone = initialDate.getTimeZone();
        dateDialog.j0 = timeZone;
        dateDialog.F.setTimeZone(timeZone);
        g_2.t0.setTimeZone(timeZone);
        g_2.u0.setTimeZone(timeZone);
        g_2.v0.setTimeZone(timeZone);

        // API levels below 23 get VERSION_1, all others VERSION_2.
        dateDialog.h0 = Build.VERSION.SDK_INT < 23 ? g_2.d_2.VERSION_1 : g_2.d_2.VERSION_2;
        Calendar current = Calendar.getInstance();
        controller = dateDialog.l0;
        if (controller == null) {
            // A null l0 ends with a NullPointerException before anything is shown.
            throw null;
        }
        Calendar limit = (Calendar) current.clone();
        f.f.b.d.j.k.z0.k2(limit);
        controller.d = limit;
        pickerView = dateDialog.O;
        if (pickerView != null) {
            pickerView.c_3.x0();
        }

        dateDialog.A(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * monthOfYear is zero-based, hence the +1. Parts are not zero-padded, so month 0 and day 5 end
     * in "-1-5". The time of day stays that of the call.
     */
    public static final void notifyDateSelected(p_2 onDateSelection, g_2 dateDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar mDate = Calendar.getInstance();
        mDate.set(Calendar.YEAR, year);
        mDate.set(Calendar.MONTH, monthOfYear);
        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String formattedDate = new SimpleDateFormat("dd MMM,yyyy").format(mDate.getTime());
        String date = (new StringBuilder()).append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
        onDateSelection.invoke(date, formattedDate);

    }
}
