/*
 * Lets the user filter completed downloads by file name in a dialog that raises the keyboard.
 * allDownloads must be set before the view is created, because setupRecycler loads it into the
 * adapter at that point. Typing is handled by SearchTextWatcher, the back key by BackKeyListener
 * kind 0, and buttons by DialogClickListener. Those helpers read and write this fragment's
 * binding, adapter and lists directly, so all of them share this state.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import app.adapter.MultiViewTypeAdapter
import app.databinding.SearchSheetBinding
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity

class SearchDialogFragment() : DialogFragment() {
    /**
     * onCreate touches this lazy binding before onCreateView, so the view tree is inflated from
     * onCreate on.
     */
    val binding by lazy { SearchSheetBinding.inflate(layoutInflater) }

    var searchAdapter: MultiViewTypeAdapter? = null

    /**
     * Full source list; the watcher filters it and the back key restores it.
     */
    var allDownloads: List<CompletedDownload> = mutableListOf()

    /**
     * Result of the last non-empty query, replaced on each such edit.
     */
    var filteredDownloads: List<CompletedDownload> = emptyList()

    /**
     * Assigned in onViewCreated and read in onDestroyView, so teardown relies on onViewCreated
     * having run.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132083029)
        binding.query.requestFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.let {
            val params = dialog.window?.attributes?.apply { windowAnimations = 2132082990 }
        }

        dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Kind 0 makes back first empty a non-empty query, and close the dialog only when the
        // query is already empty.
        dialog.setOnKeyListener(BackKeyListener(fragment = this, type = 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isCancelable = true
        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disabled and removed so it no longer holds activity back presses.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun onStart() {
        super.onStart()
        // Forces the soft keyboard open when the dialog starts; with a main-activity host it is
        // also requested explicitly for the query field.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        binding.query.requestFocus()
        activity?.let {
            if (it is MainActivity) {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.query, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("search_frag", "configureBackPress: ")
        // The empty enabled callback holds activity back presses while this view lives; the
        // dialog's own back key goes through BackKeyListener instead.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        setupRecycler()
        binding.btnBack.setOnClickListener(DialogClickListener(this, 0))

        binding.query.addTextChangedListener(SearchTextWatcher(this, binding))
        binding.ivEtLinkClear.setOnClickListener {
            // Setting null fires the watcher's empty branch, which restores the full list and
            // hides this clear icon.
            binding.query.text = null
        }

        // Kind 1 closes the dialog and switches the main screen to the downloaded tab.
        binding.listLayout.btnNo.setOnClickListener(DialogClickListener(this, 1))
    }

    private fun setupRecycler() {
        if (searchAdapter == null) {
            searchAdapter = MultiViewTypeAdapter(1)
        }
        searchAdapter?.setNewData(allDownloads)
        Log.d("SEARCH_DIALOG", "setupRecycler: ${allDownloads.size}")
        // Taps go to the host, which this cast requires to be the main activity.
        searchAdapter?.listener = { download: CompletedDownload ->
            (activity as MainActivity).downloadClickAction(download)
        }
        binding.dataRv.adapter = searchAdapter

        // An empty source shows the no-list placeholder; the watcher and back key recompute it as
        // the query changes.
        if (allDownloads.isEmpty() == true) {
            binding.listLayout.noListOuter.visibility = View.VISIBLE
            binding.listLayout.noListOuter.visibility = View.VISIBLE
        } else {
            binding.listLayout.noListOuter.visibility = View.GONE
            binding.listLayout.noListOuter.visibility = View.GONE
        }
    }
}
