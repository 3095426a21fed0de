// Stand-in for the Google Play billing service: answers unpaid (nothing owned, every purchase flow cancelled).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private final Context context;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        // Each product gets a fixed price by type, and apiVersion and packageName are ignored; the
        // real service gives each product's own price and more fields.
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            Map<String, String> product = new LinkedHashMap<>();
            product.put("productId", productId);
            product.put("type", type);
            product.put("price", "subs".equals(type) ? "$2.99" : "$9.99");
            details.add(new JSONObject(product).toString());
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    // The store's purchase screen is not here: the intent carries the result that screen gives back.
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending")
                .putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, 0));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        // Only the item list is returned; the real service also returns purchase data and
        // signature lists.
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ownedProductIds(type));
        return answer;
    }

    // Nothing is owned. Only a test subclass may answer otherwise.
    protected ArrayList<String> ownedProductIds(String type) {
        return new ArrayList<>();
    }
}
