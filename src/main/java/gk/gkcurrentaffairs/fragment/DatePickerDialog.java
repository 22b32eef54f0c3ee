/*
 * Wraps the platform date picker. newInstance stores the activity, the listener and a lower-bound
 * string. show opens a picker seeded with today or with a given "yyyy-MMM-dd" string, bounded
 * below by that string and above by the current moment. A chosen day becomes a midnight Date plus
 * its formatted text, both handed to DateSelectListener. The static helpers convert between that
 * text form, Date objects and year/month/day triples, all with Locale.US so month abbreviations
 * parse the same whatever the device language.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.widget.DatePicker;

import gk.gkcurrentaffairs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerDialog {

    /**
     * Year, zero-based month and day used to seed the picker; show overwrites them before every
     * display.
     */
    private int year, month, day;
    private String minDateTime;
    private long minDateTimeInMillis;
    private DateSelectListener mListener;
    private Activity activity;
    private Boolean minDate, maxDate;
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";


    public static DatePickerDialog newInstance(Activity activity, String minDateTime, DateSelectListener listener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.activity = activity;
        datePickerDialog.mListener = listener;
        // Both flags start true; show reads only maxDate, which caps the picker at the current
        // moment.
        datePickerDialog.minDate = datePickerDialog.maxDate = true;
        datePickerDialog.minDateTimeInMillis = 0;
        datePickerDialog.minDateTime = minDateTime;
        return datePickerDialog;
    }

    public void show() {
        show(null);
    }

    /**
     * Returns {year, zero-based month, day}; text that fails to parse yields today's values
     * instead of an error.
     */
    public static int[] getDate(String formattedDate) {
        Calendar cal = null;

        try {
            cal = Calendar.getInstance(TimeZone.getDefault());

            SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
            Date date = format.parse(formattedDate);
            cal.setTime(date);
        } catch (ParseException e) {
            cal = Calendar.getInstance();
        }

        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)};
    }

    public static String getFormattedDate(int day, int month, int year) {
        return formattedDate(getDate(day, month, year));
    }

    /**
     * Builds local midnight for the given day; month is zero-based as in Calendar, and set leaves
     * the millisecond field at the value getInstance had.
     */
    public static Date getDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        return c.getTime();
    }

    public static String formattedDate(Date date) {
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).format(date);
    }

    public void show(String date) {
        if (this.activity != null) {
            Calendar c = Calendar.getInstance();

            if (date == null) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } else {
                int[] selectedDate = getDate(date);
                year = selectedDate[0];
                month = selectedDate[1];
                day = selectedDate[2];
            }

            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(this.activity, R.style.DatePicker, new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (mListener != null) {
                        // monthOfYear from the picker is already zero-based, so it goes straight
                        // to getDate.
                        Date date = getDate(dayOfMonth, monthOfYear, year);
                        mListener.onSelectDateClick(date, formattedDate(date));
                    }
                }
            }, year, month, day);
            dialog.getDatePicker().setBackgroundResource(R.color.primary_color);

            // Re-parsed on each show; a result of 0, returned when minDateTime does not parse,
            // means no lower bound is applied.
            minDateTimeInMillis = parseTimeInMillis(minDateTime);

            if (minDateTimeInMillis != 0) {
                dialog.getDatePicker().setMinDate(minDateTimeInMillis);
            }

            if (maxDate) {
                // c still holds the moment show began, so the latest selectable day is today.
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            }

            dialog.show();
        }
    }


    /**
     * Yields epoch milliseconds of local midnight for the parsed day, or 0 when parsing fails;
     * show relies on that 0 to skip setMinDate.
     */
    public static long parseTimeInMillis(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        Date date;
        long timeInMillis = 0;
        try {
            date = format.parse(strDate);
            timeInMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public interface DateSelectListener {
        void onSelectDateClick(Date date, String formattedDate);
    }

}
