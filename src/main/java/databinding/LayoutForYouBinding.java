/*
 * Keeps only the root ConstraintLayout of its layout and looks up no children, so binding comes
 * down to a null check and a cast.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout layout_for_you, the "For You" section of the videos hub. */
public final class LayoutForYouBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public LayoutForYouBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutForYouBinding bind(@NonNull View rootView) {
        // A null root fails at bind time with the message "rootView" and never reaches the
        // constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
        return new LayoutForYouBinding((ConstraintLayout) rootView);
    }
}
