/*
 * Shows a dialog that cannot be cancelled, asking for video storage access and reporting a grant
 * to PermissionFragment's static permissionStatusListener. onCreateView binds the dialog's
 * buttons, and onViewCreated wires them and registers the permission launcher that the primary
 * button fires. Both the launcher's result and onResume check access again; once it is held, they
 * notify the listener and dismiss. If access is still missing and the system would show no
 * rationale, a second dialog sends the user to the app's settings page. Hilt supplies the context,
 * inflater and view model factory through a FragmentComponentManager built on first use, and
 * several close paths plus onDestroyView reset MainActivity.wasPaused to false.
 */
package app.ui.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ads.AdHelper
import app.dialogs.BackKeyListener
import androidx.viewbinding.ViewBindings
import app.downloader.setThrottledClickListener
import app.fragment.permission.PermissionFragment
import app.status.WhatsAppStatusPaths
import android.content.ContextWrapper
import com.example.videodownloader.presentation.activity.MainActivity
import androidx.core.content.ContextCompat
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import holders.DownloadItemBinding

class StoragePermissionDialog : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Hilt wrapper around the host context. ensureComponentContext builds it once, and getContext
     * returns it.
     */
    @JvmField
    var componentContext: ContextWrapper? = null
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled. getContext reads
     * it to decide whether to return the wrapper when the fragment has no host context.
     */
    @JvmField
    var injected = false
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager written by another
     * thread.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null
    /**
     * Monitor used only by generatedComponent, so that at most one FragmentComponentManager is
     * built.
     */
    @JvmField
    val componentLock = Any()
    /**
     * Set on the first onAttach, so the component cast runs once across both onAttach overloads
     * and any later attaches.
     */
    @JvmField
    var injectedFlag = false

    /**
     * Assigned in onCreateView and read in onViewCreated. Reading it before onCreateView has
     * assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DownloadItemBinding
    /**
     * Assigned in onViewCreated and read by requestStoragePermissions and onDestroyView, so both
     * depend on onViewCreated having run first.
     */
    lateinit var activityResultLauncherForVideo: ActivityResultLauncher<Array<String>>


    /**
     * Returns false whenever no activity is attached. Below API 33 both legacy storage permissions
     * must be granted (0 is PackageManager.PERMISSION_GRANTED); from 33 only READ_MEDIA_VIDEO
     * counts. For example, on API 30 with READ granted but WRITE denied, the result is false.
     */
    fun checkVideoAccessPermission(): Boolean {
        val ctx = activity
        if (ctx != null) {
            if (Build.VERSION.SDK_INT < 33) {
                return ContextCompat.checkSelfPermission(
                    ctx,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0 &&
                        ContextCompat.checkSelfPermission(
                            ctx,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
            }
            if (ContextCompat.checkSelfPermission(
                    ctx,
                    "android.permission.READ_MEDIA_VIDEO"
                ) == 0
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the manager exists, and
     * the inner check stops two threads that both saw null from building two managers.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns the Hilt wrapper instead of the host context. When the fragment has no host context
     * and injected is false it returns null; otherwise it builds the wrapper on demand.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory in Hilt's, so that view models obtained from this fragment go
     * through the Hilt factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Asks the system for video storage access. Below 33 both READ and WRITE external storage are
     * requested; from 33, READ_MEDIA_VIDEO alone. The result is handled by the registered launcher.
     */
    fun requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < 33) {
            activityResultLauncherForVideo.launch(
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            )
        } else {
            activityResultLauncherForVideo.launch(arrayOf("android.permission.READ_MEDIA_VIDEO"))
        }
    }

    /**
     * The settings dialog opens only when the system would show no rationale. Below 33 neither
     * storage permission may need one; when one is due, nothing happens here.
     */
    private fun showSettingsIfNoRationale() {
        if (Build.VERSION.SDK_INT < 33) {
            val rationaleExternal = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")
            val rationaleWrite = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
            if (!rationaleExternal && !rationaleWrite) {
                showPermissionDialog()
            }
        } else {
            val rationaleMediaVideo = shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO")
            if (!rationaleMediaVideo) {
                showPermissionDialog()
            }
        }
    }

    /**
     * Builds the wrapper only once, and later calls keep the first one even if the host changes.
     * That is why onAttach checks that the activity is still the same.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun showPermissionDialog() {
        val ctx = activity
        if (ctx != null) {
            // No parent is given, so the inflated layout's root becomes the AlertDialog's content
            // view unchanged.
            val view = LayoutInflater.from(ctx).inflate(2131558599, null)
            val dialog = AlertDialog.Builder(ctx).setView(view).create()

            // Outside touches no longer close this dialog, so its two buttons become the intended
            // way out.
            dialog.setCanceledOnTouchOutside(false)

            view.findViewById<View>(2131363333)
            view.findViewById<TextView>(2131363190).text
            view.findViewById<TextView>(2131362113).text
            view.findViewById<TextView>(2131362194).text

            // This button closes only the settings prompt. The storage dialog stays open and
            // access is still missing.
            view.findViewById<View>(2131362113).setThrottledClickListener {
                dialog.dismiss()
                MainActivity.wasPaused = false
            }
            // Opens this app's details page in system settings; onResume closes this dialog once
            // access is held.
            view.findViewById<View>(2131362194).setThrottledClickListener {
                dialog.dismiss()
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
            dialog.show()
        }
    }

    /**
     * Fragment.onAttach(Context) calls this overload from its super call, so injectedFlag stops
     * the component cast from running twice. The precondition rejects reattaching to a different
     * activity, because componentContext would still wrap the old one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injectedFlag) {
            injectedFlag = true
            // The cast throws ClassCastException if the generated component does not implement
            // ShortsViewEntryPoint.
            generatedComponent() as ShortsViewEntryPoint
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injectedFlag) {
            injectedFlag = true
            generatedComponent() as ShortsViewEntryPoint
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, or the style would not
        // apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, 2132083029)
        val ctx = activity
        // The event is logged only when the host is MainActivity, and nothing is logged while
        // detached.
        if (ctx != null && ctx is MainActivity) {
            AdHelper.logEvent(ctx, "storage_permission_screen_displayed")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog has no window yet, the ?. chain skips setting the animation without error.
        dialog.window?.attributes?.windowAnimations = 2132082990
        // Both the fragment and its dialog are made non-cancelable, so outside touches and back
        // presses do not dismiss it. Key events go to BackKeyListener instead.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setOnKeyListener(BackKeyListener(this, 1))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity
        val dialogView = layoutInflater.inflate(2131558530, null, false)
        // id of the view being looked up, reported if it is missing
        var missingViewId = 2131361879
        // Each lookup runs only after the previous one succeeded, and missingViewId names the
        // first absent view in the exception thrown at the end.
        val primaryButton = ViewBindings.findChildViewById<Button>(
            dialogView, 2131361879
        )
        if (primaryButton != null) {
            missingViewId = 2131361925
            val secondaryButton = ViewBindings.findChildViewById<Button>(
                dialogView, 2131361925
            )
            if (secondaryButton != null) {
                missingViewId = 2131362255
                val btnCancel = ViewBindings.findChildViewById<ImageButton>(
                    dialogView, 2131362255
                )
                if (btnCancel != null) {
                    missingViewId = 2131362565
                    val image = ViewBindings.findChildViewById<ImageView>(
                        dialogView, 2131362565
                    )
                    if (image != null) {
                        missingViewId = 2131363284
                        val tvTitle = ViewBindings.findChildViewById<TextView>(
                            dialogView, 2131363284
                        )
                        if (tvTitle != null) {
                            missingViewId = 2131363285
                            val tvMessage = ViewBindings.findChildViewById<TextView>(
                                dialogView, 2131363285
                            )
                            if (tvMessage != null) {
                                missingViewId = 2131363348
                                val guideline = ViewBindings.findChildViewById<Guideline>(
                                    dialogView, 2131363348
                                )
                                if (guideline != null) {
                                    // Reached only when all seven lookups succeeded. The binding
                                    // keeps the root and the three buttons that onViewCreated
                                    // wires.
                                    val root = dialogView as ConstraintLayout
                                    binding = DownloadItemBinding(root, primaryButton, secondaryButton, btnCancel)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = dialogView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once unregistered, the launcher can no longer launch a request for this fragment.
        activityResultLauncherForVideo.unregister()
        MainActivity.wasPaused = false
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this cloned inflater get the Hilt wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * Handles the return from the settings page: a grant made there is noticed here, the listener
     * is told and the dialog closes. If access is still missing, nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (checkVideoAccessPermission()) {
            val listener = PermissionFragment.permissionStatusListener
            if (listener != null) {
                listener.onPermissionGranted()
            }
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WhatsAppStatusPaths.enabled = true

        binding.secondaryButton.setThrottledClickListener {
            MainActivity.wasPaused = false
            dismiss()
        }
        binding.btnCancel.setThrottledClickListener {
            MainActivity.wasPaused = false
            dismiss()
        }
        binding.primaryButton.setThrottledClickListener {
            requestStoragePermissions()
        }

        val ctx = activity
        if (ctx != null) {
            AdHelper.logEvent(ctx, "storage_second_dialogue_displayed")
        }

        // The callback checks actual access rather than the result map, so a grant counts even if
        // only some permissions were granted.
        activityResultLauncherForVideo = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Example: on API 34 the user denies READ_MEDIA_VIDEO and asks not to be asked again.
            // The check fails, rationale is false and the settings dialog opens. After a first
            // plain denial rationale is true and nothing happens, so the user can press the
            // primary button again.
            if (checkVideoAccessPermission()) {
                PermissionFragment.permissionStatusListener?.onPermissionGranted()
                dismiss()
            } else {
                showSettingsIfNoRationale()
            }
        }
    }
}
