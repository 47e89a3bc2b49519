/*
 * Gives typed access to a screen's views: back, clear, search and refresh images, a text input, a
 * progress bar, a container holding a WebView, a count label and a loading overlay. inflate builds
 * R.layout.search_engine and hands the root to bind. bind finds ten required children by ID, casts
 * the root to ConstraintLayout and stores everything through the constructor, and getRoot then
 * returns that root for the caller to place on screen. A missing child aborts binding with an
 * exception that names it.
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
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding for layout search_engine, the in-app browser. */
public final class SearchEngineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final ImageView refreshButton;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final ConstraintLayout webViewContainer;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final View webLoadingView;

    /**
     * Constructor parameters follow neither the field order nor the lookup order, and four of them
     * are ImageView, so a swapped argument compiles and wires the wrong button.
     */
    public SearchEngineBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull ImageView clearButton,
            @NonNull EditText searchInput,
            @NonNull ImageView searchButton,
            @NonNull ConstraintLayout webViewContainer,
            @NonNull WebView webView,
            @NonNull ImageView refreshButton,
            @NonNull TextView countText,
            @NonNull View webLoadingView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.refreshButton = refreshButton;
        this.progressBar = progressBar;
        this.webViewContainer = webViewContainer;
        this.webView = webView;
        this.countText = countText;
        this.webLoadingView = webLoadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied until it
     * is added to a container.
     */
    @NonNull
    public static SearchEngineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // returning the inflated root itself; inflating with attach set to true would return the
        // parent instead. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.search_engine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchEngineBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break exits with id naming the view that was
        // not found, and the first missing one in this order is the one reported.
        // ViewBindings.findChildViewById searches below the root only, never the root itself.
        missingId: {
            // Field names differ from layout IDs here: backButton is ivBrowserBack, searchInput is
            // searchBar, clearButton is ivClearUrl and searchButton is ivSearchUrl. Renaming an ID
            // in the layout therefore means changing the constant in this method.
            id = R.id.ivBrowserBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.searchBar;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.ivClearUrl;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.ivSearchUrl;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webViewContainer;
            ConstraintLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // webLoadingView is typed as plain View, so any view type under this ID binds. The
            // typed lookups above throw ClassCastException if the view found is not of the
            // declared type.
            id = R.id.webLoadingView;
            View webLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (webLoadingView == null) {
                break missingId;
            }

            return new SearchEngineBinding((ConstraintLayout) rootView, backButton, progressBar, clearButton, searchInput, searchButton, webViewContainer, webView, refreshButton, countText, webLoadingView);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the layout's ID text rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
