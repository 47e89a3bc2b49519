/*
 * Receives the mobile ads SDK's initialization-complete callback; the handler only reads
 * OnboardingActivity.INITIAL_STATE and does nothing with the status.
 */
package app.main

import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener: OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        OnboardingActivity.INITIAL_STATE
    }
}
