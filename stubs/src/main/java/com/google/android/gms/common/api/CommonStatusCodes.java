/*
 * Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Google Play services).
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;
    public static final int ERROR = 13;
}
