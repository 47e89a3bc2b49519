/*
 * Dismisses the activity's rate sheet when clicked, if one exists; action 0 and every other action
 * value run the same dismiss call.
 */
package app.main

import android.view.View
import com.example.videodownloader.presentation.activity.MainActivity

class DialogDismissListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0 ->{
                activity.rateSheet?.dismiss()
            }
            else ->{
                activity.rateSheet?.dismiss()
            }
        }

    }
}
