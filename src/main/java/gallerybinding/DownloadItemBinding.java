/*
 * Holds typed handles on the gallery viewer's views; the constructor stores each in a public final
 * field and getRoot returns the top ConstraintLayout. The class shares its simple name with
 * bindings in the holders and layouts packages, so imports must name the package explicitly.
 */
package gallerybinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for layout fragment_gallery_viewer, the full-screen viewer of downloaded files. The fragment gives
 * shareButton (btnDelete) the delete confirmation and deleteButton (btnShare) the share.
 */
public final class DownloadItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
     * cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final TextView closeButton;

    /**
     * shareButton, closeButton and deleteButton arrive first and all share the TextView type, as
     * headerLayout and bottomLayout share ConstraintLayout. A positional mistake among them
     * compiles and binds the wrong view.
     */
    public DownloadItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView shareButton,
            @NonNull TextView closeButton,
            @NonNull TextView deleteButton,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageButton backButton,
            @NonNull ImageView previewImage,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.previewImage = previewImage;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
