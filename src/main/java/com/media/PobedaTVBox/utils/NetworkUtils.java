/*
 * Reports whether the device has an active network that is connected or connecting. The system
 * service name it asks the Context for is not written out; it is built once when the class loads,
 * by passing it through toChars and then decodeXor. The ContextWrapper constructor only wraps the
 * given Context, and the check itself is static and uses whichever Context is passed in.
 */
package com.media.PobedaTVBox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils extends ContextWrapper {
    public NetworkUtils( Context context ){
        super(context);
    }
    private static char[] toChars(String src) {
        char[] chars = src.toCharArray();
        if (chars.length == 1) chars[0] = (char) (chars[0] ^ 19);
        return chars;
    }
    private static String decodeXor(char[] encoded) {
        StringBuilder s  = new StringBuilder();
        for (int i=0; encoded.length>i; i++) {
            char letter = encoded[i];
            // The XOR value repeats every five characters, so position 6 uses the same value as
            // position 1.
            switch (i % 5) {case 0: letter = (char) (letter ^ 41); break;case 1: letter = (char) (letter ^ 28); break;case 2: letter = (char) (letter ^ 21); break;case 3: letter = (char) (letter ^ 97); break;default: letter = (char) (letter ^ 19); break;};
            s.append( letter );
        }
        return s.toString().intern();
    }
    /**
     * This is computed at class initialisation, before any call to isNetworkConnected can use it.
     */
    private static final String connectivityService = decodeXor(toChars(""));

    /**
     * A null active NetworkInfo gives false. A network that is still connecting already counts as
     * connected. The result of getSystemService is cast and used directly.
     */
    public static boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(connectivityService);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
