/*
 * Keeps a single holder of the User Messaging Platform consent information, created lazily with
 * double-checked locking on the companion.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: FragmentActivity) {
	@JvmField
	val consentInformation: ConsentInformation =
	        UserMessagingPlatform.getConsentInformation(context)

	companion object {
		@Volatile
		var instance: ConsentManager? = null

		/** The one ConsentManager, created on first use. */
		@JvmStatic
		fun getInstance(context: FragmentActivity): ConsentManager =
			instance ?: synchronized(this) {
				// Only the activity given on the first call is used; contexts passed on later
				// calls are ignored.
				instance ?: ConsentManager(context).also { instance = it }
			}
	}
}
