/*
 * Base contract for building an intent from an input and turning the returned code and intent into
 * a value; getSynchronousResult returns null unless a subclass overrides it.
 */
package app.activityresult

import android.content.Context
import android.content.Intent

import app.ui.callbacks.FragmentActionHandler

abstract class IntentResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    
    open fun getSynchronousResult(context: Context, input: Any?): FragmentActionHandler? = null
}
