/*
 * Asks the platform connectivity service for the active network and its capabilities, logging each
 * step through SdkLog, to decide whether the device can reach the network over Wi-Fi or cellular.
 */
package com.elvano.data.store.report.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

public final class Tools {

	/**
	 * Checks whether the active network uses Wi-Fi or cellular transport.
	 * Returns true when the state cannot be determined.
	 *
	 * @param context
	 * @return whether a network is available
	 */
	public static boolean isNetworkConnected(Context context) {
		// Starts as true, so a null context, a missing service or a caught exception all end in
		// true.
		boolean result = true;
		try {
			if (context != null) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnectivityManager == null) return result;
				Network network = mConnectivityManager.getActiveNetwork();
				if (network != null) {
					NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
					if (networkCapabilities != null) {
						SdkLog.d("NetworkCapabilitiesTransport " + networkCapabilities.toString());
					} else {
						SdkLog.d("NetworkCapabilities is null ");
					}
					// Null capabilities give false, and so does a network whose only transport is
					// something else, such as Ethernet.
					result = networkCapabilities != null
							&& (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
							|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
				} else {
					SdkLog.d("Network is null ");
					// Having no active network is the one case treated as offline, so it returns
					// false at once.
					return false;
				}
			}
		} catch (Exception e) {
			SdkLog.d("isNetworkConnected error " + Log.getStackTraceString(e));
		}
		return result;
	}
}
