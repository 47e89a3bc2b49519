/*
 * Holds only the root ConstraintLayout of its layout and binds no child views. Callers get at any
 * content through getRoot.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_permission, the permission panel of the WhatsApp audio and saved tabs. */
public final class LayoutPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public LayoutPermissionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermissionBinding bind(@NonNull View rootView) {
        // Does no lookups and no explicit null check. The view is cast and wrapped directly, and a
        // root of another type throws ClassCastException.
        return new LayoutPermissionBinding((ConstraintLayout) rootView);
    }
}
