/*
 * Binds a root ConstraintLayout to two required children: the inner container noListOuter and the
 * button btnNo. bind looks them up in a fixed order. It builds the binding only when both are
 * found, and otherwise throws, naming the first ID that could not be found.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout layout_no_list, the empty state of the downloads search. */
public final class LayoutNoListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout noListOuter;

    @NonNull
    public final MaterialButton btnNo;

    /**
     * The parameter order puts btnNo before noListOuter, which differs from both the field order
     * and the lookup order. The types differ, so swapped arguments fail to compile.
     */
    public LayoutNoListBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnNo,
            @NonNull ConstraintLayout noListOuter) {
        this.rootView = rootView;
        this.noListOuter = noListOuter;
        this.btnNo = btnNo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // noListOuter is looked up first. If both views are absent, the exception names
            // noListOuter.
            id = R.id.noListOuter;
            ConstraintLayout noListOuter = ViewBindings.findChildViewById(rootView, id);
            if (noListOuter == null) {
                break missingId;
            }

            // The layout ID btnNoList feeds the field btnNo, so a search for the field name will
            // not find the ID.
            id = R.id.btnNoList;
            MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            return new LayoutNoListBinding((ConstraintLayout) rootView, btnNo, noListOuter);
        }
        // Only reached by a break, so id still holds the ID whose lookup returned null.
        // getResourceName turns it into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
