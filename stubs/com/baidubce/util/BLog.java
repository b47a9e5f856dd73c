// A small stand-in for the Android BOS SDK of Baidu Cloud (com.baidubce), written from this project's calls:
// the served server-side bce-java-sdk lacks PutObjectResponse.getHttpResponse() and BLog, and pulls in Apache HttpClient.
package com.baidubce.util;

import android.util.Log;

/** The SDK's log switch: off until enableLog(). */
public class BLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void debug(String message) {
        if (enabled) Log.d("BceSdk", message);
    }
}
