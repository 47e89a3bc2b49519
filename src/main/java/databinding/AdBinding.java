/*
 * Finds the download-complete sheet's seven views and wraps them together with the view that
 * directly holds them. bind first narrows the search to the downloadCompleteAd container when one
 * exists. It then looks up each id in a fixed order and stops at the first one missing, throwing
 * an exception that names it. The root kept for getRoot is admobParentContainer's parent, not the
 * view handed to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ProgressBar;
import android.widget.Button;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/**
 * Binding for the merge layout ad: the download-complete sheet's views (native ad containers, buttons), kept inside
 * the main screen. Its root is the container they were merged into, which the sheet takes out of the screen.
 */
public final class AdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final View footerView;

    @NonNull
    public final Button watchButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button doneButton;

    /**
     * Stores references only and checks nothing. bind is the path that verifies every view is
     * present before calling this.
     */
    public AdBinding(@NonNull View rootView,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull ProgressBar loadingView,
            @NonNull View footerView,
            @NonNull Button watchButton,
            @NonNull ImageView closeButton,
            @NonNull Button doneButton) {
        this.rootView = rootView;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
        this.loadingView = loadingView;
        this.footerView = footerView;
        this.watchButton = watchButton;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdBinding bind(@NonNull View rootView) {
        // The main screen also holds the home screen's ad views under these ids: the sheet's own are looked up in
        // the container its layout is included in.
        View container = rootView.findViewById(R.id.downloadCompleteAd);
        // If downloadCompleteAd is not found, the search stays on the view passed in. There the
        // same ids can resolve to the other copies the comment above describes.
        if (container != null) {
            rootView = container;
        }
        // id always holds the id currently being tried, so after any break it names the view that
        // was not found. The labelled block lets each miss jump straight to the error path.
        int id;
        missingId: {
            id = R.id.admobParentContainer;
            ConstraintLayout admobParentContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobParentContainer == null) {
                break missingId;
            }

            id = R.id.admobNativeContainer;
            FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeContainer == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.watchButton;
            Button watchButton = ViewBindings.findChildViewById(rootView, id);
            if (watchButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.doneButton;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            // The root is taken as the direct parent of admobParentContainer, so getRoot yields
            // the group the merged views sit in rather than the view bind was given.
            return new AdBinding((View) admobParentContainer.getParent(), admobParentContainer, admobNativeContainer, loadingView, footerView, watchButton, closeButton, doneButton);
        }
        // getResources().getResourceName turns the numeric id into its full "package:type/name"
        // form for the message. For example, if the first four views are found but watchButton is
        // absent, the exception ends with watchButton's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
