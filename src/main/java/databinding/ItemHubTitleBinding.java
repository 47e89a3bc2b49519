/*
 * Holds the root of an item_hub_title view together with two TextViews and an ImageView, all set
 * once through the public constructor. The constructor parameters run duration, thumbnail, title,
 * matching the field order; duration and title are both TextViews, so a swap still compiles.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_hub_title, the title row of a hub section. */
public final class ItemHubTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    public ItemHubTitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView duration,
            @NonNull ImageView thumbnail,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
