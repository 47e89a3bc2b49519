/*
 * Wraps the root of a layout_action_panel view, which exposes no child views; bind checks the view
 * for null and casts it.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout layout_action_panel, the action panel included in the hashtag screen. */
public final class LayoutActionPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public LayoutActionPanelBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActionPanelBinding bind(@NonNull View rootView) {
        // Rejects null with the parameter name as the message, since the annotation does not stop
        // a Java caller from passing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException unless the view is a ConstraintLayout.
        return new LayoutActionPanelBinding((ConstraintLayout) rootView);
    }
}
