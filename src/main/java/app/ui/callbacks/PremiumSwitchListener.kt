/*
 * Switches the premium screen between the trial plan and the regular plan when the switch changes.
 * Turning it on saves the trial state and leaves the details to the fragment. Turning it off saves
 * the non-trial state and writes the plan texts, visibility and price straight onto the fragment's
 * binding.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import premium.PremiumState
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest

class PremiumSwitchListener(
    private val fragment: PremiumFragmentLatest,
    private val activity: FragmentActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            // Switch is ON - show trial plan
            fragment.preferences.setPremiumTrialState(true)
            fragment.populateDetails(activity)
        } else {
            // Switch is OFF - show premium plan
            fragment.preferences.setPremiumTrialState(false)
            val binding = fragment.binding

            // CompoundButton calls its listener only when its state actually changes, so when
            // switch1 is the button that fired, this write does not call the listener again.
            binding.switch1.isChecked = false
            binding.llHide.visibility = android.view.View.VISIBLE
            binding.llShow.visibility = android.view.View.GONE

            // Update premium plan UI
            binding.textView22.text = fragment.getString(2132017813)
            binding.textView14.text = activity.getString(2132017235)
            binding.textView15.text = activity.getString(2132017235)

            activity.createDeviceProtectedStorageContext().getSharedPreferences(
                "billing_preferences",
                Context.MODE_PRIVATE
            )

            // Weekly price, with a fixed fallback when none is known
            val priceText = PremiumState.priceLabel(activity).ifEmpty { "$5.57" }

            // The price label fills the resource's format argument; an empty label has already
            // been replaced by the fallback price.
            binding.priceText.text = activity.getString(2132017871, priceText)

            binding.textView17.text = activity.getString(2132017657)
        }
    }
}
