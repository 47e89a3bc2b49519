/*
 * Supplies accessibility behavior for one of several widgets chosen by mode, with the widget
 * passed in as delegate. The modes are an AppSnackBar (0), a BottomSheetDialog (1), a
 * MaterialButtonToggleGroup (2), an s_2 (3), a CheckableImageButton (4) and a
 * NavigationMenuItemView (any other value). Each method first lets the base adapter fill in its
 * defaults and then adjusts the node or event. Dismiss is offered and handled only in modes 0 and
 * 1; every other action and mode goes to the base class.
 */
package ui.snackbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.s_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import nodeinfo.AccessibilityNodeInfoWrapper;
import nodeinfo.CollectionItemInfoWrapper;

public final class AccessibilityDelegateWrapper extends accessibility.AccessibilityDelegateAdapter {
    public final Object delegate;
    /**
     * Sets the type that delegate must have as well as the branch each method takes; a delegate of
     * any other type makes the cast throw ClassCastException.
     */
    public final int mode;

    public AccessibilityDelegateWrapper(Object delegate,int mode) {
        super();
        this.mode=mode;
        this.delegate = delegate;
    }
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        switch (mode){
            case 0->{
                // super runs first, so the dismissable flag and the action added below are applied
                // on top of the base adapter's defaults.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.nodeInfo.setDismissable(true);
                info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
            }
            case 1->{
                BottomSheetDialog dialog = (BottomSheetDialog) delegate;
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Dismiss is offered only while dialog.v is true, and performAccessibilityAction
                // checks the same flag before it cancels.
                if (!dialog.v) {
                    info.nodeInfo.setDismissable(false);
                } else {
                    info.nodeInfo.setDismissable(true);
                    info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
                }
            }
            case 2->{
                super.onInitializeAccessibilityNodeInfo(host, info);

                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) delegate;
                // index counts only the children before the host that are MaterialButtons for
                // which group.c(i) is true. For children [A, B, host], where c is true for A and
                // false for B, the loop counts A, skips B and stops at the host with index 1. It
                // stays -1 when host is not a MaterialButton or is not a child of the group.
                int index = -1;
                if (host instanceof MaterialButton) {
                    for (int i = 0, visibleButtonIndex = 0, n = group.getChildCount(); i < n; i++) {
                        View child = group.getChildAt(i);
                        if (child == host) {
                            index = visibleButtonIndex;
                            break;
                        }
                        if (group.getChildAt(i) instanceof MaterialButton && group.c(i)) {
                            visibleButtonIndex++;
                        }
                    }
                }
                // The counted index goes in as the fourth argument, and the host's A field goes in
                // as the first.
                info.setCollectionItemInfo(
                        CollectionItemInfoWrapper.obtain(((MaterialButton) host).A, 0, 1, index, 1));
            }
            case 3 ->{
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(getYearDescription(host));
            }
            case 4 ->{
                CheckableImageButton checkableImageButton = (CheckableImageButton) delegate;

                super.onInitializeAccessibilityNodeInfo(host, info);
                // Both flags are copied from the button's q and p fields on each call, so the node
                // matches the button at that moment.
                info.nodeInfo.setCheckable(checkableImageButton.q);
                info.nodeInfo.setChecked(checkableImageButton.p);

            }
            default ->{
                NavigationMenuItemView itemView = (NavigationMenuItemView) delegate;
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Only checkable is set here; the checked flag is not touched.
                info.nodeInfo.setCheckable(itemView.J);
            }
        }

    }
    private String getYearDescription(View host) {
        s_2 y = (s_2) delegate;
        // Picks the toggle_to_year_selection string while y.z is visible, and
        // toggle_to_day_selection otherwise.
        return y.z.getVisibility() == View.VISIBLE
                ? y.getString(R.string.mtrl_picker_toggle_to_year_selection)
                : y.getString(R.string.mtrl_picker_toggle_to_day_selection);
    }
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (mode){
            case 0-> {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    ((AppSnackBar) delegate).dispatchDismiss(3);
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
            case 1->{
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    BottomSheetDialog dialog = (BottomSheetDialog) delegate;
                    // When dialog.v is false, the dismiss action falls through to the base class.
                    if (dialog.v) {
                        dialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            }
        }
        // Reached only in modes other than 0 and 1.
        return super.performAccessibilityAction(host, action, args);
    }
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode){
            case 4->{
                CheckableImageButton checkableImageButton = (CheckableImageButton) delegate;
                super.onInitializeAccessibilityEvent(host, event);
                // Mode 4 also marks the event itself as checked from p, which matches the node's
                // checked flag.
                event.setChecked(checkableImageButton.p);
            }
            default -> super.onInitializeAccessibilityEvent(host, event);
        }
    }
}
