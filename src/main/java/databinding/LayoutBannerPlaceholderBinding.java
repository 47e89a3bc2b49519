/*
 * Wraps the root of a layout_banner_placeholder view, which exposes no child views; bind only
 * casts the given view.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout layout_banner_placeholder, shown where the banner will load. */
public final class LayoutBannerPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public LayoutBannerPlaceholderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBannerPlaceholderBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout; nothing else
        // about the view is checked.
        return new LayoutBannerPlaceholderBinding((ConstraintLayout) rootView);
    }
}
