/*
 * Wraps the Google Play in-app billing service for one Activity, which must be a BaseActivity
 * because it is cast to one throughout. bindService starts an asynchronous bind, and the
 * connection callback stores the remote interface in billingService and tells the optional
 * listener. Until then, every query returns empty, emits false or does nothing. Product lookups
 * and restore checks run the blocking remote calls on the io scheduler and deliver results on the
 * main thread. Restore checks write the unlocked-all flag into AppPreferences, and purchaseProduct
 * consults that flag before launching the Play purchase screen.
 */
package com.jaltavan.audiojoy.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.model.PurchasableProductModel;
import com.jaltavan.audiojoy.ui.BaseActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IAPManager {


    private static final String TAG = "IAPManager";
    /**
     * Request code passed to startIntentSenderForResult, so the activity can match the purchase
     * result when it comes back.
     */
    public static final int UNLOCK_ALL_REQUEST_CODE = 111;
    /**
     * Billing response code 0 means success; any other code is treated as no result.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    /**
     * Billing API version passed as the first argument of every remote call.
     */
    private static final int PLAY_BILLING_API_VERSION = 3;

    private static final String BIND_SERVICE_PACKAGE = "com.android.vending";
    private static final String BIND_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private static final String ITEM_ID_LIST_KEY = "ITEM_ID_LIST";
    private static final String RESPONSE_CODE_KEY = "RESPONSE_CODE";
    private static final String DETAILS_LIST_KEY = "DETAILS_LIST";
    private static final String BUY_INTENT_KEY = "BUY_INTENT";
    private static final String INAPP_PURCHASE_ITEM_LIST_KEY = "INAPP_PURCHASE_ITEM_LIST";

    private final Activity activity;
    private final AppPreferences prefs;

    private Gson gson;
    private BillingServiceConnectionListener listener;

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected; each public
     * operation checks it before using the service.
     */
    private IInAppBillingService billingService;


    public IAPManager(@NonNull Activity activity, @NonNull AppPreferences prefs) {
        this.prefs = prefs;
        this.activity = activity;
        gson = new GsonBuilder().create();
    }

    public void setBillingServiceConnectionListener(@Nullable BillingServiceConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Binding completes later in billingServiceConnection, so callers must wait for the listener's
     * onConnected before billing calls do anything; no bind is attempted when the activity is no
     * longer alive.
     */
    public void bindService() {
        Intent serviceIntent = new Intent(BIND_SERVICE_ACTION);
        serviceIntent.setPackage(BIND_SERVICE_PACKAGE);
        if (((BaseActivity) activity).isAlive()) {
            activity.bindService(serviceIntent, billingServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds only when a connection was actually received, because billingService stays null
     * until onServiceConnected runs.
     */
    public void unbindService() {
        if (billingService != null && ((BaseActivity) activity).isAlive()) {
            activity.unbindService(billingServiceConnection);
        }
    }

    /**
     * With no connection it returns Observable.empty(), which completes without items; otherwise
     * it queries details for this one product id.
     */
    public Observable<PurchasableProductModel> getProductDetails(@NonNull String productId, PurchaseType type) {
        Observable<PurchasableProductModel> observable;
        if (billingService == null) {
            observable = Observable.empty();
        } else {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(productId);
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList(ITEM_ID_LIST_KEY, skuList);

            // The remote getSkuDetails call blocks, so subscribeOn moves it to the io scheduler;
            // any exception it throws reaches subscribers through onError.
            observable = Observable.create((Subscriber<? super Bundle> subscriber) -> {
                try {
                    Bundle skuDetails = billingService.getSkuDetails(PLAY_BILLING_API_VERSION, activity.getPackageName(), type.getType(), querySkus);
                    subscriber.onNext(skuDetails);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(skuDetails -> {
                        // The first JSON entry of DETAILS_LIST is parsed with Gson; when the code
                        // is not OK or the list is null or empty, the map emits null, so
                        // subscribers must handle a null model.
                        int response = skuDetails.getInt(RESPONSE_CODE_KEY);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList(DETAILS_LIST_KEY);
                            if (responseList != null && !responseList.isEmpty()) {
                                String productInfoJson = responseList.get(0);
                                return gson.fromJson(productInfoJson, PurchasableProductModel.class);
                            }
                        }
                        return null;
                    });
        }
        return observable;
    }

    /**
     * Does nothing without a connection or when everything is already unlocked; the developer
     * payload sent to getBuyIntent is an empty string.
     */
    public void purchaseProduct(String productId, PurchaseType type) {
        if (billingService != null && !prefs.isUnlockedAll()) {
            try {

                Bundle buyIntentBundle = billingService.getBuyIntent(PLAY_BILLING_API_VERSION, activity.getPackageName(), productId, type.getType(), "");
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT_KEY);
                // Starts the Play purchase screen with an empty fill-in intent and zero flags; the
                // outcome arrives in the activity's onActivityResult under
                // UNLOCK_ALL_REQUEST_CODE.
                if (pendingIntent != null && pendingIntent.getIntentSender() != null && ((BaseActivity) activity).isAlive()) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            UNLOCK_ALL_REQUEST_CODE, new Intent(), 0, 0, 0);
                }

            } catch (Exception e) {
                // Any failure from the remote call is logged, and the user sees a short toast only
                // if the activity is still alive.
                Log.e(TAG, "", e);
                if (((BaseActivity) activity).isAlive()) {
                    Toast.makeText(activity, R.string.not_purchased, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks owned in-app items, overwrites the unlocked-all flag with the result, and emits the
     * saved value; first() passes on only the first emission. With no connection, false is emitted
     * first.
     */
    public Observable<Boolean> restorePurchases() {
        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            if (billingService == null) {
                subscriber.onNext(false);
            }
            try {
                Bundle ownedItems = billingService.getPurchases(PLAY_BILLING_API_VERSION, activity.getPackageName(), PurchaseType.INAPP.getType(), null);
                int response = ownedItems.getInt(RESPONSE_CODE_KEY);
                if (response == BILLING_RESPONSE_RESULT_OK) {
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST_KEY);
                    // The saved value is true only if the owned list contains the app unlock id,
                    // e.g. [unlockId, other] gives true, while [other], an empty list or null
                    // gives false, even if it was true before.
                    prefs.saveUnlockedAll(ownedSkus != null && !ownedSkus.isEmpty() && ownedSkus.contains(prefs.getAppUnlockId()));
                    subscriber.onNext(prefs.isUnlockedAll());
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first();
    }

    /**
     * Checks owned subscriptions first; an owned 1-month or 3-month unlock id sets the flag to
     * true. Otherwise it falls back to restorePurchases and forwards that answer, which can reset
     * the flag to false.
     */
    public Observable<Boolean> restoreSubscriptions() {
        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            if (billingService == null) {
                subscriber.onNext(false);
            }
            try {
                Bundle subItems = billingService.getPurchases(PLAY_BILLING_API_VERSION, activity.getPackageName(), PurchaseType.SUBS.getType(), null);
                int response = subItems.getInt(RESPONSE_CODE_KEY);
                if (response == BILLING_RESPONSE_RESULT_OK) {
                    ArrayList<String> ownedSkus = subItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST_KEY);
                    if (ownedSkus != null && !ownedSkus.isEmpty() && (ownedSkus.contains(prefs.getAppUnlock1MonthId()) || ownedSkus.contains(prefs.getAppUnlock3MonthsId()))) {
                        prefs.saveUnlockedAll(true);
                        subscriber.onNext(prefs.isUnlockedAll());
                    } else {
                        // The fallback subscription forwards its value to the outer subscriber;
                        // errors from it are only logged and never reach the outer subscriber.
                        restorePurchases().subscribe(isUnlockedAll -> {
                            Log.v(TAG, "restorePurchases() isUnlockedAll: " + isUnlockedAll.toString());
                            subscriber.onNext(isUnlockedAll);

                        }, throwable -> {
                            Log.e(TAG, "", throwable);
                        });

                    }
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first();
    }

    /**
     * Android calls these callbacks on the main thread; they are the only place billingService is
     * assigned.
     */
    private ServiceConnection billingServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the remote billing interface used by all the calls above.
            billingService = IInAppBillingService.Stub.asInterface(service);
            if (listener != null) {
                listener.onConnected();
            }
        }
    };

    /**
     * Lets the caller know when billing calls can start, and when they stop working again.
     */
    public interface BillingServiceConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
