/*
 * Holds the root of a layout_banner view with its ad container and its shimmer loading view. bind
 * finds adViewContainer and then loadingAd by id. If both exist it wraps them with the root;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for layout layout_banner, the banner ad strip of the main screen. */
public final class LayoutBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ShimmerFrameLayout loadingAd;

    public LayoutBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer,
            @NonNull ShimmerFrameLayout loadingAd) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.loadingAd = loadingAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBannerBinding bind(@NonNull View rootView) {
        int id;
        // If adViewContainer is missing, the break leaves id at R.id.adViewContainer and loadingAd
        // is not searched; if only loadingAd is missing, its id is reported.
        missingId: {
            id = R.id.adViewContainer;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.loadingAd;
            // The found view is cast to ShimmerFrameLayout on assignment, so a view of another
            // class under this id throws ClassCastException.
            ShimmerFrameLayout loadingAd = ViewBindings.findChildViewById(rootView, id);
            if (loadingAd == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new LayoutBannerBinding((ConstraintLayout) rootView, adViewContainer, loadingAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
