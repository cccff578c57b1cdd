/*
 * Shows a title row over a list of daily tasks, built in code, with pages from the activity-scoped
 * ProfileViewModel submitted while the view is at least started. A task tap opens the email login
 * sheet only when no session exists. The sheet's dismiss handler reads the session again, reports
 * success and the nickname through DailyTaskLoginLambda, and refreshes the list on success. The
 * open sheet is kept so it is dismissed together with the view.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.listeners.EmailLoginDismissListener
import app.store.SessionStore
import app.ui.callbacks.DailyTaskLoginLambda
import com.selrevik.video.R
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The daily tasks (from the profile menu), paged in from ProfileViewModel.dailyTaskFlow. A tap
 * while logged out opens the login sheet; when it closes, the login's outcome is toasted and, on
 * success, the list reloads.
 */
class DailyTaskFragment : Fragment() {

    /**
     * Created once per fragment, so the same adapter, with its loaded pages, is attached to each
     * new RecyclerView.
     */
    private val adapter = DailyTaskAdapter()
    private var loginDialog: EmailLoginSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Density turns dp into pixels: at 2.0 the 48 dp row is 96 px tall and the 16 dp
            // padding is 32 px.
            val density = resources.displayMetrics.density
            // The screen's title, as the other screens of the profile menu show theirs.
            addView(TextView(context, null, 0, R.style.LabelRowText).apply {
                setText(R.string.profile_menu_title_6)
                textSize = 18f
                gravity = Gravity.CENTER_VERTICAL
                setPadding((16 * density).toInt(), 0, 0, 0)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
            addView(RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                // The label is needed because inside apply, adapter means the RecyclerView's own
                // property.
                adapter = this@DailyTaskFragment.adapter
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[ProfileViewModel::class.java]
        adapter.onTaskClick = { if (!SessionStore.isLoggedIn()) showLogin() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops a submit still running when newer PagingData arrives;
                // collection stops below STARTED and restarts afterwards.
                viewModel.dailyTaskFlow.collectLatest { adapter.submitData(it) }
            }
        }
    }

    private fun showLogin() {
        val dialog = EmailLoginSheetDialog(requireContext())
        val onLogin = DailyTaskLoginLambda(this)
        dialog.setOnDismissListener {
            // The sheet's own dismiss listener still detaches its observers.
            EmailLoginDismissListener(dialog).onDismiss(it)
            // Success is read from the session at dismiss time, so closing the sheet in any way
            // reports the state at that moment.
            val success = SessionStore.isLoggedIn()
            onLogin(success, SessionStore.getUserInfo()?.nick)
            if (success) adapter.refresh()
        }
        loginDialog = dialog
        dialog.show()
    }

    override fun onDestroyView() {
        loginDialog?.dismiss()
        loginDialog = null
        super.onDestroyView()
    }
}
