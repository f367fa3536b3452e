/*
 * Reports whether the device has a usable network connection. getInstance lazily creates one
 * shared object that takes the connectivity and Wi-Fi services from the DeliveryApplication
 * instance. isOnline accepts a connected network that is Wi-Fi above the weakest signal level, or
 * any subtype other than 1xRTT or EDGE. onReceive recomputes this on each broadcast and pushes it
 * into statusSubject.
 */
package com.ellenia.direto.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ellenia.direto.base.DeliveryApplication;

import rx.subjects.BehaviorSubject;

public class NetworkStatus extends BroadcastReceiver {
    //Instance of the class
    private static NetworkStatus instance = null;

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    /**
     * A BehaviorSubject keeps the last value pushed and replays it to new subscribers; it stays
     * empty until the first broadcast.
     */
    private final BehaviorSubject<Boolean> statusSubject = BehaviorSubject.create();

    private NetworkStatus() {
        Context context = DeliveryApplication.getInstance();
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static NetworkStatus getInstance() {
        if (null == instance)
            instance = new NetworkStatus();
        return instance;
    }

    public final boolean isOnline() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline.
        return netInfo != null && isUsableNetwork(netInfo);
    }

    private boolean isUsableNetwork(NetworkInfo netInfo) {
        return netInfo.isConnected() && (isStrongWifi(netInfo) || isNotSlowNetwork(netInfo));
    }

    private static boolean isNotSlowNetwork(NetworkInfo netInfo) {
        // Weak Wi-Fi can still pass here, because only the 1xRTT and EDGE subtypes are rejected.
        return netInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_1xRTT && netInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_EDGE;
    }

    private boolean isStrongWifi(NetworkInfo netInfo) {
        final int weakLevel = 0;
        // calculateSignalLevel with 4 levels returns 0 to 3, and only 0 counts as weak. For
        // example, an RSSI of -100 dBm maps to 0.
        return netInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4) > weakLevel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the state is read fresh from the system services.
        boolean isOnline = isOnline();
        statusSubject.onNext(isOnline);
    }

}
