/*
 * Gives callers typed handles on the views of the watch_movies layout. inflate builds the layout
 * and passes its root to bind. bind looks up each required child by id and either throws at the
 * first one that is absent or hands all of them to the constructor. The fields are then fixed for
 * the binding's life, and getRoot returns the layout's top ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding for layout watch_movies, the in-app browser for film sites with a download button. */
public final class WatchMoviesBinding implements ViewBinding {
    /**
     * Top of the inflated layout; bind casts the view it receives to ConstraintLayout, so a layout
     * whose root is another class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with id topBar, not an id matching this field's name, so a change to
     * that id in the layout must also be made to the lookup in bind.
     */
    @NonNull
    public final ConstraintLayout downloadButton;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final View loadingOverlay;

    /**
     * Parameters run in a different order from the fields, with progressBar before searchEditText.
     * A swap of those two would not compile since their types differ, but backButton and
     * searchButton are both ImageView, so swapping them by position compiles and binds each to the
     * other's field.
     */
    public WatchMoviesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout downloadButton,
            @NonNull ChipGroup chipGroup,
            @NonNull ImageView backButton,
            @NonNull ImageView searchButton,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull EditText searchEditText,
            @NonNull WebView webView,
            @NonNull View loadingOverlay) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.chipGroup = chipGroup;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.searchEditText = searchEditText;
        this.progressBar = progressBar;
        this.webView = webView;
        this.loadingOverlay = loadingOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root gets no layout params from a
     * parent and is attached nowhere.
     */
    @NonNull
    public static WatchMoviesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatchMoviesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater because with true LayoutInflater returns the parent instead
        // of the inflated view, and bind needs the inflated root; the parent is still given so the
        // root's layout params are built for it.
        View root = inflater.inflate(R.layout.watch_movies, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchMoviesBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out to the throw below with id still holding the
        // id that failed, so only the first absent view is reported.
        missingId: {
            id = R.id.topBar;
            // findChildViewById searches the children of rootView, not rootView itself, and its
            // generic result is cast on assignment, so a view with this id but of another class
            // throws ClassCastException here.
            ConstraintLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.browserBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivSearchGo;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.urlEditText;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; arguments follow the constructor's
            // parameter order, not the field order.
            return new WatchMoviesBinding((ConstraintLayout) rootView, downloadButton, chipGroup, backButton, searchButton, progressBar, searchEditText, webView, loadingOverlay);
        }
        // Turns the numeric id into its resource name, for example "<package>:id/webView" when the
        // webView lookup failed, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
