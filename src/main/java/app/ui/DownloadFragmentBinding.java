/*
 * Binds the views of the download_fragment layout to typed fields. The screen can then reach its
 * back button, title, link field, clear, download and retry controls, one stub per social site and
 * two containers without looking up ids. inflate builds the layout and hands its root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one it cannot
 * find, throwing an error that names that id. The binding is created only when all sixteen are
 * found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout download_fragment, the screen that downloads from one social site's links. */
public final class DownloadFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton actionBack;

    @NonNull
    public final TextView screenTitle;

    /**
     * Bound to R.id.etSearch. This field and the next three have names that differ from their ids,
     * which are etSearch, ivClearSearch, btnSearch and btnSearchPrompt.
     */
    @NonNull
    public final EditText linkInput;

    @NonNull
    public final ImageView actionClear;

    @NonNull
    public final MaterialButton actionDownloadLink;

    @NonNull
    public final MaterialButton actionRetry;

    /**
     * The stubs are held as found at bind time. Once a stub is inflated, ViewStub removes itself
     * from the hierarchy, so the field then points at a detached view and a second inflate()
     * throws IllegalStateException.
     */
    @NonNull
    public final ViewStub dailymotionStub;

    @NonNull
    public final ViewStub facebookStub;

    @NonNull
    public final ViewStub instagramStub;

    @NonNull
    public final ViewStub pinterestStub;

    @NonNull
    public final ViewStub redditStub;

    @NonNull
    public final ViewStub tiktokStub;

    @NonNull
    public final ViewStub twitterStub;

    @NonNull
    public final ViewStub vimeoStub;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    public DownloadFragmentBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageButton actionBack,
            @NonNull TextView screenTitle,
            @NonNull EditText linkInput,
            @NonNull ImageView actionClear,
            @NonNull MaterialButton actionDownloadLink,
            @NonNull MaterialButton actionRetry,
            @NonNull ViewStub dailymotionStub,
            @NonNull ViewStub facebookStub,
            @NonNull ViewStub instagramStub,
            @NonNull ViewStub pinterestStub,
            @NonNull ViewStub redditStub,
            @NonNull ViewStub tiktokStub,
            @NonNull ViewStub twitterStub,
            @NonNull ViewStub vimeoStub,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.actionBack = actionBack;
        this.screenTitle = screenTitle;
        this.linkInput = linkInput;
        this.actionClear = actionClear;
        this.actionDownloadLink = actionDownloadLink;
        this.actionRetry = actionRetry;
        this.dailymotionStub = dailymotionStub;
        this.facebookStub = facebookStub;
        this.instagramStub = instagramStub;
        this.pinterestStub = pinterestStub;
        this.redditStub = redditStub;
        this.tiktokStub = tiktokStub;
        this.twitterStub = twitterStub;
        this.vimeoStub = vimeoStub;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent from which to build the root's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true. The parent's
        // layout params are still applied, but the root is added separately below; either way the
        // binding is built from the same root.
        View root = inflater.inflate(R.layout.download_fragment, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true; a null parent throws
            // NullPointerException here, before any view is bound.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.actionBack;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when the view is absent or the root is not a ViewGroup.
            ImageButton actionBack = ViewBindings.findChildViewById(rootView, id);
            if (actionBack == null) {
                break missingId;
            }

            id = R.id.screenTitle;
            TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
            if (screenTitle == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText linkInput = ViewBindings.findChildViewById(rootView, id);
            if (linkInput == null) {
                break missingId;
            }

            id = R.id.ivClearSearch;
            ImageView actionClear = ViewBindings.findChildViewById(rootView, id);
            if (actionClear == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            MaterialButton actionDownloadLink = ViewBindings.findChildViewById(rootView, id);
            if (actionDownloadLink == null) {
                break missingId;
            }

            id = R.id.btnSearchPrompt;
            MaterialButton actionRetry = ViewBindings.findChildViewById(rootView, id);
            if (actionRetry == null) {
                break missingId;
            }

            id = R.id.dailymotionStub;
            ViewStub dailymotionStub = ViewBindings.findChildViewById(rootView, id);
            if (dailymotionStub == null) {
                break missingId;
            }

            id = R.id.facebookStub;
            ViewStub facebookStub = ViewBindings.findChildViewById(rootView, id);
            if (facebookStub == null) {
                break missingId;
            }

            id = R.id.instagramStub;
            ViewStub instagramStub = ViewBindings.findChildViewById(rootView, id);
            if (instagramStub == null) {
                break missingId;
            }

            id = R.id.pinterestStub;
            ViewStub pinterestStub = ViewBindings.findChildViewById(rootView, id);
            if (pinterestStub == null) {
                break missingId;
            }

            id = R.id.redditStub;
            ViewStub redditStub = ViewBindings.findChildViewById(rootView, id);
            if (redditStub == null) {
                break missingId;
            }

            id = R.id.tiktokStub;
            ViewStub tiktokStub = ViewBindings.findChildViewById(rootView, id);
            if (tiktokStub == null) {
                break missingId;
            }

            id = R.id.twitterStub;
            ViewStub twitterStub = ViewBindings.findChildViewById(rootView, id);
            if (twitterStub == null) {
                break missingId;
            }

            id = R.id.vimeoStub;
            ViewStub vimeoStub = ViewBindings.findChildViewById(rootView, id);
            if (vimeoStub == null) {
                break missingId;
            }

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

            // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a CoordinatorLayout.
            return new DownloadFragmentBinding((CoordinatorLayout) rootView, actionBack, screenTitle, linkInput, actionClear, actionDownloadLink, actionRetry, dailymotionStub, facebookStub, instagramStub, pinterestStub, redditStub, tiktokStub, twitterStub, vimeoStub, admobParentContainer, admobNativeContainer);
        }
        // Reached only through a break, with id still set to the lookup that failed. For example,
        // if tiktokStub is absent, the first eleven lookups succeed and the twelfth breaks. The
        // message then ends in the resource name of R.id.tiktokStub, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Views after the missing one are never checked, so only the first absent id in this order
        // is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
