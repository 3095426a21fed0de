/*
 * Passes phone call-state changes to an optional CallListener. start() gets the TelephonyManager
 * and registers the inner PhoneStateListener for call-state events, and stop() unregisters it. A
 * ringing state calls the incoming callback, off-hook calls the outgoing callback, and idle calls
 * neither. tm stays null until start() runs, so stop() does nothing before that.
 */
package com.jaltavan.audiojoy.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class CallHelper(private val context: Context) {

    private var listener: CallListener? = null
    private val callStateListener : CallStateListener = CallStateListener()
    private var tm : TelephonyManager? = null

    interface CallListener {

        fun onInComingCallReceived()
        fun onOutGoingCallReceived()
    }

    fun setCallListener(listener: CallListener?) {
        this.listener = listener
    }

    fun start() {
        tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        tm?.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun stop() {
        tm?.listen(callStateListener, PhoneStateListener.LISTEN_NONE)
    }

    private inner class CallStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {

                    // The listener can be swapped at any time through setCallListener, and a null
                    // listener drops the event.
                    listener?.onInComingCallReceived()
                }
                // Off-hook is reported both when dialing out and when a ringing call is answered,
                // so answered incoming calls reach this branch too.
                TelephonyManager.CALL_STATE_OFFHOOK -> {

                    listener?.onOutGoingCallReceived()
                }
            }
        }
    }
}
