/*
 * Wraps a StatusItemBinding so a row holder can reach its inflated views.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import views.StatusItemBinding

class BindingViewHolder(val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.root)
