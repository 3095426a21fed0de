/*
 * Extends the platform SwitchPreference so that a Switch in the bound row, found by the id
 * switchWidget, shows the stored checked state and reports user toggles. On each bind it looks up
 * the Switch again and copies isChecked() into it. It then installs a listener that writes the new
 * value back through setChecked and then notifies the optional OnSwitchCheckedChangeListener.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.jaltavan.audiojoy.R;

public class CustomSwitchPreference extends SwitchPreference {
    /**
     * Reassigned on every bind and stays null when the row has no view with the switchWidget id.
     */
    private Switch customSwitch;
    /**
     * Optional callback that runs after the preference value is updated; it may be null or
     * replaced at any time.
     */
    private OnSwitchCheckedChangeListener listener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public void setOnSwitchCheckedChangeListener(@Nullable OnSwitchCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The bound view must be a ViewGroup or the cast throws; the lookup returns null when no
        // switchWidget child exists.
        customSwitch = findSwitchInChildviews((ViewGroup) view);

        if (customSwitch != null) {
            // The stored state is copied before the listener below is replaced, so this sync does
            // not run the new listener.
            customSwitch.setChecked(isChecked());
            customSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Persists the toggle through the preference first, so the external listener sees
                // the value already saved.
                setChecked(isChecked);
                if (listener != null) {
                    listener.onCheckedChanged(isChecked);
                }
            });
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    private Switch findSwitchInChildviews(ViewGroup view) {
        return view.findViewById(R.id.switchWidget);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
