/*
 * Shows three unlock options (one month, three months, lifetime) plus a restore action, and drives
 * an IAPManager for all billing work. onCreate builds the manager, binds its service and registers
 * this activity as the connection listener. Saved prices from prefs are put on the PayType
 * constants first, and onConnected later replaces them with fetched product prices in both prefs
 * and views. Buy taps reach buyClicked through the PaySubscription listener. onActivityResult
 * reads request code 111 as a purchase result, and the service is unbound in onDestroy.
 */
package com.jaltavan.audiojoy.upgrade

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast

import com.facebook.CallbackManager
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.iap.IAPManager
import com.jaltavan.audiojoy.iap.PurchaseType
import com.jaltavan.audiojoy.ui.BaseActivity
import com.jaltavan.audiojoy.widget.PaySubscription

import kotlinx.android.synthetic.main.upgrade_layout.*

import rx.functions.Action1

class UpgradeActivity : BaseActivity(),
        PaySubscription.BuyClickListener,
        IAPManager.BillingServiceConnectionListener {


    var iapManager: IAPManager? = null
    /**
     * Set by buyClicked to the billing type of the option last tapped; starts as INAPP.
     */
    private var clickedPurchaseType: PurchaseType = PurchaseType.INAPP

    //region Overridden functions
    override fun getContentView(): Int {
        return R.layout.upgrade_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(head_toolbar)

        iapManager = IAPManager(this, prefs)
        iapManager?.bindService()
        // Once the service connects, this listener lets onConnected load live prices.
        iapManager?.setBillingServiceConnectionListener(this)

        // Saved prices go onto the shared enum constants before initSubscriptionOptions passes
        // those constants to the views.
        PaySubscription.PayType.ONE_MONTH.price = prefs.appIAPPriceSub1
        PaySubscription.PayType.THREE_MONTH.price = prefs.appIAPPriceSub3
        PaySubscription.PayType.LIFETIME.price = prefs.appIAPPrice
        initSubscriptionOptions()

        logged_in_header_view.text = String.format(getString(R.string.app_unlock_quote), prefs.appUnlockQuote)
        title_toolbar.post { title_toolbar.text = getString(R.string.upgrade) }

        // verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed. For
        // example, range 300 with offset -300 sums to 0 and picks the bold 20sp title, while
        // offset -150 keeps the half-transparent 14sp long title.
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Fully collapsed toolbar shows the short bold title
                if (appBarLayout!!.totalScrollRange + verticalOffset == 0) {
                    changeToolBarView(getString(R.string.upgrade), Typeface.BOLD, 1f, 20f)
                } else {
                    changeToolBarView(getString(R.string.upgrade_to_premium), Typeface.NORMAL, 0.5f, 14f)
                }
            }

        })
        back_img.setOnClickListener { finish() }

        restore_purchase.setOnClickListener {
            // Only informs the user; the restore request below still runs.
            if (prefs.isUnlockedAll) {
                Toast.makeText(baseContext, R.string.already_purchased, Toast.LENGTH_SHORT).show()
            }
            // A true result marks RESULT_OK, and that dialog closes the screen when dismissed;
            // false or an error shows a dialog and leaves the screen open.
            iapManager?.restorePurchases()?.subscribe(Action1 { success ->
                if (success) {
                    setResult(Activity.RESULT_OK)
                    showDialog(R.string.successfully_restored, true)
                } else {
                    showDialog(R.string.could_not_restore, false)
                }
            }, Action1 { throwable ->
                showDialog(R.string.error_on_restore_purchases, false)
                Log.e(TAG, "", throwable)
            })
        }
    }

    /**
     * Sends three independent product lookups, one per option. Each lookup saves its price to
     * prefs and updates its view; a null product keeps the saved price, and errors are only
     * logged.
     */
    override fun onConnected() {
        iapManager
                ?.getProductDetails(prefs.appUnlockId, PurchaseType.INAPP)
                ?.subscribe(
                        { product ->
                            product?.let {
                                prefs.saveAppIAPPrice(it.price)
                                pay_lifetime_access.setPrice(it.price)
                            }},
                        { throwable ->
                            Log.e("UpgradeActivity", "", throwable)
                        })

        iapManager
                ?.getProductDetails(prefs.appUnlock1MonthId, PurchaseType.SUBS)
                ?.subscribe(
                        { product ->
                            product?.let {
                                prefs.saveAppIAPPriceSub1(it.price)
                                pay_one_month.setPrice(it.price)
                            }
                        },
                        { throwable ->
                            Log.e("UpgradeActivity", "", throwable)
                        })

        iapManager
                ?.getProductDetails(prefs.appUnlock3MonthsId, PurchaseType.SUBS)
                ?.subscribe(
                        { product ->
                            product?.let {
                                prefs.saveAppIAPPriceSub3(it.price)
                                pay_three_month.setPrice(product.price)
                            }},
                        { throwable ->
                            Log.e("UpgradeActivity", "", throwable)
                        })
    }

    override fun onDisconnected() {
        //no op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CallbackManager.Factory.create().onActivityResult(requestCode, resultCode, data)
        // A null data gives a null responseCode, and a missing extra gives -1. Both of these, like
        // any nonzero code, store false; only 0 unlocks.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            val responseCode = data?.getIntExtra("RESPONSE_CODE", -1)
            prefs.saveUnlockedAll(responseCode == 0)
            if (prefs.isUnlockedAll) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                AlertDialog.Builder(this)
                        .setMessage(R.string.not_purchased)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
            }


        }
    }

    /**
     * The else branch covers LIFETIME, buying the one-time INAPP product.
     */
    override fun buyClicked(type: PaySubscription.PayType) {
        when (type) {
            PaySubscription.PayType.THREE_MONTH -> {
                iapManager?.purchaseProduct(prefs.appUnlock3MonthsId, PurchaseType.SUBS)
                clickedPurchaseType = PurchaseType.SUBS
            }
            PaySubscription.PayType.ONE_MONTH -> {
                iapManager?.purchaseProduct(prefs.appUnlock1MonthId, PurchaseType.SUBS)
                clickedPurchaseType = PurchaseType.SUBS
            }
            else -> {
                iapManager?.purchaseProduct(prefs.appUnlockId, PurchaseType.INAPP)
                clickedPurchaseType = PurchaseType.INAPP
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindService in onCreate.
        iapManager?.unbindService()
    }
    //endregion

    //region Private functions
    private fun initSubscriptionOptions() {
        // Each view receives its PayType, two color strings and this activity as listener, so its
        // buy tap returns to buyClicked.
        pay_one_month.initSubscription(
                PaySubscription.PayType.ONE_MONTH, getString(R.color.one_month_color), getString(R.color.light_green), this)

        pay_three_month.initSubscription(
                PaySubscription.PayType.THREE_MONTH, getString(R.color.three_month_color), getString(R.color.light_green), this)

        pay_lifetime_access.initSubscription(
                PaySubscription.PayType.LIFETIME, getString(R.color.blue), getString(R.color.one_month_color), this)
    }

    private fun changeToolBarView(currentText: String, currentTypeFace: Int,
                                  currentAlpha: Float, currentTextSize: Float) {

        title_toolbar.text = currentText
        // Passing the current typeface keeps the font family and changes only its style.
        title_toolbar.setTypeface(this.title_toolbar.typeface, currentTypeFace)
        title_toolbar.alpha = currentAlpha
        title_toolbar.textSize = currentTextSize
    }

    private fun showDialog(messageId: Int, shouldCloseScreen: Boolean) {
        // Restore results arrive asynchronously, so the dialog is shown only while isAlive() is
        // true.
        if (isAlive()) {
            AlertDialog.Builder(this)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        if (shouldCloseScreen) {
                            // Closing through back keeps any RESULT_OK set before the dialog.
                            onBackPressed()
                        }
                    }
                    .create()
                    .show()
        }
    }
    //endregion
}
