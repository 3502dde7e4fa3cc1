/*
 * One Calendar is shared by the constructor and every dialog it opens. The constructor seeds it
 * from initDateTime, each dialog starts on it, and each pick writes back to it, so a second dialog
 * opens on the date picked last. The pattern and Locale.CHINA also render each pick into the
 * TextView.
 */
package air.com.jalreza.homedraw.a.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date for a text field, shown as "yyyy年M月d日"; the picker starts at initDateTime (same
 * format), or today when that cannot be read.
 */
public class DateTimePickDialogUtil {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        try {
            // Text that does not match the pattern throws ParseException, which is only printed,
            // so the calendar keeps the moment of construction and the picker opens on today.
            calendar.setTime(format.parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void dateTimePicKDialog(final TextView inputDate) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, as Calendar's do, so they pass unchanged; the M
                // pattern prints them counting from 1, so month 0 shows as "1月".
                calendar.set(year, month, dayOfMonth);
                inputDate.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
