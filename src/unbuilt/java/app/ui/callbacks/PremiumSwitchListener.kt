package app.ui.callbacks

import android.content.Context
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.store.ObservableStore
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest

/**
 * Switches the premium screen between the trial and regular plan, and stores the choice in
 * preferences.
 */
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
            // populateDetails redraws the whole screen for the trial plan. The regular plan is
            // filled in inline below.
            fragment.populateDetails(activity)
        } else {
            // Switch is OFF - show premium plan
            fragment.preferences.setPremiumTrialState(false)
            val binding = fragment.binding

            // The switch is already off here, so the setter does not fire this listener a second
            // time.
            binding.planSwitch.isChecked = false
            binding.premiumPlanLayout.visibility = android.view.View.VISIBLE
            binding.trialPlanLayout.visibility = android.view.View.GONE

            // Update premium plan UI
            binding.titleText.text = fragment.getString(2132017813)
            binding.planNameText.text = activity.getString(2132017235)
            binding.planNameTextAlt.text = activity.getString(2132017235)

            activity.createDeviceProtectedStorageContext().getSharedPreferences(
                "billing_preferences",
                Context.MODE_PRIVATE
            )

            // Weekly price, with a fixed fallback when none is known
            val priceText = ObservableStore.getPriceInfo(null)?.price ?: "$5.57"

            // The price, known or fallback, goes in as the format argument of the string resource.
            binding.priceText.text = activity.getString(2132017871, priceText)

            binding.actionText.text = activity.getString(2132017657)
        }
    }
}
