/*
 * Logs the outcome of an AppsFlyer launch request at info level under one tag, adding the error
 * code and description on separate lines when the request fails.
 */
package app.main

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerLaunchListener: AppsFlyerRequestListener {

    companion object {
        private const val APP_FLYER_TAG = "APP_FLYER_TAG"
    }

    override fun onSuccess() {
        Log.i(APP_FLYER_TAG, "Launch sent successfully")
    }

    override fun onError(errorCode: Int, errorDesc: String) {
        Log.i(APP_FLYER_TAG, "Launch failed to be sent:\n" + "Error code: " + errorCode + "\n"
                + "Error description: " + errorDesc
        )
    }
}
