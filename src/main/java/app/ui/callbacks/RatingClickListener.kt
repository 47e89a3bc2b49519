/*
 * Handles a tap on one of five rating stars in the settings dialog by marking stars 1 through
 * starIndex + 1 as selected and storing that count in a shared IntRef, which lets code holding the
 * same ref read the chosen rating.
 */
package app.ui.callbacks

import android.view.View
import databinding.DialogSettingsBinding
import com.example.videodownloader.presentation.fragment.SettingsFragment
import kotlin.jvm.internal.Ref

class RatingClickListener(
    private val binding: DialogSettingsBinding,
    private val currentRating: Ref.IntRef,
    private val starIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This call runs on every tap; the branches below only ever set stars to selected, never
        // clear them.
        SettingsFragment.clearLanguageSelection(binding)
        // Select every star up to the clicked one
        when (starIndex) {
            0 -> {
                binding.star1.isSelected = true
                currentRating.element = 1
            }
            1 -> {
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                currentRating.element = 2
            }
            2 -> {
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
                currentRating.element = 3
            }
            3 -> {
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
                binding.star4.isSelected = true
                currentRating.element = 4
            }
            else -> {
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
                binding.star4.isSelected = true
                binding.star5.isSelected = true
                currentRating.element = 5
            }
        }
    }
}
