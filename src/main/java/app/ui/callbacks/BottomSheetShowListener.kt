/*
 * When a bottom-sheet dialog is shown, finds its sheet view and holds it open at 600dp, with a
 * transparent background, that height as both layout height and peek height, the expanded state,
 * and dragging turned off.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val fragment: TabsListFragment) :
    DialogInterface.OnShowListener {

    @Override
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws ClassCastException if this listener is attached to any dialog other than
        // a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // If the sheet view is not found, the dialog is left unchanged.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(0)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // 600dp converted to pixels
            val height = (600 * fragment.getResources().getDisplayMetrics().density).toInt()
            val layoutParams = bottomSheet.getLayoutParams()
            if (layoutParams != null) {
                // At density 2.0 the height is 1200 px; toInt() drops any fraction.
                layoutParams.height = height
            }
            bottomSheet.requestLayout()
            behavior.setPeekHeight(height)
            // State 3 is BottomSheetBehavior's expanded state; with the peek height equal to the
            // sheet height and dragging off, the user cannot drag the sheet closed.
            behavior.setState(3)
            behavior.setDraggable(false)
        }
    }
}
