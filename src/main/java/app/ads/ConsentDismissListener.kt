/*
 * Passes a dismissed consent form's error, or null, to the MessagingCallback's onConsentFinished.
 */
package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import app.listeners.MessagingCallback

class ConsentDismissListener(
        @JvmField val listener: MessagingCallback) :
        ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
        listener.onConsentFinished(formError)
        }
}
