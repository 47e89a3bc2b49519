/*
 * Turns the download filter sheet's radio buttons and checkboxes into stored sort and filter
 * preferences, or relabels the two direction buttons when a criterion is picked. The type given at
 * construction decides which branch onClick runs. On apply, the choices are written to
 * fragment.preferences first and then read back to drive viewModel.sortDownloads, so that order of
 * writes and reads matters. The sheet is dismissed last.
 */
package app.ui.callbacks

import android.view.View
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import app.databinding.DownloadFilterBinding
import settings.DownloadFilter
import settings.SortOrder

/**
 * Click handler for the downloads filter sheet. Type 1 saves the chosen sort and filter, and the
 * other types only relabel sortRadio4 and sortRadio5.
 */
class DownloadsFilterClickListener(
    private val binding: DownloadFilterBinding,
    private val fragment: DownloadsFragment,
    private val type: Int,
) : View.OnClickListener {

    /**
     * Takes its arguments in fragment-first order and always builds the apply listener (type 1).
     */
    constructor(
        fragment: DownloadsFragment,
        binding: DownloadFilterBinding
    ) : this(binding, fragment, 1)

    override fun onClick(v: View?) {

        when (type) {

            // Types 0, 2 and the default only relabel sortRadio4 and sortRadio5 to match the chosen criterion. They
            // store nothing.
            // sortRadio3 (size).
            0 -> {
                binding.sortRadio4.text = fragment.getString(R.string.small_first)
                binding.sortRadio5.text = fragment.getString(R.string.big_first)
            }

            // Apply path, run when the user confirms the sheet.
            1 -> {
                // sortedByLatest is cleared on every apply, whatever option is checked.
                fragment.sortedByLatest = false
                // Only the first checked option among sortRadio2, sortRadio3 and sortRadio1 counts, and sortRadio4 is checked before
                // sortRadio5. If nothing matches, the stored sort order stays as it was.
                when {
                    binding.sortRadio2.isChecked -> {
                        when {
                            binding.sortRadio4.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.NAME_A_Z)
                            }

                            binding.sortRadio5.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.NAME_Z_A)
                            }
                        }
                    }

                    binding.sortRadio3.isChecked -> {
                        when {
                            binding.sortRadio4.isChecked -> {
                                // Example: sortRadio3 with sortRadio5 checked stores SIZE_LARGEST,
                                // which matches the big_first label that type 0 puts on
                                // sortRadio5.
                                fragment.preferences.setSortOrder(SortOrder.SIZE_SMALLEST)
                            }

                            binding.sortRadio5.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.SIZE_LARGEST)
                            }
                        }
                    }

                    binding.sortRadio1.isChecked -> {
                        when {
                            binding.sortRadio4.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.DATE_LATEST)
                            }

                            binding.sortRadio5.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.DATE_OLDEST)
                            }
                        }
                    }
                }

                when {
                    // The filter checks are tested in this fixed order and only the first checked
                    // one is stored; filterCheck7 is tested before 6, 5 and 4. If both
                    // filterCheck3 and filterCheck4 are checked, FACEBOOK is stored. If none is
                    // checked, the stored filter is left unchanged.
                    binding.filterCheck1.isChecked -> fragment.preferences.setDownloadFilter(DownloadFilter.ALL)

                    binding.filterCheck2.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.DAILYMOTION)
                    }

                    binding.filterCheck3.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.FACEBOOK)
                    }

                    binding.filterCheck7.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.TWITTER)
                    }

                    binding.filterCheck6.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.TIKTOK)
                    }

                    binding.filterCheck5.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.PINTEREST)
                    }

                    binding.filterCheck4.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.INSTAGRAM)
                    }
                }

                // The fragment's list is emptied before sortDownloads is asked for the new order.
                fragment.allDownloads.clear()
                // Reads back the values just stored. A null sort order falls back to DATE_LATEST
                // and a null filter to ALL, so an apply with nothing stored yet sorts all
                // downloads by latest date.
                fragment.viewModel.sortDownloads(
                    fragment.preferences.getSortOrder() ?: SortOrder.DATE_LATEST,
                    fragment.preferences.getDownloadFilter() ?: DownloadFilter.ALL
                )

                // bottomSheet may be null, in which case nothing is dismissed.
                fragment.bottomSheet?.dismiss()
            }

            // sortRadio2 (name).
            2 -> {
                binding.sortRadio4.text = fragment.getString(R.string.atoZ)
                binding.sortRadio5.text = fragment.getString(R.string.zToA)
            }

            // sortRadio1 (date).
            else -> {
                // Covers every type other than 0, 1 and 2; the newToOld label on sortRadio4 lines
                // up with DATE_LATEST in the apply path.
                binding.sortRadio4.text = fragment.getString(R.string.newToOld)
                binding.sortRadio5.text = fragment.getString(R.string.oldToNew)
            }
        }
    }
}
