/*
 * Wraps the root layout of a suggestions section together with the binding of the two-item content
 * nested inside it. Callers reach the inner views through watchContent.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout progress_watch_section, the suggestions block of the pending downloads screen. */
public final class ProgressWatchSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressWatchContentBinding watchContent;

    /**
     * Takes an already-built inner binding rather than individual views.
     */
    public ProgressWatchSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressWatchContentBinding watchContent) {
        this.rootView = rootView;
        this.watchContent = watchContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
