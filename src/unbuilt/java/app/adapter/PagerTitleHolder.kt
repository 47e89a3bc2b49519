package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.BillingState

/**
 * The binding root is cast to ConstraintLayout, and any other root type throws.
 */
class PagerTitleHolder(val binding: BillingState) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
