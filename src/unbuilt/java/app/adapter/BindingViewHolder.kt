package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogSettingsBinding

/**
 * Gives binders direct access to the settings dialog views.
 */
class BindingViewHolder(val binding: DialogSettingsBinding) : RecyclerView.ViewHolder(binding.root)
