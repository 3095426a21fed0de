package com.jaltavan.audiojoy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltavan.audiojoy.R;

/**
 * One purchase option on the upgrade screen: its name and price on a coloured card, and a buy
 * button that reports the option to the listener.
 */
public class PaySubscription extends FrameLayout {

    public enum PayType {
        ONE_MONTH(R.string.widget_pay_one_month),
        THREE_MONTH(R.string.widget_pay_three_months),
        LIFETIME(R.string.widget_pay_lifetime);

        private final int titleId;
        private String price;

        PayType(int titleId) {
            this.titleId = titleId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public interface BuyClickListener {
        void buyClicked(PayType type);
    }

    private PayType type;
    private final TextView titleView;
    private final TextView priceView;
    private final TextView buyButton;

    public PaySubscription(Context context) {
        this(context, null);
    }

    public PaySubscription(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pay_subscription, this);
        titleView = findViewById(R.id.pay_subscription_title);
        priceView = findViewById(R.id.pay_subscription_price);
        buyButton = findViewById(R.id.pay_subscription_buy);
    }

    /**
     * The colours are "#AARRGGBB" strings: the first fills the card, the second the buy button.
     */
    public void initSubscription(PayType type, String cardColor, String buttonColor, BuyClickListener listener) {
        this.type = type;
        titleView.setText(type.titleId);
        priceView.setText(type.getPrice());
        setBackgroundColor(Color.parseColor(cardColor));
        buyButton.setBackgroundColor(Color.parseColor(buttonColor));
        buyButton.setOnClickListener(v -> listener.buyClicked(type));
    }

    public void setPrice(String price) {
        type.setPrice(price);
        priceView.setText(price);
    }
}
