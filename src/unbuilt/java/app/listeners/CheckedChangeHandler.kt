package app.listeners

import support.ChipDelegate
import android.widget.CompoundButton
import app.adapter.Interest
import app.bridge.DelegatingHolder
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.google.android.material.chip.Chip

/**
 * kind selects the owner type: 0 is Chip, 1 is Interest, any other value is SettingsFragment. A
 * mismatched owner throws ClassCastException.
 */
class CheckedChangeHandler(val owner: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip = owner as Chip
                val groupListener = chip.v
                if (groupListener != null) {
                    // Let the chip's group update its checked state first
                    val delegate = (groupListener as DelegatingHolder).target as ChipDelegate
                    // The group is notified only when check or uncheck reports a change. The
                    // chip's own listener runs afterwards either way.
                    if (if (isChecked) delegate.check(chip) else delegate.uncheck(chip, delegate.selectionRequired)) {
                        delegate.notifyCheckedChanged()
                    }
                }
                val listener = chip.u
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked)
                }
            }
            1 -> {
                (owner as Interest).selected = isChecked
            }
            else -> {
                val fragment = owner as SettingsFragment
                // Saved even when the fragment is detached. The analytics event fires only if an
                // activity is attached.
                fragment.preferences.sharedPreferences.edit().putBoolean("download_wifi", isChecked).apply()
                val activity = fragment.activity
                if (activity != null) {
                    fragment.postAnalytics(activity, "setting_down_with_wifi_only_click")
                }
            }
        }
    }
}
