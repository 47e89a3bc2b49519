/*
 * Binds the trending layout's root ConstraintLayout and eight children: a back icon, a TabLayout,
 * two ShimmerFrameLayouts, a SwipeRefreshLayout, a RecyclerView and two admob container views.
 * inflate builds R.layout.fragment_trending and passes the root to bind, which looks up each id in
 * order and throws a NullPointerException naming the first one absent. Half of the fields are
 * found under ids named differently from the field. The constructor's parameter order differs from
 * both the field order and the lookup order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

/** Binding for layout fragment_trending, the second trending screen with tabs and a pull-to-refresh list. */
public final class FragmentTrendingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    /**
     * Bound to id trendingTabs.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Bound to id shimmerFirst, while loadingListShimmer below is bound to shimmerSecond.
     */
    @NonNull
    public final ShimmerFrameLayout tabsLoadingShimmer;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Bound to id trendingRecycler.
     */
    @NonNull
    public final RecyclerView trendingRv;

    @NonNull
    public final ShimmerFrameLayout loadingListShimmer;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    /**
     * Parameters follow neither field nor lookup order: the admob containers come first, and the
     * two ShimmerFrameLayout arguments sit apart, tabsLoadingShimmer fifth and loadingListShimmer
     * seventh. Swapping those two still compiles, so the call in bind must be kept in step with
     * this signature.
     */
    public FragmentTrendingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout admobNativeContainer,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull ImageView backBtn,
            @NonNull ShimmerFrameLayout tabsLoadingShimmer,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull ShimmerFrameLayout loadingListShimmer,
            @NonNull RecyclerView trendingRv,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.tabLayout = tabLayout;
        this.tabsLoadingShimmer = tabsLoadingShimmer;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.trendingRv = trendingRv;
        this.loadingListShimmer = loadingListShimmer;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent only provides LayoutParams. A true
     * attachToParent then calls addView, which requires a non-null parent.
     */
    @NonNull
    public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_trending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrendingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search, so after a break it still names the failed view. For
        // example, a layout without shimmerSecond passes the first five lookups and the message
        // ends in id/shimmerSecond.
        missingId: {
            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.trendingTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.shimmerFirst;
            ShimmerFrameLayout tabsLoadingShimmer = ViewBindings.findChildViewById(rootView, id);
            if (tabsLoadingShimmer == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.trendingRecycler;
            RecyclerView trendingRv = ViewBindings.findChildViewById(rootView, id);
            if (trendingRv == null) {
                break missingId;
            }

            id = R.id.shimmerSecond;
            ShimmerFrameLayout loadingListShimmer = ViewBindings.findChildViewById(rootView, id);
            if (loadingListShimmer == null) {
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

            // Arguments follow the constructor's order, not the lookup order above. rootView is
            // cast to ConstraintLayout, and any other root type fails with ClassCastException.
            return new FragmentTrendingBinding((ConstraintLayout) rootView, admobNativeContainer, admobParentContainer, backBtn, tabsLoadingShimmer, swipeRefreshLayout, loadingListShimmer, trendingRv, tabLayout);
        }
        // Only reached through a break. getResourceName yields package:id/entry for the last id
        // assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
