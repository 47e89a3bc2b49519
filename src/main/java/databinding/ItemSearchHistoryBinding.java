/*
 * Holds the root of an item_search_history row and its five views, assigned once in the public
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_search_history, one visited site in the browser history. */
public final class ItemSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView faviconImage;

    @NonNull
    public final TextView siteNameText;

    @NonNull
    public final TextView urlText;

    @NonNull
    public final ImageFilterView savedIcon;

    @NonNull
    public final ImageView removeButton;

    /**
     * Parameters run remove button, url, favicon, saved icon, site name, unlike the field order.
     * urlText and siteNameText are both TextViews, and removeButton and faviconImage are both
     * ImageViews, so swapping either pair still compiles and callers must keep this sequence.
     */
    public ItemSearchHistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView removeButton,
            @NonNull TextView urlText,
            @NonNull ImageView faviconImage,
            @NonNull ImageFilterView savedIcon,
            @NonNull TextView siteNameText) {
        this.rootView = rootView;
        this.faviconImage = faviconImage;
        this.siteNameText = siteNameText;
        this.urlText = urlText;
        this.savedIcon = savedIcon;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
