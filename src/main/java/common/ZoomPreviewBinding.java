/*
 * Binds one page of the gallery viewer. inflate builds the zoom_preview layout, and bind finds the
 * zoomable image and the video play icon by id, then keeps both with the root. A page that lacks
 * either view fails in bind with a NullPointerException naming the missing id, not later when the
 * field is used.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout zoom_preview, one image or video page of the gallery viewer. */
public final class ZoomPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Stands where a ZoomageView goes; that library is not on the class path. */
    @NonNull
    public final ImageView zoomImage;

    @NonNull
    public final ImageView videoPlay;

    public ZoomPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView zoomImage,
            @NonNull ImageView videoPlay) {
        this.rootView = rootView;
        this.zoomImage = zoomImage;
        this.videoPlay = videoPlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZoomPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's root, while
        // parent still supplies its layout parameters; the root is added by hand only when asked.
        View root = inflater.inflate(R.layout.zoom_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZoomPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.zoomImage;
            ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
            if (zoomImage == null) {
                break missingId;
            }

            id = R.id.videoPlay;
            ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
            if (videoPlay == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, and any other root throws
            // ClassCastException here.
            return new ZoomPreviewBinding((ConstraintLayout) rootView, zoomImage, videoPlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
