/*
 * Holds the root of an item_video_url entry with a MaterialCardView, an ImageFilterView preview,
 * an ImageView icon and two TextViews, all set once by the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout item_video_url, one format offered in the download sheet. */
public final class ItemVideoUrlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView containerCard;

    @NonNull
    public final ImageFilterView previewImage;

    @NonNull
    public final ImageView facebookPlayIcon;

    @NonNull
    public final TextView qualityTv;

    @NonNull
    public final TextView resolutionTv;

    /**
     * The preview comes before the card here, unlike the field order. qualityTv and resolutionTv
     * are both TextViews, and an ImageFilterView also fits the facebookPlayIcon slot, so a swap
     * compiles and callers must keep this order.
     */
    public ItemVideoUrlBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView previewImage,
            @NonNull MaterialCardView containerCard,
            @NonNull ImageView facebookPlayIcon,
            @NonNull TextView qualityTv,
            @NonNull TextView resolutionTv) {
        this.rootView = rootView;
        this.containerCard = containerCard;
        this.previewImage = previewImage;
        this.facebookPlayIcon = facebookPlayIcon;
        this.qualityTv = qualityTv;
        this.resolutionTv = resolutionTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
