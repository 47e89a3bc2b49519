/*
 * Dispatches the WhatsApp screen's action clicks by number. Action 0 and unknown actions close the
 * activity, 1 opens the app-choice popup, and 2 and 3 launch WhatsApp or WhatsApp Business and
 * then close the activity. While the fragment is detached from its activity, every branch does
 * nothing.
 */
package app.whatsapp.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment

class WhatsappActionClickListener(private val fragment: WhatsappBaseFragment, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    val fragment2=fragment
    when(action) { 0 -> {
        fragment2.activity?.finish()
    } 1 -> {
        val binding = fragment2.binding
        val anchor = binding.statusMore as ImageButton
        fragment2.activity?.let { ctx ->
            val popupView = LayoutInflater.from(ctx).inflate(2131558591, null)
            val radioGroup = popupView.findViewById<RadioGroup>(2131362983)
            val rbWa = popupView.findViewById<RadioButton>(2131362986)
            val rbWab = popupView.findViewById<RadioButton>(2131362987)
            val popupWindow = PopupWindow(popupView, -2, -2, true)
            popupWindow.animationStyle = 2132083069
            popupWindow.showAtLocation(anchor, 8388661, 40, 200)
            // The stored access string decides which button starts checked. Any value other than
            // the WhatsApp one, including an unset one, checks the business button.
            if (fragment2.preferences.getWhatsappAccess() == "whatsapp permission") rbWa.isChecked = true else {
                rbWab.isChecked = true
            }
            // The listener is attached only after the pre-check, so opening the popup does not
            // itself run the permission flow.
            radioGroup.setOnCheckedChangeListener(PermissionCheckedListener(fragment2, popupWindow))
        }
    } 2 -> {
        fragment2.activity?.let { ac ->
            fragment2.openApp(ac, "com.whatsapp")
            ac.finish()
        }
    } 3 -> {
        fragment2.activity?.let { ac ->
            fragment2.openApp(ac, "com.whatsapp.w4b")
            ac.finish()
        }
    } else -> {
        fragment2.activity?.finish()
    }
    } }
}
