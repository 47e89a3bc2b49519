package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import settings.DialogSettingsBinding

/**
 * The binding root must be a ConstraintLayout, or creating the holder throws ClassCastException.
 */
class LanguageViewHolder(
    itemLanguageBinding: DialogSettingsBinding
) : RecyclerView.ViewHolder(itemLanguageBinding.root as ConstraintLayout) {
    val binding: DialogSettingsBinding = itemLanguageBinding
}
