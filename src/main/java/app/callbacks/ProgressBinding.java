/*
 * Holds typed references to the views of the pending-downloads screen, so code reaches them as
 * fields rather than by id lookups. Two nested bindings cover the small native ad layouts and one
 * covers the watch section. Every reference is set once in the constructor and is final
 * afterwards.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import databinding.NativeSmallAdHb3aLayoutBinding;
import databinding.NativeSmallAdHb4aLayoutBinding;
import databinding.ProgressWatchSectionBinding;

/** Binding for layout progress, the pending downloads screen. */
public final class ProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton progressOptions;

    @NonNull
    public final NativeSmallAdHb3aLayoutBinding adOne;

    @NonNull
    public final NativeSmallAdHb4aLayoutBinding adTwo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final ProgressWatchSectionBinding watchSection;

    /**
     * The parameter order differs from the field order. Each parameter has a distinct type, so a
     * swapped argument fails to compile instead of binding the wrong view.
     */
    public ProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull NativeSmallAdHb3aLayoutBinding adOne,
            @NonNull NativeSmallAdHb4aLayoutBinding adTwo,
            @NonNull MaterialButton retryButton,
            @NonNull ProgressWatchSectionBinding watchSection,
            @NonNull ImageButton progressOptions,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressOptions = progressOptions;
        this.adOne = adOne;
        this.adTwo = adTwo;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.watchSection = watchSection;
    }

    /**
     * Returns the root as a ConstraintLayout, which is narrower than View, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
