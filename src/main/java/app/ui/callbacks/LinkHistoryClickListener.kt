/*
 * Drives the selection mode of the link history screen. One listener type serves three buttons,
 * and the constructor that built it picks the action. Entering selection mode shows the checkboxes
 * and the selection header, select-all toggles between all entries and none, and delete removes
 * the chosen entries through the fragment's view model before hiding the selection controls. All
 * shared state sits in the fragment's adapter (its selection list and two flags) and in the view
 * binding, and each action calls notifyDataSetChanged so the rows redraw.
 */
package app.ui.callbacks

import databinding.FragmentLinkHistoryBinding
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment

/**
 * The three public constructors differ only in parameter order, and that order alone sets the
 * mode: binding first gives 0, fragment then binding gives 2, and fragment then activity gives 1.
 */
class LinkHistoryClickListener private constructor(
    private val mode: Int,
    private val fragment: LinkHistoryFragment,
    private val activity: FragmentActivity,
    private val binding: FragmentLinkHistoryBinding
) : View.OnClickListener {

    constructor(binding: FragmentLinkHistoryBinding, activity: FragmentActivity, fragment: LinkHistoryFragment) :
        this(0, fragment, activity, binding)

    constructor(fragment: LinkHistoryFragment, binding: FragmentLinkHistoryBinding, activity: FragmentActivity) :
        this(2, fragment, activity, binding)

    constructor(fragment: LinkHistoryFragment, activity: FragmentActivity, binding: FragmentLinkHistoryBinding) :
        this(1, fragment, activity, binding)

    override fun onClick(view: View) {
        when (mode) {
            // Toggles between selecting all entries and clearing the selection
            0 -> {
                val selectAllText = binding.selectAllText
                val selectedCountText = binding.selectedCountText
                // The toggle state is read back from the label text: its current string decides
                // whether this click selects all or clears. A label matching neither string makes
                // the click do nothing.
                if (selectAllText.text == activity.getString(2132017744)) {
                    val adapter = fragment.linkHistoryAdapter
                    val selectedItems = adapter.selectedItems
                    selectedItems.clear()
                    // Clearing first keeps the selection free of duplicates, so the count equals
                    // the item count; for example, 12 items show "(12)".
                    selectedItems.addAll(adapter.items)
                    adapter.notifyDataSetChanged()
                    selectAllText.text = activity.getString(2132017296)
                    selectedCountText.text = activity.getString(2132017295) + " (" + fragment.linkHistoryAdapter.selectedItems.size + ")"
                } else if (selectAllText.text == activity.getString(2132017296)) {
                    val adapter = fragment.linkHistoryAdapter
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                    selectAllText.text = activity.getString(2132017744)
                    selectedCountText.text = activity.getString(2132017295) + " (0)"
                }
            }
            // Deletes the selected entries and leaves selection mode
            1 -> {
                if (fragment.linkHistoryAdapter.selectedItems.isEmpty()) {
                    Toast.makeText(activity, "No item selected", Toast.LENGTH_SHORT).show()
                } else {
                    // Each entry is deleted through the view model, and the adapter's items list
                    // is not edited here.
                    for (linkHistory in fragment.linkHistoryAdapter.selectedItems) {
                        fragment.viewModel.deleteLinkHistory(linkHistory)
                    }
                    val adapter = fragment.linkHistoryAdapter
                    // The selection is cleared only after the loop, because the loop walks that
                    // same list.
                    adapter.selectedItems.clear()
                    adapter.selectionMode = false
                    adapter.checkboxVisible = false
                    adapter.notifyDataSetChanged()
                    binding.selectedCountText.visibility = View.GONE
                    binding.editButton.visibility = View.VISIBLE
                    binding.selectAllText.visibility = View.GONE
                    binding.llSelectionControls.visibility = View.GONE
                    binding.btnDone.visibility = View.GONE
                    binding.btnBack.visibility = View.VISIBLE
                }
            }
            // Enters selection mode
            else -> {
                val adapter = fragment.linkHistoryAdapter
                adapter.selectionMode = true
                adapter.checkboxVisible = true
                adapter.notifyDataSetChanged()
                binding.editButton.visibility = View.GONE
                // The header and Delete show, and the select icon steps aside (back and Delete reverse it).
                binding.llSelectionControls.visibility = View.VISIBLE
                binding.btnDone.visibility = View.VISIBLE
                binding.btnBack.visibility = View.GONE
                val selectedCountText = binding.selectedCountText
                selectedCountText.visibility = View.VISIBLE
                binding.selectAllText.visibility = View.VISIBLE
                // The count starts at zero. The select-all label is not reset here, so it keeps
                // the text it had when selection mode was last left.
                selectedCountText.text = activity.getString(2132017295) + " (0)"
            }
        }
    }
}
