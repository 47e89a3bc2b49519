package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.firebase.messaging.E_2

class ConsentDismissListener(
        @JvmField val listener: E_2) :
        ConsentForm.OnConsentFormDismissedListener {
        /**
         * Passes formError, which is null when the dismissal had no error, straight to the wrapped
         * listener.
         */
        override fun onConsentFormDismissed(formError: FormError?) {
        listener.d(formError)
        }
}
