/*
 * Applies two kinds of results to a FeedbackFragment's own lists. Chip selection changes rebuild
 * feedbackItems from the labels of the checked chips. A picker result appends the chosen image
 * Uris to feedbackAdapter.items, capped at nine, then makes the recycler view visible.
 */
package app.ui.callbacks

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.FeedbackFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.FileNotFoundException

class FeedbackCallbacks(private val feedbackFragment: FeedbackFragment) : ChipGroup.OnCheckedStateChangeListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * Clears and refills feedbackItems with the text of each chip in checkedIds, in order, so
     * deselected chips drop out; with chips A and C checked, the list ends as [A, C].
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val feedbackItems = feedbackFragment.feedbackItems
        if (checkedIds.isEmpty()) {
            feedbackItems.clear()
        } else {
            checkedIds.forEach { _ ->
                Log.i("feedbackTAG", "initListeners: $checkedIds")
                if (checkedIds.isEmpty()) {
                    feedbackItems.clear()
                } else {
                    feedbackItems.clear()
                    checkedIds.forEach { checkedId ->
                        val chip = group.findViewById<Chip>(checkedId)
                        val text = chip?.text.toString()
                        feedbackItems.add(text)
                    }
                }
            }
        }
    }

    override fun onActivityResult(data: ActivityResult) {
        val result = data as ActivityResult
        // A cancelled or failed pick changes nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("FEEDBACK_FRAGMENT", "Result : OK")

            try {
                val intent = result.data
                // A multi-select pick arrives as clipData; a single pick falls to the else branch
                // and reads intent.data.
                if (intent?.clipData != null) {
                    val imageSize = intent.clipData?.itemCount
                    imageSize?.let { size ->

                        for (i in 0 until size) {
                            // The cap is checked before each add: with 7 images present and 4
                            // picked, two are added to reach 9, the third shows the snackbar and
                            // breaks, and the fourth is never read.
                            if ((feedbackFragment.feedbackAdapter.items.size) < 9) {
                                val imageUri = intent.clipData?.getItemAt(i)?.uri
                                if (imageUri != null) {
                                    feedbackFragment.feedbackAdapter.items.add(imageUri)
                                }
                            } else {
                                val msg =
                                    feedbackFragment.getString(R.string.maximum_9_images_can_be_selected)
                                feedbackFragment.showSnackBar(msg, feedbackFragment.binding.recyclerView)
                                break
                            }
                        }
                        // Runs even after a break, so images added before the cap was hit are
                        // still shown.
                        feedbackFragment.binding.recyclerView.visibility = View.VISIBLE
                        feedbackFragment.feedbackAdapter.notifyDataSetChanged()
                    }

                } else {
                    val imageUri = intent?.data
                    imageUri?.let { uri ->
                        if ((feedbackFragment.feedbackAdapter.items.size) < 9) {
                            feedbackFragment.feedbackAdapter.items.add(uri)
                            feedbackFragment.feedbackAdapter.notifyDataSetChanged()
                        }
                        feedbackFragment.binding.recyclerView.visibility = View.VISIBLE
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                Log.d("FEEDBACK_FRAGMENT", "$Unit: ")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Log.d("FEEDBACK_FRAGMENT", "$Unit: ")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("FEEDBACK_FRAGMENT", "$Unit: ")
            }
        }
    }
}
