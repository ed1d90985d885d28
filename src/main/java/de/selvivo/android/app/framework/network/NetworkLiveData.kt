package de.selvivo.android.app.framework.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import de.selvivo.android.SelvivoApplication

/**
 * Whether the device is online, updated on each connectivity change.
 */
object NetworkLiveData : LiveData<Boolean>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The value is set directly, which is allowed because a receiver registered without a
            // handler runs on the main thread.
            value = (context.applicationContext as SelvivoApplication).isConnected()
        }
    }

    private var registeredWith: Context? = null

    /** Registers for changes once per application; every screen that calls it gets the current state. */
    fun init(context: Context) {
        // This is an identity check, so a second call with the same context does not register the
        // receiver twice.
        if (registeredWith !== context) {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            registeredWith = context
        }
        // The cast needs the application context; passing an activity context throws
        // ClassCastException.
        value = (context as SelvivoApplication).isConnected()
    }
}
