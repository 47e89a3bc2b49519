/*
 * Row holder for MediaPagerAdapter's mode-0 URI thumbnails; the binding root must be a
 * ConstraintLayout.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemMediaVideoBinding

class PagerVideoHolder(val binding: ItemMediaVideoBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
