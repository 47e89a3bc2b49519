/*
 * Shows either interest rows with checkboxes or tutorial grid cells, and the choice is fixed by
 * which constructor runs. The list constructor keeps mode 0 for interests, and the empty
 * constructor sets mode 1 for tutorials. Creating holders, reporting types and binding all switch
 * on that mode field. Binding casts each item and holder to the types of the current mode.
 */
package app.adapter

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.CheckedChangeHandler
import app.player.MultiActionClickListener
import databinding.ItemTutorialBinding
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.WsTutorial

class MixedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var items: MutableList<Any> = mutableListOf()
    /**
     * Mode fixed at construction: 0 means items are Interest objects shown with
     * InterestViewHolder, and 1 means WsTutorial objects shown with GridViewHolder.
     */
    private var viewType = 0

    /**
     * Starts with an empty list; in this mode callers fill items afterwards.
     */
    constructor() : super() {
        viewType = 1
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear here once the
     * adapter is notified.
     */
    constructor(interestList: MutableList<Any>) : super() {
        items = interestList
    }

    /**
     * In tutorial mode each position reports its own type (position 3 gives type 3), so
     * RecyclerView reuses a holder only for the same position; interest mode uses the default
     * single type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            1 -> position
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The viewType parameter is ignored; this.viewType, the adapter mode, picks the layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_interest, parent, false)

                InterestViewHolder(itemView)
            }

            else -> {
                // Builds the tutorial binding by hand: each required child is looked up in turn,
                // and missingId moves on only after the previous child was found.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tutorial, parent, false)
                // Tracks which required child view is checked, for the error message
                var missingId = R.id.tutorial_image
                val image = ViewBindings.findChildViewById(view, R.id.tutorial_image) as ImageView?
                if (image != null) {
                    missingId = R.id.tutorial_text
                    val text = ViewBindings.findChildViewById(view, R.id.tutorial_text) as TextView?
                    if (text != null) {
                        val binding = ItemTutorialBinding(view as ConstraintLayout, image, text)
                        return GridViewHolder(binding)
                    }
                }
                // Reached when either child is absent; for example, if the image exists but the
                // text does not, the message names tutorial_text.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Assumes the items match the mode; an item of the wrong type in the list throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (viewType) {
            0 -> {
                val viewHolder = holder as InterestViewHolder
                val interest = items[position] as Interest

                viewHolder.title.text = interest.name
                viewHolder.icon.setImageResource(interest.iconResId)

                val checkBox = viewHolder.checkBox
                // The check state is set before the new listener is attached. The listener from an
                // earlier bind is removed first, so setting the state does not reach it.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = interest.selected

                // A new handler is built on every bind with this row's Interest, so a recycled
                // checkbox never keeps a listener tied to an earlier entry.
                checkBox.setOnCheckedChangeListener(
                    CheckedChangeHandler(
                        interest,
                        1
                    )
                )

                val itemView = holder.itemView

                // The click listener is also replaced on every bind, and it receives the holder
                // rather than the item.
                itemView.setOnClickListener(
                    MultiActionClickListener(
                        viewHolder,
                        1
                    )
                )
            }

            else -> {
                val gridHolder = holder as GridViewHolder
                val item = items[position] as WsTutorial

                val binding = gridHolder.binding

                // Glide loads item.image asynchronously into the image view, using the item view's
                // context.
                Glide.with(gridHolder.itemView.context)
                    .load(item.image)
                    .into(binding.image as ImageView)

                (binding.text as TextView).text = item.text
            }
        }
    }

    /**
     * Both modes return the list size.
     */
    override fun getItemCount(): Int = when (viewType) {
        1 -> items.size
        else -> items.size
    }
}
