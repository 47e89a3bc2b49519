/*
 * Gives typed access to a screen with a page slider, a progress bar, an error container and two
 * nested sub-layouts. inflate builds R.layout.shorts_view and passes its root to bind. bind finds
 * each child by ID in a fixed order and wraps the two included sub-layouts in their own
 * LayoutRetryBinding objects before constructing this binding. A missing child stops binding with
 * an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;

/** Binding for layout shorts_view, the vertical pager of short videos. */
public final class ShortsViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout errorLayout;

    /**
     * retryLayout and emptyLayout share one binding type but come from different IDs, so each
     * holds its own separate set of inner views.
     */
    @NonNull
    public final LayoutRetryBinding retryLayout;

    @NonNull
    public final LayoutRetryBinding emptyLayout;

    public ShortsViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 viewPager,
            @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout errorLayout,
            @NonNull LayoutRetryBinding retryLayout,
            @NonNull LayoutRetryBinding emptyLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
        this.retryLayout = retryLayout;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShortsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so layout params come from the parent while the
     * returned view is the layout's own root. addView then attaches it when asked, which needs a
     * non-null parent.
     */
    @NonNull
    public static ShortsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.shorts_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShortsViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the block with id naming the first child
        // not found. For example, if viewPager and progressBar exist but errorLayout does not, the
        // message is built from R.id.errorLayout.
        missingId: {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.retryLayout;
            // The include's root is found as a plain View and then wrapped by
            // LayoutRetryBinding.bind. Anything that call throws is not caught here, so it
            // bypasses this method's own message.
            View retryLayout = ViewBindings.findChildViewById(rootView, id);
            if (retryLayout == null) {
                break missingId;
            }
            LayoutRetryBinding binding_retryLayout = LayoutRetryBinding.bind(retryLayout);

            id = R.id.emptyLayout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            LayoutRetryBinding binding_emptyLayout = LayoutRetryBinding.bind(emptyLayout);

            return new ShortsViewBinding((ConstraintLayout) rootView, viewPager, progressBar, errorLayout, binding_retryLayout, binding_emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
