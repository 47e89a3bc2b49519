package app.downloader

import android.os.Bundle
import androidx.fragment.app.H_2
import com.google.android.material.bottomsheet.g_2

/**
 * The theme resource id is fixed, so callers cannot pick another style.
 */
class ExpandedBottomSheetDialog(context: H_2) : g_2(context, 2132083152) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.g().J(3)
    }
}
