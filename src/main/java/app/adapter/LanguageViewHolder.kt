/*
 * Wraps a language item binding; its root is cast to ConstraintLayout, so any other root type
 * throws ClassCastException.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemLanguageBinding

class LanguageViewHolder(
    itemLanguageBinding: ItemLanguageBinding
) : RecyclerView.ViewHolder(itemLanguageBinding.root as ConstraintLayout) {
    val binding: ItemLanguageBinding = itemLanguageBinding
}
