/*
 * Shows a permission dialog where the user picks WhatsApp or WhatsApp Business with two mutually
 * exclusive switches; the choice is recorded in WhatsappBaseFragment.permissionSaveLocation.
 * onCreateView inflates the layout, checks every required child and builds the binding, which
 * onViewCreated then wires up through setupSwitches. The info text and the back button open a
 * secondary info dialog, whose continue button passes the chosen type to the shared callback
 * holder. Cancelling the dialog while it is hosted in a WhatsappActivity shows a message and
 * closes that activity.
 */
package app.whatsapp.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.fragment.BackPressCallback
import androidx.viewbinding.ViewBindings
import databinding.WhatsappPermissionDialogBinding
import app.databinding.InfoDialogBinding
import app.utils.AppUtils
import app.ads.ClickDispatcher
import com.example.videodownloader.presentation.activity.WhatsappActivity
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhatsappPermissionDialog : DialogFragment() {

    /**
     * Assigned only in onCreateView, once every required view has been found. setupSwitches reads
     * it, so setupSwitches must run after onCreateView returns.
     */
    lateinit var binding: WhatsappPermissionDialogBinding
    /**
     * Created for each view and removed in onDestroyView, so the next view registers a fresh one.
     */
    private var backPressCallback: BackPressCallback? = null

    companion object {
        /**
         * Static holder shared by all instances. When it is null, the info dialog's continue
         * button only dismisses that dialog.
         */
        @JvmField
        var sharedHolder: app.callbacks.SharedCallback? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be chosen before the dialog is created.
        setStyle(STYLE_NORMAL, 2132083029)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("WHATSAPP_PERMISSION_FRAGMENT", "configureBackPress: enabled")
        backPressCallback = BackPressCallback(this, 22)
        // Bound to viewLifecycleOwner, so the dispatcher drops it when the view is destroyed;
        // onDestroyView also removes it explicitly.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback!!)

        // The root is inflated with the fragment's own inflater and every required child is checked
        val view = layoutInflater.inflate(2131558529, null, false)
        // missingId is advanced before each lookup, so when a lookup returns null it names the
        // view that failed. For example, if the button is found but the card 2131362118 is absent,
        // the chain stops there and the exception reports that resource's name.
        var missingId = 2131362087
        val btnAllow = ViewBindings.findChildViewById<Button>(view, 2131362087)
        if (btnAllow != null) {
            missingId = 2131362118
            // Several views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<CardView>(view, 2131362118) != null) {
                missingId = 2131362183
                val imgBackButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362183)
                if (imgBackButton != null) {
                    missingId = 2131362563
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362563) != null) {
                        missingId = 2131362891
                        val imgInfo = ViewBindings.findChildViewById<TextView>(view, 2131362891)
                        if (imgInfo != null) {
                            missingId = 2131363222
                            val swWa = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131363222)
                            if (swWa != null) {
                                missingId = 2131363223
                                val swWab = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131363223)
                                if (swWab != null) {
                                    missingId = 2131363273
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363273) != null) {
                                        missingId = 2131363389
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363389) != null) {
                                            missingId = 2131363406
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363406) != null) {
                                                binding = WhatsappPermissionDialogBinding(
                                                    view as ConstraintLayout,
                                                    btnAllow,
                                                    imgBackButton,
                                                    imgInfo,
                                                    swWa,
                                                    swWab
                                                )
                                                // Makes the dialog cancelable, so a cancel reaches
                                                // onCancel.
                                                isCancelable = true
                                                return binding.root as ConstraintLayout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when some lookup failed; no view is returned, and the exception propagates
        // out of onCreateView.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwitches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field means a new view registers a fresh callback in onCreateView.
        backPressCallback?.remove()
        backPressCallback = null
    }

    override fun onCancel(dialog: DialogInterface) {
        val activity = activity
        // Only a WhatsappActivity host gets the message and is finished; for any other host,
        // nothing else happens here.
        if (activity != null && activity is WhatsappActivity) {
            Toast.makeText(activity, activity.getString(2132017658), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }


    fun showPermissionDialog(permissionType: String) {
        // Returns without showing anything when the fragment is detached or its host is not a
        // WhatsappActivity.
        val activity = activity ?: return

        if (activity !is WhatsappActivity) return


        // Inflated on the first access of value, at setView below, using this fragment's
        // layoutInflater.
        val binding= lazy {
            InfoDialogBinding.inflate(layoutInflater)
        }
        val builder = AlertDialog.Builder(activity)
        builder.setView(binding.value.root)

        val dialog = builder.create()

        dialog.window?.let { w -> AppUtils.setWindowBackground(0, w) }

        dialog.setCancelable(true)

        // Dismisses the info dialog first, then asks the shared holder to request the permission
        // type this dialog was opened with.
        binding.value.btnContinue.setOnClickListener {
            dialog.dismiss()
            sharedHolder?.requestPermission(permissionType)
        }

        // Requests the chosen permission and closes both dialogs.
        binding.value.imgBackButton.setOnClickListener(ClickDispatcher(permissionType, dialog, this, 20))

        dialog.show()
    }


    private fun setupSwitches() {
        // Switches for apps that are not installed are forced off and disabled. This happens
        // before the listeners are attached, so it does not change permissionSaveLocation.
        if (!WhatsappBaseFragment.isWhatsappInstalled) {
            (binding.switchWhatsapp as SwitchMaterial).isChecked = false
            (binding.switchWhatsapp as SwitchMaterial).isEnabled = false
        }
        if (!WhatsappBaseFragment.isBusinessInstalled) {
            (binding.switchWhatsappBusiness as SwitchMaterial).isChecked = false
            (binding.switchWhatsappBusiness as SwitchMaterial).isEnabled = false
        }

        (binding.switchWhatsapp as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.switchWhatsappBusiness as SwitchMaterial).isChecked = false
                // Unchecking the other switch just above fires its listener with false, which
                // clears the location only if it still names the other app, so the location ends
                // as this app's type. For example, with the location at the business type,
                // checking WhatsApp first clears it to empty and then sets the WhatsApp type.
                WhatsappBaseFragment.permissionSaveLocation =
                    StorageLocationRegistry.WA_PERMISSION_TYPE
            } else if (WhatsappBaseFragment.permissionSaveLocation == StorageLocationRegistry.WA_PERMISSION_TYPE) {
                // Turning a switch off clears the location only if it held this app's choice, so
                // the other app's selection survives.
                WhatsappBaseFragment.permissionSaveLocation = ""
            }
        }

        (binding.switchWhatsappBusiness as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.switchWhatsapp as SwitchMaterial).isChecked = false
                // Mirrors the WhatsApp switch: checking this one unchecks WhatsApp and then
                // records the business type.
                WhatsappBaseFragment.permissionSaveLocation =
                    StorageLocationRegistry.WAB_PERMISSION_TYPE
            } else if (WhatsappBaseFragment.permissionSaveLocation == StorageLocationRegistry.WAB_PERMISSION_TYPE) {
                WhatsappBaseFragment.permissionSaveLocation = ""
            }
        }

        (binding.imgInfo as TextView).setOnClickListener {
            // The info text and the back button both open the info dialog, each passing its own
            // permission type on to the continue button.
            showPermissionDialog(StorageLocationRegistry.SAVE_LOCATION_INFO_PERMISSION)
        }

        (binding.imgBackButton as ImageButton).setOnClickListener {
            showPermissionDialog(StorageLocationRegistry.WHATSAPP_PERMISSION_STORAGE_INFO)
        }

        (binding.btnAllow as Button).setOnClickListener(WhatsappPermissionClickListener(this, 2))
    }


}
