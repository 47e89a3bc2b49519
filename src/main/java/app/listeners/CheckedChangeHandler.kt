/*
 * Routes a compound button's checked changes to one of three owners, chosen by kind. Kind 0 hands
 * the event to a Chip's own listeners, kind 1 mirrors the state into an Interest's selected flag,
 * and any other kind saves the Wi-Fi-only download setting through a SettingsFragment. The owner
 * is cast on each call, so it must match its kind or the cast throws.
 */
package app.listeners

import android.widget.CompoundButton
import app.adapter.Interest
import com.google.android.material.internal.MaterialCheckable
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.google.android.material.chip.Chip

class CheckedChangeHandler(val owner: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip = owner as Chip
                // Material keeps both listeners private; this is its own order: the group's
                // listener first (it checks or unchecks the chip and notifies the group), then the
                // chip's own listener.
                @Suppress("UNCHECKED_CAST")
                val groupListener = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal")
                    .apply { isAccessible = true }
                    .get(chip) as MaterialCheckable.OnCheckedChangeListener<Chip>?
                groupListener?.onCheckedChanged(chip, isChecked)
                val listener = Chip::class.java.getDeclaredField("onCheckedChangeListener")
                    .apply { isAccessible = true }
                    .get(chip) as CompoundButton.OnCheckedChangeListener?
                if (listener != null) {
                    // This listener gets the incoming button as the source, while the group
                    // listener above was given the chip itself.
                    listener.onCheckedChanged(button, isChecked)
                }
            }
            1 -> {
                (owner as Interest).selected = isChecked
            }
            else -> {
                val fragment = owner as SettingsFragment
                // The apply() call writes in the background, but later reads in the same process
                // see the new value at once.
                fragment.preferences.sharedPreferences.edit().putBoolean("download_wifi", isChecked).apply()
                val activity = fragment.activity
                // A detached fragment has no activity, so the setting is still saved but no
                // analytics event is posted.
                if (activity != null) {
                    fragment.postAnalytics(activity, "setting_down_with_wifi_only_click")
                }
            }
        }
    }
}
