/*
 * Holds typed handles on the views of the whatsapp_permission_dialog layout; the constructor
 * stores each in a public final field and getRoot returns the top ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Binding for layout whatsapp_permission_dialog, the choice of WhatsApp or WhatsApp Business. */
public final class WhatsappPermissionDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imgBackButton;

    @NonNull
    public final SwitchMaterial switchWhatsapp;

    @NonNull
    public final SwitchMaterial switchWhatsappBusiness;

    @NonNull
    public final TextView imgInfo;

    @NonNull
    public final Button btnAllow;

    /**
     * btnAllow is the second parameter but assigned last. switchWhatsapp and
     * switchWhatsappBusiness share a type, so swapping them by position compiles and binds each
     * switch to the other's field.
     */
    public WhatsappPermissionDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnAllow,
            @NonNull ImageButton imgBackButton,
            @NonNull TextView imgInfo,
            @NonNull SwitchMaterial switchWhatsapp,
            @NonNull SwitchMaterial switchWhatsappBusiness) {
        this.rootView = rootView;
        this.imgBackButton = imgBackButton;
        this.switchWhatsapp = switchWhatsapp;
        this.switchWhatsappBusiness = switchWhatsappBusiness;
        this.imgInfo = imgInfo;
        this.btnAllow = btnAllow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
