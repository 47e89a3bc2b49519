/*
 * Bottom sheet dialog built with a fixed theme resource that sets its behavior to expanded in
 * onCreate, after the base dialog's own setup, so it opens fully shown.
 */
package app.downloader

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheetDialog(context: FragmentActivity) : BottomSheetDialog(context, 2132083152) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
