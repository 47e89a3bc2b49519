/*
 * Binds the root ConstraintLayout of a small native ad slot to an inner ConstraintLayout,
 * admobParentContainer, and a FrameLayout, admobNativeContainer, that can host an ad view. The
 * field names, IDs and lookup order match NativeSmallAdHb3aLayoutBinding, and bind either returns
 * a fully populated binding or throws naming the first missing ID.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout native_small_ad_hb4a_layout, the small native ad slot (style 4a). */
public final class NativeSmallAdHb4aLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a child found by ID, separate from rootView even though both are ConstraintLayout.
     * getRoot returns the outer one.
     */
    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * The first two parameters share the type ConstraintLayout. Swapping them compiles but puts
     * the root in admobParentContainer.
     */
    public NativeSmallAdHb4aLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeSmallAdHb4aLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The parent container is checked before the FrameLayout, so a layout missing both
            // reports admobParentContainer.
            id = R.id.admobParentContainer;
            ConstraintLayout admobParentContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobParentContainer == null) {
                break missingId;
            }

            id = R.id.admobNativeContainer;
            // A view with this ID that is not a FrameLayout throws ClassCastException on
            // assignment, not the missing-view exception.
            FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeContainer == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The root cast still throws if the root is
            // not a ConstraintLayout.
            return new NativeSmallAdHb4aLayoutBinding((ConstraintLayout) rootView, admobParentContainer, admobNativeContainer);
        }
        // After a break, id is the ID whose lookup returned null. For example, a missing
        // FrameLayout leaves id at R.id.admobNativeContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
