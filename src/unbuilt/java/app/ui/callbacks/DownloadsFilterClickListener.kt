package app.ui.callbacks

import android.view.View
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import bindings.DownloadFilterBinding
import preferences.DownloadFilter
import preferences.SortOrder

/**
 * Click handler for the downloads filter sheet. Type 1 saves the chosen sort and filter, and the
 * other types only relabel m and n.
 */
class DownloadsFilterClickListener(
    private val binding: DownloadFilterBinding,
    private val fragment: DownloadsFragment,
    private val type: Int,
) : View.OnClickListener {

    /**
     * This constructor fixes type to 1, which is the apply action.
     */
    constructor(
        fragment: DownloadsFragment,
        binding: DownloadFilterBinding
    ) : this(binding, fragment, 1)

    override fun onClick(v: View?) {

        when (type) {

            // Types 0, 2 and the default only relabel m and n to match the chosen criterion. They
            // store nothing.
            0 -> {
                binding.m.text = fragment.getString(R.string.newToOld)
                binding.n.text = fragment.getString(R.string.oldToNew)
            }

            1 -> {
                fragment.sortedByLatest = false
                // Only the first checked option among k, l and j counts, and m is checked before
                // n. If nothing matches, the stored sort order stays as it was.
                when {
                    binding.k.isChecked -> {
                        when {
                            binding.m.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.NAME_A_Z)
                            }

                            binding.n.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.NAME_Z_A)
                            }
                        }
                    }

                    binding.l.isChecked -> {
                        when {
                            binding.m.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.SIZE_SMALLEST)
                            }

                            binding.n.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.SIZE_LARGEST)
                            }
                        }
                    }

                    binding.j.isChecked -> {
                        when {
                            binding.m.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.DATE_LATEST)
                            }

                            binding.n.isChecked -> {
                                fragment.preferences.setSortOrder(SortOrder.DATE_OLDEST)
                            }
                        }
                    }
                }

                when {
                    // The first checked option in this order wins. If none is checked, the filter
                    // saved earlier is kept.
                    binding.c.isChecked -> fragment.preferences.setDownloadFilter(DownloadFilter.ALL)

                    binding.d.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.DAILYMOTION)
                    }

                    binding.e.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.FACEBOOK)
                    }

                    binding.i.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.TWITTER)
                    }

                    binding.h.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.TIKTOK)
                    }

                    binding.g.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.PINTEREST)
                    }

                    binding.f.isChecked -> {
                        fragment.preferences.setDownloadFilter(DownloadFilter.INSTAGRAM)
                    }
                }

                // The list is emptied before the re-sort is requested.
                fragment.allDownloads.clear()
                // If preferences hold nothing yet, DATE_LATEST and ALL are used.
                fragment.viewModel.sortDownloads(
                    fragment.preferences.getSortOrder() ?: SortOrder.DATE_LATEST,
                    fragment.preferences.getDownloadFilter() ?: DownloadFilter.ALL
                )

                // The sheet closes only after the settings are saved and the re-sort is requested.
                // A null sheet is skipped.
                fragment.bottomSheet?.dismiss()
            }

            2 -> {
                binding.m.text = fragment.getString(R.string.mostDownloads)
                binding.n.text = fragment.getString(R.string.leastDownloads)
            }

            else -> {
                binding.m.text = fragment.getString(R.string.atoZ)
                binding.n.text = fragment.getString(R.string.zToA)
            }
        }
    }
}
