package com.example.videodownloader.presentation.fragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import databinding.WatchMoviesBinding
import ui.MovieSite

/**
 * Chip listener of the movies screen (kind 11): checking a site chip opens that site (the
 * MovieSite whose title matches the chip text, ignoring case); a chip with no matching site opens
 * nothing.
 */
class ChipSelectionHandler(
    private val kind: Int,
    private val fragment: WatchMoviesFragment,
    private val binding: WatchMoviesBinding
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        val chip = checkedIds.firstOrNull()?.let { group.findViewById<Chip>(it) } ?: return
        val site = MovieSite.entries.firstOrNull { it.title.equals(chip.text.toString(), ignoreCase = true) } ?: return
        fragment.currentSite = site
        fragment.openUrlOrSearch(site.url)
    }
}
