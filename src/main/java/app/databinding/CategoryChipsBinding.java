/*
 * Builds a typed view holder for the category_chips layout, either by inflating it or by binding
 * an existing view tree. Both inflate overloads end in bind, which looks up the five child views
 * by id in a fixed order and fails fast on the first one that is absent. The one-argument inflate
 * passes no parent, so the root gets no layout parameters from a container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/** Binding for layout category_chips, the sheet that picks the shorts category. */
public final class CategoryChipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView categoryClearSelection;

    @NonNull
    public final ChipGroup categoriesContainer;

    @NonNull
    public final MaterialButton dividerLine;

    @NonNull
    public final TextView label;

    public CategoryChipsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView categoryClearSelection,
            @NonNull ChipGroup categoriesContainer,
            @NonNull MaterialButton dividerLine,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.categoryClearSelection = categoryClearSelection;
        this.categoriesContainer = categoriesContainer;
        this.dividerLine = dividerLine;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryChipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters,
        // and it returns the inflated root rather than the parent, which is what bind needs as its
        // rootView.
        View root = inflater.inflate(R.layout.category_chips, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryChipsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a break leaves the block, id still names
        // the view that was not found. ViewBindings.findChildViewById searches the descendants of
        // rootView, not rootView itself.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.categoryClearSelection;
            TextView categoryClearSelection = ViewBindings.findChildViewById(rootView, id);
            if (categoryClearSelection == null) {
                break missingId;
            }

            id = R.id.categoriesContainer;
            ChipGroup categoriesContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoriesContainer == null) {
                break missingId;
            }

            id = R.id.dividerLine;
            MaterialButton dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here even though every child was found.
            return new CategoryChipsBinding((ConstraintLayout) rootView, contentLayout, categoryClearSelection, categoriesContainer, dividerLine, label);
        }
        // Reached only through a break. getResourceName gives the full resource name of the
        // missing id, so the message points at the exact view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
