/*
 * Reports connectivity changes to the onChanged callback while the owner's lifecycle is started.
 * Construction attaches this observer to the owner's lifecycle. ON_START then registers one of two
 * listeners: on Lollipop and newer, a NetworkCallback restricted to cellular and Wi-Fi transports;
 * on older versions, a broadcast receiver for CONNECTIVITY_ACTION. ON_STOP removes the same
 * listener. NetworkCallback events reach onChanged through launchUI on the owner's lifecycleScope,
 * while the broadcast receiver calls it directly. The companion's hasConnection reports the
 * current state, and both the loss and broadcast paths read it again rather than assuming an
 * answer.
 */
package com.briletec.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

class ConnectionObserver(owner: LifecycleOwner, onChanged: (isConnected: Boolean) -> Unit) :
    LifecycleObserver {

    /**
     * Null below Lollipop, which sends onStart and onStop down the broadcast path.
     */
    private val networkRequest: NetworkRequest? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    } else {
        null
    }

    private val networkCallback: ConnectivityManager.NetworkCallback? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                owner.lifecycleScope.launchUI { onChanged(true) }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                owner.lifecycleScope.launchUI { onChanged(false) }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Losing one network can leave another active, so the state is read again instead
                // of reporting false.
                owner.lifecycleScope.launchUI { onChanged(hasConnection) }
            }
        }
    } else {
        null
    }

    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Called directly from onReceive, unlike the callback path, and reports the state read
            // when the broadcast arrives.
            onChanged(hasConnection)
        }
    }

    init {
        // Because registration happens here, onStart and onStop follow the owner with no further
        // calls from the user of this class.
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && networkRequest != null && networkCallback != null)
            connectionManager.registerNetworkCallback(networkRequest, networkCallback)
        else
            Utils.context.registerReceiver(connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Uses the same version check as onStart, so the listener removed here is the one
        // registered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && networkCallback != null)
            connectionManager.unregisterNetworkCallback(networkCallback)
        else
            Utils.context.unregisterReceiver(connectionReceiver)
    }

    companion object {

        /**
         * Looked up again on every access rather than stored.
         */
        val connectionManager: ConnectivityManager
            get() = Utils.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val hasConnection: Boolean
            get() {
                // Null when there is no active network, and that case yields false.
                val activeNetwork = connectionManager.activeNetworkInfo
                return activeNetwork != null && activeNetwork.isConnected
            }
    }
}
