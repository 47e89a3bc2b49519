/*
 * Handles a dialog button press. Type 0 asks the activity to request an app update; any other type
 * finishes this activity and those below it in its task that share its affinity.
 */
package app.main

import android.content.DialogInterface
import com.example.videodownloader.presentation.activity.MainActivity

class MainDialogClickListener(

    private val mainActivity: MainActivity,
    private val type: Int

): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {


        when (type){
            0 -> {
                mainActivity.requestAppUpdate()
            }
            else -> mainActivity.finishAffinity()
        }

    }
}
