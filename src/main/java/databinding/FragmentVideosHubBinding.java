/*
 * Ties the views of the videos hub layout to typed fields. inflate builds the tree from
 * R.layout.fragment_videos_hub and passes its root to bind. bind looks up each required id in a
 * fixed order, wraps the included layouts in their own binding classes, and only then calls the
 * constructor. The first id not found stops the lookup and is named in a NullPointerException. Two
 * fields are not looked up at all: they reuse views found earlier, so each shares one object with
 * another field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.databinding.ConnectInternetBinding;
import app.databinding.VideosHubContentBinding;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for layout fragment_videos_hub, the videos hub with its search, featured pager and sections. */
public final class FragmentVideosHubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView menuButton;

    /**
     * This is found under R.id.flagLayout, so the field name does not match the layout id. The
     * same holds for several fields below; bind is the one place where each pairing is set.
     */
    @NonNull
    public final ConstraintLayout regionSelector;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView voiceSearch;

    /**
     * Filled from R.id.ivClearSearch, not from an id named after this field.
     */
    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final ConstraintLayout tabLayout;

    @NonNull
    public final RecyclerView tagsList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ConstraintLayout adLayout;

    /**
     * Filled from R.id.shimmerTop. placeholderBottom below keeps the same id as its field name.
     */
    @NonNull
    public final ShimmerFrameLayout placeholderTop;

    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Found separately from viewPager; nothing in this class connects the indicator to the pager,
     * so that link is left to the caller.
     */
    @NonNull
    public final DotsIndicator pageIndicator;

    @NonNull
    public final ConstraintLayout categoryContainer;

    /** The list inside categoryContainer: a category tab's videos. */
    @NonNull
    public final RecyclerView categoryRecycler;

    @NonNull
    public final ConstraintLayout categoryLayout;

    /**
     * Wraps the view with id R.id.mainContent in a VideosHubContentBinding; the views inside it
     * are reached through this object rather than through fields here.
     */
    @NonNull
    public final VideosHubContentBinding sectionsLayout;

    @NonNull
    public final RecyclerView videoRecycler;

    @NonNull
    public final ShimmerFrameLayout placeholderBottom;

    @NonNull
    public final ConstraintLayout emptyView;

    /**
     * Three fields share the ConnectInternetBinding type but come from three different included
     * views: R.id.noContentLayout, R.id.includeConnectInternet and R.id.includeNoInternet. Each is
     * a separate binding object.
     */
    @NonNull
    public final ConnectInternetBinding noContentLayout;

    @NonNull
    public final ConnectInternetBinding errorLayout;

    @NonNull
    public final ConnectInternetBinding noInternetLayout;

    /**
     * Filled from R.id.actionPanel, and wrapped in a LayoutLoaderBinding.
     */
    @NonNull
    public final LayoutLoaderBinding loadingLayout;

    /**
     * Filled from R.id.progressLoading; loadMoreProgress is a separate ProgressBar with its own
     * id.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View searchBar;

    @NonNull
    public final ProgressBar loadMoreProgress;

    /**
     * This is the same object as videoRecycler, assigned in bind rather than found by id. Setting
     * an adapter or visibility on either field changes both.
     */
    @NonNull
    public final RecyclerView searchResultsView;

    /**
     * This is the same object as categoryContainer, but it is typed only as View.
     */
    @NonNull
    public final View hubCategoriesView;

    @NonNull
    public final View hubVideosView;

    @NonNull
    public final View hubBannerView;

    @NonNull
    public final LayoutForYouBinding forYouLayout;

    /**
     * Every argument is stored as given, with no checks. bind is the only caller shown, and it
     * passes videoRecycler twice and categoryContainer twice to fill the two alias fields.
     */
    public FragmentVideosHubBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageView menuButton,
            @NonNull ConstraintLayout regionSelector,
            @NonNull ImageView flagImage,
            @NonNull EditText searchInput,
            @NonNull ImageView voiceSearch,
            @NonNull ImageView searchButton,
            @NonNull ConstraintLayout tabLayout,
            @NonNull RecyclerView tagsList,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout contentLayout,
            @NonNull ConstraintLayout adLayout,
            @NonNull ShimmerFrameLayout placeholderTop,
            @NonNull ViewPager2 viewPager,
            @NonNull DotsIndicator pageIndicator,
            @NonNull ConstraintLayout categoryContainer,
            @NonNull RecyclerView categoryRecycler,
            @NonNull ConstraintLayout categoryLayout,
            @NonNull VideosHubContentBinding sectionsLayout,
            @NonNull RecyclerView videoRecycler,
            @NonNull ShimmerFrameLayout placeholderBottom,
            @NonNull ConstraintLayout emptyView,
            @NonNull ConnectInternetBinding noContentLayout,
            @NonNull ConnectInternetBinding errorLayout,
            @NonNull ConnectInternetBinding noInternetLayout,
            @NonNull LayoutLoaderBinding loadingLayout,
            @NonNull ProgressBar progressBar,
            @NonNull View searchBar,
            @NonNull ProgressBar loadMoreProgress,
            @NonNull RecyclerView searchResultsView,
            @NonNull View hubCategoriesView,
            @NonNull View hubVideosView,
            @NonNull View hubBannerView,
            @NonNull LayoutForYouBinding forYouLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.menuButton = menuButton;
        this.regionSelector = regionSelector;
        this.flagImage = flagImage;
        this.searchInput = searchInput;
        this.voiceSearch = voiceSearch;
        this.searchButton = searchButton;
        this.tabLayout = tabLayout;
        this.tagsList = tagsList;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.adLayout = adLayout;
        this.placeholderTop = placeholderTop;
        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
        this.categoryContainer = categoryContainer;
        this.categoryRecycler = categoryRecycler;
        this.categoryLayout = categoryLayout;
        this.sectionsLayout = sectionsLayout;
        this.videoRecycler = videoRecycler;
        this.placeholderBottom = placeholderBottom;
        this.emptyView = emptyView;
        this.noContentLayout = noContentLayout;
        this.errorLayout = errorLayout;
        this.noInternetLayout = noInternetLayout;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.searchBar = searchBar;
        this.loadMoreProgress = loadMoreProgress;
        this.searchResultsView = searchResultsView;
        this.hubCategoriesView = hubCategoriesView;
        this.hubVideosView = hubVideosView;
        this.hubBannerView = hubBannerView;
        this.forYouLayout = forYouLayout;
    }

    /**
     * Returns the root that bind cast to ConstraintLayout, which is the view inflate produced when
     * built that way.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideosHubBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideosHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot stays false and adding happens on the next step. With attachToParent true,
        // a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_videos_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a lookup fails and throws, the root stays added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentVideosHubBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. When a lookup returns null, the break leaves it set
        // to that id, and the code after the block turns it into the error message.
        int id;
        // Every "break missingId" jumps past the return to the throw at the end, so the
        // constructor runs only when every lookup has succeeded.
        missingId: {
            id = R.id.headerLayout;
            // A null result means the id is absent below rootView, which ends the whole bind.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.flagLayout;
            ConstraintLayout regionSelector = ViewBindings.findChildViewById(rootView, id);
            if (regionSelector == null) {
                break missingId;
            }

            id = R.id.flagImage;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            // Field names do not follow the layout ids here: etSearch fills searchInput, micButton
            // fills voiceSearch and ivClearSearch fills searchButton.
            id = R.id.etSearch;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.micButton;
            ImageView voiceSearch = ViewBindings.findChildViewById(rootView, id);
            if (voiceSearch == null) {
                break missingId;
            }

            id = R.id.ivClearSearch;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tagsList;
            RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // nestedScrollView fills scrollView. Below, shimmerTop, videoPager and dotsIndicator
            // fill placeholderTop, viewPager and pageIndicator.
            id = R.id.nestedScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.adLayout;
            ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.shimmerTop;
            ShimmerFrameLayout placeholderTop = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTop == null) {
                break missingId;
            }

            id = R.id.videoPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.dotsIndicator;
            DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            ConstraintLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missingId;
            }

            // R.id.categoryVideos fills categoryRecycler.
            id = R.id.categoryVideos;
            RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categoryRecycler == null) {
                break missingId;
            }

            id = R.id.categoryLayout;
            ConstraintLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = R.id.mainContent;
            // Looked up as a plain View because it is an included layout. It reaches
            // VideosHubContentBinding.bind only after the null check, so that call never receives
            // null.
            View sectionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionsLayout == null) {
                break missingId;
            }
            // The constructor receives this wrapped binding, not the raw view.
            VideosHubContentBinding binding_sectionsLayout = VideosHubContentBinding.bind(sectionsLayout);

            id = R.id.videosRecycler;
            RecyclerView videoRecycler = ViewBindings.findChildViewById(rootView, id);
            if (videoRecycler == null) {
                break missingId;
            }

            id = R.id.placeholderBottom;
            ShimmerFrameLayout placeholderBottom = ViewBindings.findChildViewById(rootView, id);
            if (placeholderBottom == null) {
                break missingId;
            }

            // The declared type fixes the cast. If the view with R.id.emptyText is not a
            // ConstraintLayout, this line throws ClassCastException instead of the missing-id
            // error.
            id = R.id.emptyText;
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.noContentLayout;
            View noContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (noContentLayout == null) {
                break missingId;
            }
            // Each of the three ConnectInternetBinding.bind calls wraps a different view, so the
            // three fields never alias one another.
            ConnectInternetBinding binding_noContentLayout = ConnectInternetBinding.bind(noContentLayout);

            id = R.id.includeConnectInternet;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            ConnectInternetBinding binding_errorLayout = ConnectInternetBinding.bind(errorLayout);

            id = R.id.includeNoInternet;
            View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }
            ConnectInternetBinding binding_noInternetLayout = ConnectInternetBinding.bind(noInternetLayout);

            // R.id.actionPanel fills loadingLayout, and R.id.progressLoading below fills
            // progressBar.
            id = R.id.actionPanel;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            LayoutLoaderBinding binding_loadingLayout = LayoutLoaderBinding.bind(loadingLayout);

            id = R.id.progressLoading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.searchBar;
            View searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.loadMoreProgress;
            ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreProgress == null) {
                break missingId;
            }

            // The search results show in the hub's video list (setupCategoryAdapter fills it).
            RecyclerView searchResultsView = videoRecycler;

            // The category tab's list is the hub's categories view, which search results replace.
            View hubCategoriesView = categoryContainer;

            // Unlike the two alias fields just assigned, hubVideosView and hubBannerView are real
            // lookups. Either one can still make bind fail.
            id = R.id.hubVideosView;
            View hubVideosView = ViewBindings.findChildViewById(rootView, id);
            if (hubVideosView == null) {
                break missingId;
            }

            id = R.id.hubBannerView;
            View hubBannerView = ViewBindings.findChildViewById(rootView, id);
            if (hubBannerView == null) {
                break missingId;
            }

            id = R.id.forYouLayout;
            View forYouLayout = ViewBindings.findChildViewById(rootView, id);
            if (forYouLayout == null) {
                break missingId;
            }
            // The last lookup. Only when it passes does control reach the constructor.
            LayoutForYouBinding binding_forYouLayout = LayoutForYouBinding.bind(forYouLayout);

            // Arguments must follow the constructor's parameter list exactly. Several neighbours
            // share a type (three ConnectInternetBinding, several ConstraintLayout and
            // RecyclerView), so a swap would compile yet bind the wrong view. The root cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentVideosHubBinding((ConstraintLayout) rootView, headerLayout, menuButton, regionSelector, flagImage, searchInput, voiceSearch, searchButton, tabLayout, tagsList, swipeRefresh, scrollView, contentLayout, adLayout, placeholderTop, viewPager, pageIndicator, categoryContainer, categoryRecycler, categoryLayout, binding_sectionsLayout, videoRecycler, placeholderBottom, emptyView, binding_noContentLayout, binding_errorLayout, binding_noInternetLayout, binding_loadingLayout, progressBar, searchBar, loadMoreProgress, searchResultsView, hubCategoriesView, hubVideosView, hubBannerView, binding_forYouLayout);
        }
        // This is reached only by a break. For example, a layout missing R.id.searchBar passes
        // every earlier lookup and then fails here, with the message naming searchBar's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
