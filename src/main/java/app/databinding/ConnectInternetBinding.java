/*
 * Gives typed access to the connect_internet panel, whose only tracked child is the connect
 * button. It offers bind but no inflate, so it wraps a view tree that already exists. bind throws
 * with the resource name if btnConnectInternet is not among the descendants of rootView.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout connect_internet, the no-connection panel that screens include. */
public final class ConnectInternetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnConnectInternet;

    public ConnectInternetBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnConnectInternet) {
        this.rootView = rootView;
        this.btnConnectInternet = btnConnectInternet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectInternetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnConnectInternet;
            MaterialButton btnConnectInternet = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectInternet == null) {
                break missingId;
            }

            // The root passed to bind must be a ConstraintLayout, otherwise this cast throws.
            return new ConnectInternetBinding((ConstraintLayout) rootView, btnConnectInternet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
