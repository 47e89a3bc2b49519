/*
 * Gives typed access to a list screen: a back image, a title, an action image, a progress bar, a
 * list, an empty-state container, and two nested sub-layouts for the no-connection panel and the
 * loader. inflate builds R.layout.view_all_vids and passes its root to bind. bind finds eight
 * children in a fixed order, wraps the two includes in their own binding classes and then
 * constructs this object with the root cast to ConstraintLayout. A missing child ends binding with
 * an exception naming the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ConnectInternetBinding;
import com.example.videodownloader.R;

/** Binding for layout view_all_vids, all videos of one hub category. */
public final class ViewAllVidsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConnectInternetBinding connectInternet;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView actionButton;

    @NonNull
    public final ConstraintLayout emptyView;

    @NonNull
    public final LayoutLoaderBinding loadingLayout;

    /**
     * Parameters follow the field order. backBtn and actionButton are both ImageView, so swapping
     * them would still compile.
     */
    public ViewAllVidsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull TextView titleText,
            @NonNull ConnectInternetBinding connectInternet,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView actionButton,
            @NonNull ConstraintLayout emptyView,
            @NonNull LayoutLoaderBinding loadingLayout) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.titleText = titleText;
        this.connectInternet = connectInternet;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.loadingLayout = loadingLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAllVidsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with false gives the root layout params from that parent without attaching
     * it, so bind receives the inflated root. addView then attaches it when asked and needs a
     * non-null parent.
     */
    @NonNull
    public static ViewAllVidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_all_vids, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAllVidsBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the current lookup, so a break leaves it naming the missing child.
        // For example, if recyclerView alone is absent, four lookups succeed first and the message
        // names videosRecycler.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // Field names differ from their IDs: titleText is found as channelName,
            // connectInternet as includeConnectInternet, and recyclerView as videosRecycler. An ID
            // rename in the layout must be matched by the constant here, not by the field name.
            id = R.id.channelName;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.includeConnectInternet;
            View connectInternet = ViewBindings.findChildViewById(rootView, id);
            if (connectInternet == null) {
                break missingId;
            }
            ConnectInternetBinding binding_connectInternet = ConnectInternetBinding.bind(connectInternet);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.videosRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.actionButton;
            ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.emptyView;
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // LayoutLoaderBinding.bind receives the include's root as a plain View. Whatever it
            // throws passes through uncaught, skipping the missing-view message below.
            LayoutLoaderBinding binding_loadingLayout = LayoutLoaderBinding.bind(loadingLayout);

            return new ViewAllVidsBinding((ConstraintLayout) rootView, backBtn, titleText, binding_connectInternet, progressBar, recyclerView, actionButton, emptyView, binding_loadingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
