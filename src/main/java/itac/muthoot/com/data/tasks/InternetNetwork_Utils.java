/*
 * Delegates online checks straight to NetworkUtil.isConnected, so both give the same answer for
 * any context.
 */
package itac.muthoot.com.data.tasks;

import android.content.Context;

import itac.muthoot.com.data.receivers.NetworkUtil;

public class InternetNetwork_Utils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
