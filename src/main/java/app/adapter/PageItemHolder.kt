/*
 * Wraps an ItemCoverBinding as a RecyclerView row rooted at its ConstraintLayout.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCoverBinding

class PageItemHolder(val binding: ItemCoverBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
