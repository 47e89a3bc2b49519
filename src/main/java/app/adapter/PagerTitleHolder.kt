/*
 * Wraps an ItemHubTitleBinding as a RecyclerView row; its root must be a ConstraintLayout.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemHubTitleBinding

class PagerTitleHolder(val binding: ItemHubTitleBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
