/*
 * Wraps a FragmentLanguageBinding as a RecyclerView row, casting its root to ConstraintLayout,
 * which throws otherwise.
 */
package app.adapter

import app.query.FragmentLanguageBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ListViewHolder(val binding: FragmentLanguageBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
