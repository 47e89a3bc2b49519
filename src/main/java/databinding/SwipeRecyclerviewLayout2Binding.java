/*
 * Holds typed references to the views of one list row: a thumbnail, a title, a duration, and a
 * views container with its count text. It does no lookup; callers pass each view to the
 * constructor and read the public fields, and getRoot returns the row's outer layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout swipe_recyclerview_layout2, one Dailymotion video row of the videos hub. */
public final class SwipeRecyclerviewLayout2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ConstraintLayout viewsLayout;

    @NonNull
    public final TextView viewsText;

    /**
     * Parameter order is not field order, and three parameters are TextView, so swapping
     * durationText, titleText or viewsText compiles and shows text in the wrong place.
     */
    public SwipeRecyclerviewLayout2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView durationText,
            @NonNull ImageView thumbnailImage,
            @NonNull TextView titleText,
            @NonNull TextView viewsText,
            @NonNull ConstraintLayout viewsLayout) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.durationText = durationText;
        this.viewsLayout = viewsLayout;
        this.viewsText = viewsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
