package app.player

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.adapter.InterestViewHolder
import app.adapter.ShortsAdapter
import app.search.SearchBarBinding
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosRegionSelectFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.PasswordToggleEndIconDelegate
import com.google.android.material.textfield.h_2

/**
 * A click listener that runs one of several actions on [target],
 * chosen by [actionType].
 *
 * @param target The object on which to perform the action, cast to a specific type.
 * @param actionType Selects the action to be performed.
 */
class MultiActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    /**
     * target must have the type that actionType expects, or the cast throws ClassCastException on
     * click. Any value outside 0..11 treats target as a PrivateFragment.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            // From VideoPlayerActivity
            0 -> (target as AlertDialog).dismiss()

            // From InterestViewHolder
            1 -> (target as InterestViewHolder).let { it.checkBox.isChecked = !it.checkBox.isChecked }

            // From ShortsAdapter
            2 -> (target as ShortsAdapter).callback?.onRetry()

            // From SearchBarBinding
            3 -> (target as SearchBarBinding).searchInput.text.clear()

            // From MaterialDatePicker
            4 -> (target as MaterialDatePicker<*>).apply {
                // Confirm is enabled only once the current selection is complete.
                confirmButton.isEnabled = dateSelector.isSelectionComplete
                headerToggleButton.toggle()
                // 1 becomes 0 and any other value becomes 1. The description and picker are
                // refreshed afterwards so they match the new mode.
                inputMode = if (inputMode == 1) 0 else 1
                updateToggleContentDescription(headerToggleButton)
                startPickerFragment()
            }

            // From ClearTextEndIconDelegate
            5 -> (target as ClearTextEndIconDelegate).apply {
                // Without an edit text nothing is cleared and the icon state is left as is.
                editText?.let {
                    it.text?.clear()
                    refreshIconState()
                }
            }

            // End icon click
            6 -> (target as h_2).t()

            // From PasswordToggleEndIconDelegate
            7 -> (target as PasswordToggleEndIconDelegate).apply {
                editText?.let {
                    // Read before the transformation swap so the cursor can be put back.
                    // selectionEnd is -1 when there is no selection, so it is restored only when
                    // non-negative.
                    val selection = it.selectionEnd
                    // A null or non-password method counts as visible, so this click masks the
                    // text.
                    if (editText?.transformationMethod is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        it.setSelection(selection)
                    }
                    refreshIconState()
                }
            }

            // From LinkHistoryFragment
            8 -> (target as LinkHistoryFragment).handleBackPress()

            // From ProgressFragment
            9 -> (target as ProgressFragment).findNavController().navigate(2131361944, null, null)

            // From TrendingFragment
            10 -> (target as TrendingFragment).showInterstitialAd()

            // From VideosRegionSelectFragment
            11 -> (target as VideosRegionSelectFragment).findNavController().popBackStack()

            // From PrivateFragment
            else -> (target as PrivateFragment).apply {
                Log.d("add_video_tag", "initListeners: back")
                val currentBackStackEntry = findNavController().currentBackStackEntry
                // Navigates only when the current destination has this id; otherwise the click
                // only logs.
                if (currentBackStackEntry != null && currentBackStackEntry.destination.id == 2131362946) {
                    findNavController().navigate(2131361943, null, null)
                }
            }
        }
    }
}
