/*
 * Holds typed references to a layout's views: a card, a title and URL text pair, close and share
 * images, and a list. The object only stores what the constructor receives, and getRoot returns
 * the outer ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout tabs_list_item, the browser tabs sheet with its list. */
public final class TabsListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** The layout holds an AdvancedCardView; the field has the type that class extends. */
    @NonNull
    public final CardView videoThumbnail;

    @NonNull
    public final TextView tabTitle;

    @NonNull
    public final TextView tabUrl;

    @NonNull
    public final ImageView closeTabButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Arguments come in a different order from the fields, and there are two TextView parameters
     * and two ImageView parameters, so swapping a pair would not be caught at compile time.
     */
    public TabsListItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView videoThumbnail,
            @NonNull ImageView closeTabButton,
            @NonNull TextView tabTitle,
            @NonNull ImageView shareButton,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tabUrl) {
        this.rootView = rootView;
        this.videoThumbnail = videoThumbnail;
        this.tabTitle = tabTitle;
        this.tabUrl = tabUrl;
        this.closeTabButton = closeTabButton;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
