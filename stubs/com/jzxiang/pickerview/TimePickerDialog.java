// Stand-in for jzxiang pickerview's TimePickerDialog: an hours-and-minutes picker built from two NumberPickers.
package com.jzxiang.pickerview;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Shows two NumberPicker wheels, hours 0 to 23 and minutes 0 to 59, under a bar of cancel, title
 * and confirm; on confirm it reports the builder's start time with hour and minute replaced. The
 * library draws its own wheel views instead.
 */
public class TimePickerDialog extends DialogFragment {

    private Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(builder.currentMillseconds);
        NumberPicker hours = wheel(0, 23, time.get(Calendar.HOUR_OF_DAY));
        NumberPicker minutes = wheel(0, 59, time.get(Calendar.MINUTE));

        Button cancel = button(builder.cancelString);
        cancel.setOnClickListener(v -> dismiss());
        Button sure = button(builder.sureString);
        sure.setOnClickListener(v -> {
            time.set(Calendar.HOUR_OF_DAY, hours.getValue());
            time.set(Calendar.MINUTE, minutes.getValue());
            if (builder.callBack != null) {
                builder.callBack.onDateSet(this, time.getTimeInMillis());
            }
            dismiss();
        });
        TextView title = new TextView(getActivity());
        title.setText(builder.titleString);
        title.setGravity(Gravity.CENTER);

        LinearLayout bar = row();
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        LinearLayout wheels = row();
        wheels.addView(hours);
        wheels.addView(label(builder.hourText));
        wheels.addView(minutes);
        wheels.addView(label(builder.minuteText));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        return root;
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getActivity());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(builder.cyclic);
        // Wheel text colour and size are applied only from API 29, the level that brought these
        // NumberPicker setters, so older devices keep the platform look; one colour also covers
        // every item, where the library colours the selected row apart.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(builder.wheelItemTextSelectorColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.wheelItemTextSize,
                    getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    private Button button(String text) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextColor(builder.themeColor);
        return button;
    }

    private TextView label(String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        label.setTextColor(builder.wheelItemTextNormalColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.wheelItemTextSize);
        return label;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /**
     * Fields left unset stay null, false or 0, so labels are blank, wheels don't wrap and colours
     * are transparent, where the library's builder starts from its own defaults.
     */
    public static class Builder {

        private OnDateSetListener callBack;
        private String cancelString;
        private String sureString;
        private String titleString;
        private String hourText;
        private String minuteText;
        private boolean cyclic;
        private long currentMillseconds = System.currentTimeMillis();
        private int wheelItemTextNormalColor;
        private int wheelItemTextSelectorColor;
        private int wheelItemTextSize;
        private int themeColor;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setHourText(String hour) {
            hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            minuteText = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        // The picker shows hours and minutes, the one type there is.
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
