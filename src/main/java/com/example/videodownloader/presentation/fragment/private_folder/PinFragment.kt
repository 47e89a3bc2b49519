/*
 * Shows a full-screen, frameless PIN dialog with a four-box keypad that sets up or checks the
 * private folder PIN. onCreate reads the "origin" argument, and onViewCreated compares it with the
 * PIN stored in shared preferences to pick setup mode (no saved PIN, or opened from settings) or
 * unlock mode, which calls navigateOrReset at once. Keypad taps fill the boxes through
 * appendDigit, which masks each earlier digit and enables the continue button after the fourth.
 * The stage is kept in pinEntryState and passed to an observer on the view lifecycle, while the
 * key listener and navigateOrReset read the same shared fields.
 */
package com.example.videodownloader.presentation.fragment.private_folder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.os.VibrationEffect
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.fragment.BackPressCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.ActionFunction1
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import databinding.PinBinding
import app.privatefolder.actions.PinClickListener
import app.ads.ActionClickListener
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.AppPreferences

class PinFragment : DialogFragment() {

    // Variables for PIN entry state
    lateinit var preferences: AppPreferences
    /**
     * The back-key listener checks whether this string has reached four characters to decide if
     * back is consumed.
     */
    var pinEntered = ""
    var pinConfirmed = ""
    /**
     * Set to true when no PIN is saved or the dialog was opened from settings, and cleared by
     * navigateOrReset.
     */
    var pinSetupPending = false
    /**
     * Comes from the "origin" argument; a missing argument becomes the literal string "null"
     * through toString().
     */
    var origin: String = ""
    var firstDigit = ""
    var secondDigit = ""
    var thirdDigit = ""
    var fourthDigit = ""
    /**
     * Starts at 0 and holds the entry stage: 2 from settings and -1 after a reset. Every change is
     * passed to the handler observed in onViewCreated.
     */
    val pinEntryState = MutableLiveData(0)
    var fromSettings = false
    /**
     * Lazy, so the same views last for the whole fragment instance; onCreate touches binding.root
     * first, which inflates them there.
     */
    val binding: PinBinding by lazy { PinBinding.inflate(layoutInflater) }
    /**
     * Called with "downloads" when navigateOrReset finds the downloads screen on top of the back
     * stack.
     */
    var downloadsCallback: ((String) -> Unit)? = null
    var backPressCallback: BackPressCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferences = AppPreferences(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, and the theme is passed as a raw resource id.
        setStyle(STYLE_NO_FRAME, 2132083054)

        // System bar insets are applied as padding of the root.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val arguments = getArguments()
        // Read once here; onViewCreated compares it with "settings" to choose the mode.
        origin = arguments?.getString("origin").toString()
        Log.d("origin_tag", "onCreate: " + origin)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is handled only while pinEntered is not four characters long; at four
                // characters it is swallowed (returns true).
                if (pinEntered.length != 4) {
                    // The fromSettings check is needed because onViewCreated removes the "origin"
                    // argument, so the argument test alone fails later.
                    if (fromSettings || (arguments != null &&
                        requireArguments().containsKey("origin") &&
                        requireArguments().getString("origin") == "settings")) {
                        dismiss()
                        Log.i("backstack", "dialog: ")
                        return@OnKeyListener true
                    } else {
                        // Returning false leaves the back key unconsumed by this listener.
                        return@OnKeyListener false
                    }
                } else {
                    return@OnKeyListener true
                }
            } else {
                return@OnKeyListener false
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("configureBackPress","configureBackPress: ")
        // Registered with the view lifecycle owner, so the dispatcher drops it when the view is
        // destroyed.
        backPressCallback = BackPressCallback(this, 21)
        val activity = activity
        if (activity != null) {
            Log.d("PinFragment","configureBackPress: Activity is available, adding callback")
            val d = activity.onBackPressedDispatcher
            val viewLifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
            d.addCallback(viewLifecycleOwner, backPressCallback!!)
        } else {
            Log.e("PinFragment","configureBackPress: Activity is null, cannot add callback")
        }
        val activity2 = activity
        if (activity2 != null) {
            preferences = AppPreferences(activity2)
            // Touch-outside and system cancel are turned off, so only the key listener or code
            // paths close the dialog.
            setCancelable(false)

            val pinBinding = binding
            val savedPin = preferences.sharedPreferences.getString("private_folder_pin", "")
            val stateValue = pinEntryState

            // An empty stored PIN means setup mode, and the heading and state are left unchanged.
            // A null value falls through to the else branch.
            if (savedPin != null && savedPin.length == 0) {
                this.pinSetupPending = true
            } else {
                Log.d("back_stack", "if: " + findNavController().currentBackStack.value)
                if (this.origin == "settings") {
                    this.fromSettings = true

                    // Once removed, the key listener relies on fromSettings, and a recreated
                    // fragment reads origin as "null".
                    arguments?.remove("origin")

                    Log.d("back_stack", "if: ")
                    pinBinding.headingText.text = activity2.getString(2132017329)
                    pinBinding.continueButton.visibility = View.INVISIBLE
                    stateValue.value = 2
                    this.pinSetupPending = true
                } else {
                    Log.d("back_stack", "else: ")
                    pinBinding.headingText.text = activity2.getString(2132017328)
                    this.pinSetupPending = false
                    // In unlock mode navigateOrReset runs at once, either closing the dialog over
                    // the downloads screen or clearing the boxes.
                    navigateOrReset()
                }
            }

            // Disabled by default and re-enabled only if all four boxes already hold text, e.g.
            // text restored into the boxes.
            pinBinding.continueButton.isEnabled = false
            pinBinding.continueButton.isSelected = false

            if (pinBinding.pinDigitOne.text!!.length > 0 && pinBinding.pinDigitTwo.text!!.length > 0 && pinBinding.pinDigitThree.text!!.length > 0 && pinBinding.pinDigitFour.text!!
                    .length > 0
            ) {
                pinBinding.continueButton.isEnabled = true
                pinBinding.continueButton.isSelected = true
            }
            val viewLifecycleOwner2: LifecycleOwner = getViewLifecycleOwner()

            val pinStateHandler = ActionFunction1(this, pinBinding, activity2, 1)
            // The current value is delivered on observe, so the handler first sees 0 or the 2 set
            // just above.
            stateValue.observe(viewLifecycleOwner2) { pinStateHandler(it) }
        }

        // If the host is not MainActivity, no button listeners are attached.
        val mainActivity = activity as? MainActivity ?: return
        binding.continueButton.setOnClickListener(ActionClickListener(19,this,mainActivity))
        binding.clearButton.setOnClickListener(ActionClickListener(18,this,binding))
        binding.zeroButton.setOnClickListener(PinClickListener(this, 0 ))
        binding.oneButton.setOnClickListener(PinClickListener(this, 1 ))
        binding.twoButton.setOnClickListener(PinClickListener(this, 2 ))
        binding.threeButton.setOnClickListener(PinClickListener(this, 3 ))
        binding.fourButton.setOnClickListener(PinClickListener(this, 4 ))
        binding.fiveButton.setOnClickListener(PinClickListener(this, 5 ))
        binding.sixButton.setOnClickListener(PinClickListener(this, 6 ))
        binding.sevenButton.setOnClickListener(PinClickListener(this, 7 ))
        binding.eightButton.setOnClickListener(PinClickListener(this, 8 ))
        binding.nineButton.setOnClickListener(PinClickListener(this, 9 ))
        // The back button uses the same listener type with 10, a value outside the 0–9 range used
        // by the digit keys.
        binding.backButton.setOnClickListener(PinClickListener(this, 10 ))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun dismiss() {
        super.dismiss()
        Log.d("configureBackPress","dismiss: ")
    }

    /**
     * Fills the first empty box and masks the box before it, so only the newest digit is visible.
     * For input 5, 3, 8, 1 the boxes go "5" → "∗3" → "∗∗8" → "∗∗∗1". Once all four are full,
     * further calls only vibrate.
     */
    fun appendDigit(digit: String) {
        vibrateKeypad()

        val errorView = binding.errorText
        val thirdBox = binding.pinDigitThree
        val secondBox = binding.pinDigitTwo
        val firstBox = binding.pinDigitOne
        val fourthBox = binding.pinDigitFour

        // A visible error is hidden only when the fourth box is empty, that is, once a new attempt
        // begins after a failed one.
        if (errorView.visibility == View.VISIBLE && fourthBox.text.length == 0) {
            binding.errorText.visibility = View.INVISIBLE
        }

        if (firstBox.text.length == 0) {
            firstBox.text = digit
            this.firstDigit =digit
            return
        }

        if (secondBox.text.length == 0) {
            firstBox.text = "∗"
            secondBox.text = digit
            this.secondDigit =digit
            return
        }

        if (thirdBox.text.length == 0) {
            secondBox.text = "∗"
            thirdBox.text = digit
            this.thirdDigit =digit
            return
        }

        if (fourthBox.text.length == 0) {
            thirdBox.text = "∗"
            fourthBox.text = digit
            this.fourthDigit =digit

            // All four digits are entered, so the continue button becomes usable
            CoroutineScope(Dispatchers.Main).launch {
                binding.continueButton.visibility = View.VISIBLE
                binding.continueButton.isEnabled = true
                binding.continueButton.isSelected = true
            }
        }
    }

    /**
     * Does nothing while detached from an activity. When the top back-stack entry is the downloads
     * destination, it reports "downloads" and closes. Otherwise, under MainActivity, it empties
     * the boxes and sets the state to -1, leaving firstDigit through fourthDigit unchanged.
     */
    fun navigateOrReset() {
        val activity = activity
        if (activity != null) {
            pinSetupPending = false

            val navController = findNavController()

            val entry: NavBackStackEntry? = navController.currentBackStackEntry
            if (entry != null && entry.destination.id == R.id.downloads) {
               downloadsCallback?.invoke("downloads")

                dismiss()
            } else if (activity is MainActivity) {
                binding.pinDigitOne.text = ""
                binding.pinDigitTwo.text = ""
                binding.pinDigitThree.text = ""
                binding.pinDigitFour.text = ""
                binding.headingText.text = activity.getString(2132017328)
                binding.headingText.text = activity.getString(2132017328)
                binding.errorText.visibility = View.INVISIBLE
                binding.continueButton.visibility = View.INVISIBLE

                pinEntryState.value = -1
            }
        }
    }

    fun vibrateKeypad() {
        val hostActivity = activity
        if (hostActivity != null && hostActivity is MainActivity) {
            val vibrator = hostActivity.getSystemService("vibrator") as Vibrator
            // VibrationEffect needs API 26, so older devices use the plain duration overload with
            // the same 50 ms pulse.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50L)
            }
        }
    }
}
