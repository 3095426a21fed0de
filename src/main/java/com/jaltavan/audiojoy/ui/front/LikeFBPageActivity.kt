/*
 * Shows a prompt asking the user to open a Facebook page, with a shaking thumb icon as a cue. The
 * like button opens the page with startActivityForResult. Any return carrying FB_REQUEST_CODE
 * records in prefs that the prompt was shown and closes the screen two seconds later. Leaving
 * through back or the maybe-later text instead extends the period before the prompt appears again,
 * also through prefs.
 */
package com.jaltavan.audiojoy.ui.front

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.ui.BaseActivity

class LikeFBPageActivity : BaseActivity() {
    private var shakeAnimation: Animation? = null
    /**
     * In milliseconds, as Handler.postDelayed expects.
     */
    private val DELAY_TIME_FOR_CLOSING_WITH_SUCCESS = 2000L
    /**
     * Matched in onActivityResult to recognize the return from the page.
     */
    private val FB_REQUEST_CODE = 1122
    private val FACEBOOK_URL = "https://www.facebook.example/sample-page"
    
    override fun getContentView(): Int
	        = R.layout.activity_like_fbpage
    
    
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    
        // let the layout extend beyond the screen decorations
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		    
    	
        setLikeFBButton()
    	
	
        findViewById<TextView>(R.id.maybe_later).setOnClickListener {
            // Routed through onBackPressed so this choice also extends the prompt period.
            onBackPressed()
        }
    	
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake)
        findViewById<ImageView>(R.id.fb_like_thumb_icon).setOnClickListener {
            findViewById<ImageView>(R.id.fb_like_thumb_icon).startAnimation(shakeAnimation)
        }
    }
    
    
    override fun onResume() {
        super.onResume()
        // Replays the shake whenever the screen returns to the front, not only when it is first
        // shown.
        findViewById<ImageView>(R.id.fb_like_thumb_icon).startAnimation(shakeAnimation)
    }
    
    
    // opens the page in the Facebook app when it is installed, otherwise in the browser
    private fun getFacebookPageURL( context: Context): String {
        val packageManager = context.packageManager
        try {
            // Throws NameNotFoundException when the Facebook app is missing, which selects the web
            // address instead of the app link.
            packageManager.getPackageInfo("com.facebook.katana", 0)
            return "fb://page/" + getString(R.string.fb_page_ID)
        }
        catch (e: PackageManager.NameNotFoundException) {
            return FACEBOOK_URL
        }
    }
    
    
    private fun setLikeFBButton() {
        findViewById<LinearLayout>(R.id.fb_like_button).setOnClickListener {
            val facebookIntent = Intent(Intent.ACTION_VIEW)
            val facebookUrl = getFacebookPageURL(this@LikeFBPageActivity)
            facebookIntent.data = Uri.parse(facebookUrl)
            startActivityForResult(facebookIntent, FB_REQUEST_CODE)
        }
    }
    
    
    private fun closeLikeFBPageActivity() {
        finish()
        overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_top)
    }
    
    
    override fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // The result code is not checked, so returning from the page in any way counts as the
        // prompt having been shown.
        if (requestCode == FB_REQUEST_CODE) {
            prefs.saveFBDialogShown(true)
            // Closes after the delay so the screen stays visible briefly once the user comes back.
            Handler().postDelayed({  closeLikeFBPageActivity() }, DELAY_TIME_FOR_CLOSING_WITH_SUCCESS)
        }
    }
    
    
    override fun onBackPressed() {
        super.onBackPressed()
        // Dismissing pushes back the next time the prompt is due.
        prefs.increaseFBLikePeriod()
        closeLikeFBPageActivity()
    }
    
    
    override fun onDestroy() {
        // Removes the layout flag that onCreate set on the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        
    	super.onDestroy()
    }
}
