/*
 * Wraps a list row's root ConstraintLayout so callers reach it through the ViewBinding interface.
 * The row exposes no child views, only this root, which is fixed at construction.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout constraint_row, a plain list row. */
public final class ConstraintRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public ConstraintRowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
