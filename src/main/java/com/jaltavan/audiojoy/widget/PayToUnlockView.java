/*
 * The banner's layout and click handling exist only after initViews is called. The listener is
 * read at tap time, so it may be set before or after that call.
 */
package com.jaltavan.audiojoy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaltavan.audiojoy.NavigationMenuListener;
import com.jaltavan.audiojoy.R;

/**
 * A banner offering the upgrade; tapping it anywhere calls the listener's onUpgradeBtnClicked.
 */
public class PayToUnlockView extends FrameLayout {

    private NavigationMenuListener listener;

    public PayToUnlockView(Context context) {
        super(context);
    }

    public PayToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        // Each call inflates another copy of the layout into this view, so call it once.
        inflate(getContext(), R.layout.view_pay_to_unlock, this);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpgradeBtnClicked();
            }
        });
    }

    public void setListener(NavigationMenuListener listener) {
        this.listener = listener;
    }
}
