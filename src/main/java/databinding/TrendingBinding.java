/*
 * Gives typed access to a screen with a back image, a category tab strip, a pull-to-refresh area,
 * a list, several shimmer placeholders, two ad containers and a nested no-connection panel.
 * inflate builds R.layout.trending and passes its root to bind. bind looks up ten children by ID
 * in a fixed order, wraps the connectInternet include in ConnectInternetBinding, casts the root to
 * ConstraintLayout and hands everything to the constructor. A child that is not found ends binding
 * with a NullPointerException naming its resource, and the constructor runs only after every
 * lookup succeeds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ConnectInternetBinding;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

/** Binding for layout trending, the trending videos screen with a tab per category. */
public final class TrendingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView trendingBackIconImageView;

    @NonNull
    public final TabLayout trendingTabLayout;

    @NonNull
    public final SwipeRefreshLayout trendingSwipeRefresh;

    /**
     * There are three separate shimmer placeholders, loadingLayout, tabsLoadingShimmer and
     * loadingListShimmer, and each is found by its own ID.
     */
    @NonNull
    public final ShimmerFrameLayout loadingLayout;

    @NonNull
    public final ConnectInternetBinding connectInternet;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    @NonNull
    public final ShimmerFrameLayout tabsLoadingShimmer;

    @NonNull
    public final RecyclerView trendingRv;

    @NonNull
    public final ShimmerFrameLayout loadingListShimmer;

    /**
     * Parameters follow the field order. Three of them are ShimmerFrameLayout and two are
     * ConstraintLayout, so a swap between either group would not be flagged by the compiler.
     */
    public TrendingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView trendingBackIconImageView,
            @NonNull TabLayout trendingTabLayout,
            @NonNull SwipeRefreshLayout trendingSwipeRefresh,
            @NonNull ShimmerFrameLayout loadingLayout,
            @NonNull ConnectInternetBinding connectInternet,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull ShimmerFrameLayout tabsLoadingShimmer,
            @NonNull RecyclerView trendingRv,
            @NonNull ShimmerFrameLayout loadingListShimmer) {
        this.rootView = rootView;
        this.trendingBackIconImageView = trendingBackIconImageView;
        this.trendingTabLayout = trendingTabLayout;
        this.trendingSwipeRefresh = trendingSwipeRefresh;
        this.loadingLayout = loadingLayout;
        this.connectInternet = connectInternet;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
        this.tabsLoadingShimmer = tabsLoadingShimmer;
        this.trendingRv = trendingRv;
        this.loadingListShimmer = loadingListShimmer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params; attaching is done separately so that the
     * layout's own root, not the parent, reaches bind. A true attachToParent with a null parent
     * fails at addView.
     */
    @NonNull
    public static TrendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.trending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrendingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break exits with id naming the missing
        // child. For example, if only tabsLoadingShimmer is absent, the seven earlier lookups
        // succeed and the message names tabsLoadingShimmer.
        missingId: {
            id = R.id.trendingBackIconImageView;
            ImageView trendingBackIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (trendingBackIconImageView == null) {
                break missingId;
            }

            id = R.id.trendingTabLayout;
            TabLayout trendingTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (trendingTabLayout == null) {
                break missingId;
            }

            id = R.id.trendingSwipeRefresh;
            SwipeRefreshLayout trendingSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (trendingSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            ShimmerFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.connectInternet;
            // The include is looked up as a plain View by its include ID and converted by
            // ConnectInternetBinding.bind. An exception from that call is not caught here and
            // bypasses this method's message.
            View connectInternet = ViewBindings.findChildViewById(rootView, id);
            if (connectInternet == null) {
                break missingId;
            }
            ConnectInternetBinding binding_connectInternet = ConnectInternetBinding.bind(connectInternet);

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

            id = R.id.tabsLoadingShimmer;
            ShimmerFrameLayout tabsLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
            if (tabsLoadingShimmer == null) {
                break missingId;
            }

            id = R.id.trendingRv;
            RecyclerView trendingRv = ViewBindings.findChildViewById(rootView, id);
            if (trendingRv == null) {
                break missingId;
            }

            id = R.id.loadingListShimmer;
            ShimmerFrameLayout loadingListShimmer = ViewBindings.findChildViewById(rootView, id);
            if (loadingListShimmer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. It runs only after every child is found,
            // so a wrong root type fails with ClassCastException rather than with the missing-view
            // message.
            return new TrendingBinding((ConstraintLayout) rootView, trendingBackIconImageView, trendingTabLayout, trendingSwipeRefresh, loadingLayout, binding_connectInternet, admobParentContainer, admobNativeContainer, tabsLoadingShimmer, trendingRv, loadingListShimmer);
        }
        // getResourceName resolves the int ID to its full resource name, so the message shows the
        // ID text from the layout rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
