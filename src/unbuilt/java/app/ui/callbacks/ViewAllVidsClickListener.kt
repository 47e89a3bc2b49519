package app.ui.callbacks

import android.view.View
import app.navigation.AdLogger
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment

class ViewAllVidsClickListener(
    private val fragment: ViewAllVidsFragment,
    private val action: Int
) : View.OnClickListener {
    private fun onClickDeleteAd(view: View) {
        AdLogger.findNavController(fragment).navigateUp()
    }

    /**
     * Action 0 reloads this category's videos for the stored country code and does nothing if no
     * code is stored. Any other action navigates up.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.preferences.countryCode()?.let { code ->
                    fragment.viewModel.value.loadCategoryVideos(
                        fragment.category.lowercase(),
                        code
                    )
                }
            }

            else -> onClickDeleteAd(view)
        }
    }
}
