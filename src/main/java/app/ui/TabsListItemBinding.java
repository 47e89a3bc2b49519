/*
 * Wraps the fragment_tabs_list layout so callers reach its root and six child views through fields
 * instead of repeated lookups. Both inflate overloads create the view tree and hand it to bind,
 * which finds each child by id and builds the binding only when every one is present. Otherwise
 * bind throws and names the first id it could not find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout fragment_tabs_list, the sheet that lists the browser's tabs. */
public final class TabsListItemBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout there, and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView incognitoInfoButton;

    @NonNull
    public final ImageView incognitoTabButton;

    @NonNull
    public final ImageView deleteTabsButton;

    @NonNull
    public final RecyclerView tabsRecycler;

    /**
     * bind fills this field with the view whose id is tabsTitle, not one named after the field.
     */
    @NonNull
    public final TextView tabsCount;

    public TabsListItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull ImageView incognitoInfoButton,
            @NonNull ImageView incognitoTabButton,
            @NonNull ImageView deleteTabsButton,
            @NonNull RecyclerView tabsRecycler,
            @NonNull TextView tabsCount) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.incognitoInfoButton = incognitoInfoButton;
        this.incognitoTabButton = incognitoTabButton;
        this.deleteTabsButton = deleteTabsButton;
        this.tabsRecycler = tabsRecycler;
        this.tabsCount = tabsCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build matching layout params, but attachment is
        // always false here; adding to the parent happens only below, when requested.
        View root = inflater.inflate(R.layout.fragment_tabs_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabsListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the first missing
        // view. For example, if the recycler is absent, the error names tabsRecycler and the title
        // is never looked up.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.incognitoInfoButton;
            ImageView incognitoInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (incognitoInfoButton == null) {
                break missingId;
            }

            id = R.id.incognitoTabButton;
            ImageView incognitoTabButton = ViewBindings.findChildViewById(rootView, id);
            if (incognitoTabButton == null) {
                break missingId;
            }

            id = R.id.deleteTabsButton;
            ImageView deleteTabsButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteTabsButton == null) {
                break missingId;
            }

            id = R.id.tabsRecycler;
            RecyclerView tabsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (tabsRecycler == null) {
                break missingId;
            }

            id = R.id.tabsTitle;
            TextView tabsCount = ViewBindings.findChildViewById(rootView, id);
            if (tabsCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new TabsListItemBinding((ConstraintLayout) rootView, closeButton, incognitoInfoButton, incognitoTabButton, deleteTabsButton, tabsRecycler, tabsCount);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
