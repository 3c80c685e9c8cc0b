package com.bellarex.gongan.wheel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bellarex.gongan.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog (year, month, day) with a title and confirm/cancel buttons. It starts at the
 * given date, or at today when the date is 0,0,0 (an empty field). On confirm the listener gets the
 * year as text and the month and day zero-padded, e.g. "2026","03","07".
 */
public class BirthDateDialog extends Dialog {

    private final PriorityListener listener;
    private final int hour;
    private final int minute;
    private final DatePicker datePicker;

    public BirthDateDialog(Context context, PriorityListener listener, int year, int month, int day,
                           int hour, int minute, int second, int screenWidth, int screenHeight, String title) {
        super(context);
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_birth_date);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(screenWidth > 0 ? screenWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ((TextView) findViewById(R.id.tv_birth_title)).setText(title);
        datePicker = findViewById(R.id.dp_birth_date);
        if (year <= 0 || month < 1 || month > 12 || day < 1 || day > 31) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        datePicker.init(year, month - 1, day, null);

        findViewById(R.id.tv_birth_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_birth_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Commits a value still being typed into a spinner field.
        datePicker.clearFocus();
        if (listener != null) {
            listener.refreshPriorityUI(String.valueOf(datePicker.getYear()),
                    pad(datePicker.getMonth() + 1),
                    pad(datePicker.getDayOfMonth()),
                    String.valueOf(hour),
                    String.valueOf(minute));
        }
        dismiss();
    }

    private static String pad(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    /**
     * Receives the chosen date on confirm.
     */
    public interface PriorityListener {
        void refreshPriorityUI(String year, String month, String day, String hour, String minute);
    }
}
