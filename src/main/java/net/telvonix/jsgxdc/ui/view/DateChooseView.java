package net.telvonix.jsgxdc.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialogs that start from the date shown in a TextView (or today).
 */
public class DateChooseView {

    public interface OnDatePickListener2 {
        void onDatePick(Calendar calendar);
    }

    /**
     * Writes the picked date into the TextView as yyyy-MM-dd.
     */
    public static void pickDate(Context context, final TextView textView) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        pickDate2(context, textView, format, new OnDatePickListener2() {
            @Override
            public void onDatePick(Calendar calendar) {
                textView.setText(format.format(calendar.getTime()));
            }
        });
    }

    /**
     * Reads the TextView with format and hands the picked date to the listener; the TextView is
     * left to the caller.
     */
    public static void pickDate2(Context context, TextView textView, SimpleDateFormat format,
                                 final OnDatePickListener2 listener) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // An empty or foreign text starts from today.
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                listener.onDatePick(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
