/*
 * Reopens a site when the user taps the chip that is already checked: on touch-down it matches the
 * chip text to a MovieSite title, ignoring case, and passes that entry's url to the fragment.
 */
package app.ui.callbacks

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.google.android.material.chip.Chip
import databinding.WatchMoviesBinding
import ui.MovieSite

class ChipTouchListener(
    val chip: Chip,
    val binding: WatchMoviesBinding,
    val fragment: WatchMoviesFragment
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val selectedId = binding.chipGroup.checkedChipId
            if (chip.id == selectedId) {
                Log.d("Selected_tag", "initViews: ${chip.text}")

                // Find the item whose title matches the chip text (case-insensitive)
                val selectedSite = MovieSite.entries
                    .find { it.title.lowercase() == chip.text.toString().lowercase() }?.url


                fragment.openUrlOrSearch(selectedSite ?: "")
                // Returning true consumes the press so the chip skips its own handling; unchecked
                // chips return false and check normally.
                return true
            }
        }
        return false
    }
}
