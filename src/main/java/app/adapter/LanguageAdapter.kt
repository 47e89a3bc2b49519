/*
 * Lists Languages rows, each showing a name and a flag loaded with Glide, and marks the chosen row
 * by setting the selected state on its frame, check and name views. onBindViewHolder decides that
 * mark from shared state: the default and saved languages in AppPreferences, plus the selectedItem
 * and selectFirst fields. The adapter itself never changes this state, so whoever changes it then
 * calls refresh to redraw. A click reports the row's item to listener and its position to
 * itemSelectionListener. onCreateViewHolder inflates the row layout and builds the binding by
 * looking up its four child views.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.Languages
import app.prefs.AppPreferences
import com.bumptech.glide.Glide
import databinding.ItemLanguageBinding

class LanguageAdapter(val preferences: AppPreferences) :
    RecyclerView.Adapter<LanguageViewHolder>() {

    val items = ArrayList<Languages>()

    val pending = ArrayList<Languages>()

    /**
     * Read only when selectedItem is null and the row is the saved language: true marks that row,
     * false leaves it unmarked.
     */
    var selectFirst = true

    /**
     * Compared by languageCode. Once set, it alone decides the mark, because both other rules need
     * it to be null.
     */
    var selectedItem: Languages? = null


    var listener: ItemSelectionListener? = null

    /** Display names the onboarding language screen hands over with the list. */
    val labels = ArrayList<String>()

    /** Told the clicked row's position, so the screen can clear its separate default-language row. */
    var itemSelectionListener: ((Int) -> Unit)? = null

    /** Redraws every row after the list was replaced. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]

        (holder.binding.nameText as TextView).text = item.languageName

        Glide.with(holder.itemView.context)
            .load(item.languageFlag)
            .into(holder.binding.flagImage as ImageView)

        (holder.binding.frameImage as ImageView).setSelected(false)
        (holder.binding.checkImage as ImageView).setSelected(false)
        (holder.binding.nameText as TextView).setSelected(false)

        // The three views were cleared just above because holders are reused and would otherwise
        // keep an old mark. The default language is marked only while the saved language is empty
        // and nothing is picked; e.g. with defaultLang "en" and selectedItem null, the "en" row is
        // marked.
        if ((preferences.defaultLang == item.languageCode) && preferences.getSelectedLanguage() == "" && selectedItem == null
        ) {

            (holder.binding.frameImage as ImageView).setSelected(true)
            (holder.binding.checkImage as ImageView).setSelected(true)
            (holder.binding.nameText as TextView).setSelected(true)

        }

        if (selectedItem?.languageCode == item.languageCode) {
            Log.i("lang_adapter_tag", "inside if: ")

            (holder.binding.frameImage as ImageView).setSelected(true)
            (holder.binding.checkImage as ImageView).setSelected(true)
            (holder.binding.nameText as TextView).setSelected(true)
        } else if (item.languageCode == preferences.getSelectedLanguage()) {
            Log.i("lang_adapter_tag", "inside else: ")

            // With a saved "fr" and nothing picked, selectFirst true marks the "fr" row. False
            // leaves every row unmarked, because the default rule needs an empty saved value.
            if (selectedItem == null) {
                if (selectFirst) {
                    (holder.binding.frameImage as ImageView).setSelected(true)
                    (holder.binding.checkImage as ImageView).setSelected(true)
                    (holder.binding.nameText as TextView).setSelected(true)
                } else {
                    (holder.binding.frameImage as ImageView).setSelected(false)
                    (holder.binding.checkImage as ImageView).setSelected(false)
                    (holder.binding.nameText as TextView).setSelected(false)
                }
            }
        }

        // The handler captures this bind's item, so it is set again on every bind.
        holder.itemView.setOnClickListener {
            // Read before the listener refreshes the list, which leaves the holder without a position.
            val position = holder.bindingAdapterPosition
            listener?.onItemSelected(item)
            itemSelectionListener?.invoke(position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(2131558577, parent, false)
        // id of the child view that is looked up next, reported when it is missing
        var missingId = 2131362536
        val view1 = ViewBindings.findChildViewById<View>(view, 2131362536) as ImageView?
        if (view1 != null) {
            // The root is cast only after the first child is found; a root that is not a
            // ConstraintLayout throws ClassCastException.
            val layout = view as ConstraintLayout
            missingId = 2131362612
            val view2 = ViewBindings.findChildViewById<View>(view, 2131362612) as ImageView?
            if (view2 != null) {
                missingId = 2131363079
                val view3 = ViewBindings.findChildViewById<View>(view, 2131363079) as ImageView?
                if (view3 != null) {
                    missingId = 2131363374
                    val view4 = ViewBindings.findChildViewById<View>(view, 2131363374) as TextView?
                    if (view4 != null) {
                        // Reached only when all four lookups succeed; the views are passed in
                        // lookup order.
                        return LanguageViewHolder(
                            ItemLanguageBinding(layout, view1, view2, view3, view4)
                        )
                    }
                }
            }
        }
        // Reports the first missing child by its resource name rather than its raw id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
