package app.ui.callbacks

import android.view.View
import app.databinding.DownloadFilterBinding
import com.example.videodownloader.presentation.fragment.DownloadsFragment

/**
 * Makes the filter checks act as a single choice. The index fixed at construction picks which
 * check gets set.
 */
internal class DownloadFilterClickListener(
    private val itemBinding: DownloadFilterBinding,
    private val index: Int
) : View.OnClickListener {

    // Clears all filter checks, then checks the one this listener stands for
    override fun onClick(v: View?) {
        // Clearing first leaves only one check on. Indices 0 to 5 map to checks 1, 2, 3, 7, 6 and
        // 5, the order DownloadsFragmentLambda registers them in. Any other value, including a
        // negative one, selects check 4.
        when (index) {
            0 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck1.isChecked = true
            }

            1 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck2.isChecked = true
            }

            2 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck3.isChecked = true
            }

            3 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck7.isChecked = true
            }

            4 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck6.isChecked = true
            }

            5 -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck5.isChecked = true
            }

            else -> {
                DownloadsFragment.clearFilterChecks(itemBinding)
                itemBinding.filterCheck4.isChecked = true
            }
        }
    }
}
