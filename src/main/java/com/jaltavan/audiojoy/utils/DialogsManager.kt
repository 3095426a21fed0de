package com.jaltavan.audiojoy.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.pitashi.audiojoy.odomtology.R as OdomR
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.api.ApiService
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest
import com.jaltavan.audiojoy.config.AppPreferences
import com.jaltavan.audiojoy.ui.front.LikeFBPageActivity

import org.jetbrains.anko.internals.AnkoInternals

class DialogsManager {

    val TAG = DialogsManager::class.java.simpleName

    /**
     * Show an alert dialog that asks for user email
     * with option to dismiss the dialog or submit the email
     */
    fun showEmailDialog(context: Context, apiService: ApiService, prefs: AppPreferences) {
        showEmailDialog(context, apiService, prefs, null)
    }

    /**
     * Show an alert dialog that asks for user email
     * with option to dismiss the dialog or submit the email
     */
    fun showEmailDialog(context: Context, apiService: ApiService, prefs: AppPreferences, onDismissListener: DialogInterface.OnDismissListener?) {

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_submit_email, null)

        val builder = AlertDialog.Builder(context).setView(dialogView)
        val emailDialog = builder.create()
        emailDialog?.show()

        dialogView.findViewById<TextView>(R.id.submit_email).setOnClickListener {
            val email = dialogView.findViewById<EditText>(R.id.user_email_input).text.toString()

            // Only the trimmed text is validated and submitted, so surrounding spaces never cause
            // a rejection.
            if (TextFormattingUtils.validateEmail(email.trim())) {
                // Dismiss rather than cancel, so a successful submit does not count toward the
                // shown-number counter kept by the cancel listener.
                emailDialog?.dismiss()

                apiService
                        .submitEmail(SubmitEmailRequest(AudiojoyApplication.getAppConfig().appId, dialogView.findViewById<EditText>(R.id.user_email_input).text.toString().trim()))
                        .subscribe({ v ->
                            Log.v(TAG, "Email submitted!")
                            // The shown flag is saved only after the server accepts the email; on
                            // error it stays unset.
                            prefs.saveEmailDialogShown(true)
                        }, { e ->
                            Log.e(TAG, "", e)
                        })

            } else {
                dialogView.findViewById<EditText>(R.id.user_email_input).error = context.getString(R.string.wrong_input)
            }
        }

        dialogView.findViewById<View>(OdomR.id.maybe_later).setOnClickListener { emailDialog?.cancel() }

        // Cancel covers "maybe later", back press and touching outside; each adds one to the shown
        // count.
        emailDialog.setOnCancelListener {
            prefs.saveEmailDialogShowedNumber(prefs.emailDialogShowedNumber + 1)
        }

        // The dismiss listener runs after both submit and cancel, since a cancelled dialog is also
        // dismissed.
        if (onDismissListener != null)
            emailDialog.setOnDismissListener(onDismissListener)
    }

    /**
     * Show an alert dialog that asks if user enjoying the app
     * with option to show rate dialog or provide feedback dialog or remind later
     */
    fun showEnjoyAppDialog(context: Context, prefs: AppPreferences) {

        val enjoyDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_enjoying_app, null)
        val builder = AlertDialog.Builder(context).setView(enjoyDialogView)
        val enjoyDialog = builder.create()
        enjoyDialog?.show()

        // Each choice cancels this dialog, so the rate period and shown count grow whatever the
        // answer before the follow-up dialog opens.
        enjoyDialogView.findViewById<TextView>(R.id.like_app).setOnClickListener {
            enjoyDialog?.cancel()
            showAskForRatingDialog(context, prefs)
        }
        enjoyDialogView.findViewById<TextView>(R.id.not_like_app).setOnClickListener {
            enjoyDialog?.cancel()
            showProvideFeedbackDialog(context, prefs)
        }
        enjoyDialogView.findViewById<TextView>(R.id.remind_later).setOnClickListener {
            enjoyDialog?.cancel()
        }
        enjoyDialog.setOnCancelListener {
            prefs.increaseRateAppPeriod()
            prefs.saveRateDialogShowedNumber(prefs.rateDialogShowedNumber+1)
        }
    }

    /**
     * @param context
     *
     * Show an alert dialog that asks if user wants to rate the app
     * with options to rate the app on Google play or dismiss the dialog
     */
    private fun showAskForRatingDialog(context: Context, prefs: AppPreferences) {

        val rateAppDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null)
        val builder = AlertDialog.Builder(context).setView(rateAppDialogView)
        val rateAppDialog = builder.create()
        rateAppDialog?.show()

        rateAppDialogView.findViewById<TextView>(R.id.review_app).setOnClickListener {
            rateAppDialog?.dismiss()

            // The market URI needs a store app to handle it; with none installed nothing opens.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pitashi.audiojoy.odomtology")))

                // Marked shown once the store is opened, whether or not a rating is left.
                prefs.saveRateDialogShown(true)
            } catch (e: ActivityNotFoundException) {
            }
        }
        rateAppDialogView.findViewById<View>(OdomR.id.maybe_later).setOnClickListener {
            rateAppDialog?.cancel()
        }
        // Declining only lengthens the rate period; dismiss after rating does not reach this
        // listener.
        rateAppDialog.setOnCancelListener {
            prefs.increaseRateAppPeriod()
        }
    }

    /**
     * @param context
     *
     * Show an alert dialog that asks if user wants to provide feedback
     * with options to send feedback to support or dismiss the dialog
     */
    private fun showProvideFeedbackDialog(context: Context, prefs: AppPreferences) {

        val rateAppDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_provide_feedback, null)
        val builder = AlertDialog.Builder(context).setView(rateAppDialogView)
        val rateAppDialog = builder.create()
        rateAppDialog?.show()

        rateAppDialogView.findViewById<TextView>(R.id.send_feedback).setOnClickListener {
            rateAppDialog?.dismiss()

            ShareUtils.shareThoughtsWithSupport(context)

            // Sending feedback counts as the rate dialog having been shown, so feedback and rating
            // share one flag.
            prefs.saveRateDialogShown(true)
        }
        rateAppDialogView.findViewById<View>(OdomR.id.maybe_later).setOnClickListener {
            rateAppDialog?.cancel()
        }
        rateAppDialog.setOnCancelListener {
            prefs.increaseRateAppPeriod()
        }
    }

    /**
     * Open the screen that asks user to like the Facebook page
     */
    fun showLikeFBPAgeDialog(activity: Activity) {
        activity.startActivity(AnkoInternals.createIntent(activity, LikeFBPageActivity::class.java, emptyArray()))
        // Applied right after startActivity so the slide animations replace the default
        // transition.
        activity.overridePendingTransition(R.anim.anim_slide_in_from_top, R.anim.anim_slide_out_to_bottom)
    }
}
