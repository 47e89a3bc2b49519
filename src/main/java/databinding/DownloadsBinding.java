/*
 * Holds references to the downloads screen's toolbar buttons, list, loading indicator, and four
 * nested bindings, all supplied through the constructor. Nothing in this class inflates or looks
 * up views, so the caller must find each part and pass it in. getRoot returns the ConstraintLayout
 * given as rootView.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding for layout download_list_sort_dialog, the finished downloads screen. */
public final class DownloadsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar downloadToolbar;

    @NonNull
    public final ImageButton search;

    @NonNull
    public final ImageButton sort;

    @NonNull
    public final ImageButton toolbarDelete;

    @NonNull
    public final ImageButton toolbarAction;

    @NonNull
    public final ImageButton refresh2;

    @NonNull
    public final ImageButton starFilters;

    @NonNull
    public final ImageButton thirdpartyplayer;

    @NonNull
    public final ConstraintLayout toolbarContainerSymlink;

    /**
     * actionLayout, native3aLayout, native4aLayout, and emptyLayout are bindings of their own.
     * Their child views are reached through them, not through fields here.
     */
    @NonNull
    public final LayoutToolbarActionBinding actionLayout;

    @NonNull
    public final NativeSmallAdHb3aLayoutBinding native3aLayout;

    @NonNull
    public final NativeSmallAdHb4aLayoutBinding native4aLayout;

    @NonNull
    public final TextView scrollToTop;

    @NonNull
    public final FrameLayout dsNavHost;

    @NonNull
    public final RecyclerView downloadsRecycler;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LayoutNoListBinding emptyLayout;

    /**
     * The argument order differs widely from the field order. For example, native3aLayout and
     * native4aLayout come second and third, while search comes fourteenth. Since sort,
     * thirdpartyplayer, search, toolbarAction, and toolbarDelete are adjacent ImageButtons,
     * swapping any two still compiles and silently mixes up the fields.
     */
    public DownloadsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull NativeSmallAdHb3aLayoutBinding native3aLayout,
            @NonNull NativeSmallAdHb4aLayoutBinding native4aLayout,
            @NonNull FrameLayout dsNavHost,
            @NonNull MaterialToolbar downloadToolbar,
            @NonNull ImageButton refresh2,
            @NonNull TextView scrollToTop,
            @NonNull RecyclerView downloadsRecycler,
            @NonNull ImageButton starFilters,
            @NonNull LayoutToolbarActionBinding actionLayout,
            @NonNull ConstraintLayout toolbarContainerSymlink,
            @NonNull ImageButton sort,
            @NonNull ImageButton thirdpartyplayer,
            @NonNull ImageButton search,
            @NonNull ImageButton toolbarAction,
            @NonNull ImageButton toolbarDelete,
            @NonNull ProgressBar loadingView,
            @NonNull LayoutNoListBinding emptyLayout) {
        this.rootView = rootView;
        this.downloadToolbar = downloadToolbar;
        this.search = search;
        this.sort = sort;
        this.toolbarDelete = toolbarDelete;
        this.toolbarAction = toolbarAction;
        this.refresh2 = refresh2;
        this.starFilters = starFilters;
        this.thirdpartyplayer = thirdpartyplayer;
        this.toolbarContainerSymlink = toolbarContainerSymlink;
        this.actionLayout = actionLayout;
        this.native3aLayout = native3aLayout;
        this.native4aLayout = native4aLayout;
        this.scrollToTop = scrollToTop;
        this.dsNavHost = dsNavHost;
        this.downloadsRecycler = downloadsRecycler;
        this.loadingView = loadingView;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Returns the ConstraintLayout passed as rootView, the view the ViewBinding interface exposes
     * to show.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
