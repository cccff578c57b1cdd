/*
 * Shows the profile tab: a header with avatar, nickname, coins and medals above a three-column
 * grid of menu items paged from the view model. The header is filled first from the stored
 * session, then kept current by two flows collected while the view is at least STARTED: the view
 * model's user flow and the session's user info flow. Each grid item is routed by its icon
 * resource to navigation, a confirm dialog, the browser, sharing or the settings screen. Several
 * entries need a login and otherwise open the email login sheet through checkLoggedIn. The click
 * listener is attached in onViewCreated and cleared in detachAdapterCallbacks.
 */
package com.selrevik.video.fragment.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.databinding.FragmentProfileListBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.list.GridDividerItemDecoration
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.dialog.listeners.LoadingDialog
import app.image.loadImage
import app.lifecycle.disposableLazy
import app.search.nav.BrowserLauncher
import app.search.nav.GlobalUserDirectionsAlt
import common.AppSettings
import common.vm
import app.share.ShareHelper
import app.store.SessionStore
import app.store.SettingStore
import app.util.dp
import app.util.resColor
import app.view.setAllOnClickListener
import app.view.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.setMedals

/**
 * Passes the layout, the binding factory and the view model supplier to the base list fragment,
 * which supplies the binding, adapter, recyclerView, viewModel and topMargin members used below.
 */
class HomeProfile : FSRefreshListSimpleFragment<ProfileItem, ProfileAdapter.ViewHolder, ProfileAdapter, FragmentProfileListBinding, ProfileViewModel>(
    R.layout.fragment_profile_list,
    FragmentProfileListBinding::bind,
    ::vm
) {

    /**
     * Null until the first login prompt; it holds the most recent sheet from checkLoggedIn.
     */
    private var loginDialog: EmailLoginSheetDialog? = null

    // Created on first use, dismissed automatically together with the fragment
    private val loadingDialog by disposableLazy(this, { dialog: LoadingDialog -> dialog.dismiss() }) {
        LoadingDialog(requireActivity())
    }
    /**
     * Scoped to the activity, so the simpleMenuPosition writes below outlive this fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Chooses the action by the item's icon resource; the position argument is ignored and unknown
     * icons do nothing.
     */
    private val itemClickListener: (ProfileItem, Int) -> Unit = { item, _ ->
        when (item.icon) {
            R.drawable.ic_login -> if (checkLoggedIn()) {
                // takeIf drops ids of zero or below, so a logged-in session without a positive id
                // does not navigate.
                val userId = SessionStore.getUserId().takeIf { it > 0 }
                if (userId != null) {
                    findNavController().navigate(GlobalUserDirectionsAlt(userId))
                }
            }

            // Logout asks for confirmation first; the callback gets this fragment.
            R.drawable.ic_logout -> ConfirmDialog(
                R.string.logout,
                R.string.confirm,
                R.string.cancel,
                LogoutDialogCallback(this)
            ).show(childFragmentManager, null)

            // Does nothing while the global config or its configs are null; the customer service
            // entry opens the same contact target.
            R.drawable.ic_about -> AppSettings.globalConfigResponse?.configs?.let { configs ->
                BrowserLauncher.open(requireContext(), configs.contact)
            }
            R.drawable.ic_help -> ConfirmDialog(
                R.string.help_message,
                R.string.confirm,
                ConfirmClickListener.INSTANCE
            ).show(childFragmentManager, null)
            // When logged out, checkLoggedIn is called only to show the login sheet; its false
            // result is unused.
            R.drawable.ic_favorite -> if (!SessionStore.isLoggedIn()) {
                checkLoggedIn()
            } else {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_userFavorites))
            }

            R.drawable.ic_wallet -> if (!SessionStore.isLoggedIn()) {
                checkLoggedIn()
            } else {
                // Resets the shared menu position and sets the refresh trigger before leaving for
                // the transaction list.
                homeViewModel.simpleMenuPosition = 0
                viewModel.refreshTrigger.value = true
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_user_transaction_list))
            }

            R.drawable.ic_like -> if (!SessionStore.isLoggedIn()) {
                checkLoggedIn()
            } else {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_like))
            }

            R.drawable.ic_download -> if (!SessionStore.isLoggedIn()) {
                checkLoggedIn()
            } else {
                findNavController().navigate(ActionOnlyNavDirections(R.id.downloadListFragment))
            }

            R.drawable.ic_customer_service -> AppSettings.globalConfigResponse?.configs?.let { configs ->
                BrowserLauncher.open(requireContext(), configs.contact)
            }

            R.drawable.ic_share -> AppSettings.globalConfigResponse?.configs?.let { configs ->
                val info = SessionStore.getUserInfo()
                // Builds the description, then " \n ", then the share URL with srcTrackId and
                // utm_source appended; with no stored user info srcTrackId is sent empty, as
                // "srcTrackId=&utm_source=android_share".
                val text = configs.shareDescription + " \n " + Uri.parse(configs.shareUrl)
                    .buildUpon()
                    .appendQueryParameter("srcTrackId", info?.trackId ?: "")
                    .appendQueryParameter("utm_source", "android_share")
                    .build()
                ShareHelper.share(requireActivity(), text = text, requestCode = 1001)
            }

            R.drawable.ic_daily_task -> {
                if (!SessionStore.isLoggedIn()) {
                    checkLoggedIn()
                } else {
                    val vm = viewModel
                    // The red dot is only counted once
                    if (!SettingStore.prefs.getBoolean("daily_task_red_dot", false)) {
                        // The flag is written before the count rises, so only the first tap ever
                        // counts: a count of 2 becomes 3 and then stays 3 on later taps.
                        SettingStore.prefs.putBoolean("daily_task_red_dot", true)
                        vm.dailyTaskCount.value = vm.dailyTaskCount.value + 1
                    }

                    homeViewModel.simpleMenuPosition = 0
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_dailyTask))
                }
            }

            R.drawable.ic_message -> if (!SessionStore.isLoggedIn()) {
                checkLoggedIn()
            } else {
                val vm = viewModel
                // Same one-time increment as the daily task entry, under its own preference key.
                if (!SettingStore.prefs.getBoolean("message_red_dot", false)) {
                    SettingStore.prefs.putBoolean("message_red_dot", true)
                    vm.messageCount.value = vm.messageCount.value + 1
                }

                homeViewModel.simpleMenuPosition = 0
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_message))
            }

            R.drawable.ic_clear_cache -> {
                // Red confirm text and dark cancel text on the clear-cache prompt.
                ConfirmDialog(
                    R.string.title_clean_cache,
                    R.string.msg_clean_cache,
                    R.string.cancel,
                    ClearCacheConfirmListener.INSTANCE
                ).apply {
                    confirmTextColor = resColor(R.color.red)
                    cancelTextColor = resColor(R.color.dark80)
                }.show(childFragmentManager, null)
            }

            // Same launch of SettingActivity as the settings button in onViewCreated.
            R.drawable.ic_setting -> {
                val context: Context = requireActivity()
                val intent = Intent()
                intent.setClass(context, SettingActivity::class.java)
                context.startActivity(intent)
            }
            else -> Unit
        }
    }

    override fun createAdapter(): ProfileAdapter = ProfileAdapter()
    /**
     * Re-read from the view model on every access.
     */
    override val pagingData: Flow<PagingData<ProfileItem>>
        get() = viewModel.pagingData

    /**
     * The footer shows the loading layout as the paging load state.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*> = CustomViewHeaderAdapter(R.layout.footer_loading)

    fun isRefreshEnabled() = true

    override fun onBindingInflated(binding: FragmentProfileListBinding) {
        super.onBindingInflated(binding)
        // Loading is cleared each time the binding is inflated; onViewCreated sets it back to
        // true.
        viewModel.loading.value = false
    }

    /**
     * This closes the login sheet with the fragment's view, so it is not left showing over another
     * screen.
     */
    override fun onDestroyView() {
        loginDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.headerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin

        // Runs before the collectors start, so the header shows the stored session at once.
        setupHeader()
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // repeatOnLifecycle starts both collectors each time the view reaches STARTED and cancels
        // them when it drops below; they are bound to the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // collectLatest drops a binding still in progress when a newer user arrives;
                    // null users are skipped, leaving the header as the session binder left it.
                    viewModel.userFlow.collectLatest { user ->
                        if (user != null) {
                            withContext(Dispatchers.Main) { UserInfoBinder(user) }
                        }
                    }
                }
                // Both flows write the avatar and nickname, so whichever emits last decides what
                // is shown.
                launch { SessionStore.userInfoFlow.collectLatest { sessionInfo -> SessionInfoBinder(sessionInfo) } }
            }
        }

        // Paired with detachAdapterCallbacks, which clears it again.
        adapter.itemClickListener = itemClickListener

        viewModel.loading.value = true

        binding.groupMedal.setAllOnClickListener {
            findNavController().navigate(ActionOnlyNavDirections(R.id.medalDialog))
        }

        binding.dvAvatar.setOnClickListener {
            checkLoggedIn()
        }

        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The footer after the last item spans the whole row
            override fun getSpanSize(position: Int) = if (adapter.itemCount == position) 3 else 1
        }
        // With no item animator, item updates are applied without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // The same divider drawable is used for both directions.
        recyclerView.addItemDecoration(GridDividerItemDecoration(requireContext(), false, orientation = 1).apply {
            horizontalDivider = resources.getDrawable(R.drawable.profile_list_divider, null)
            verticalDivider = resources.getDrawable(R.drawable.profile_list_divider, null)
        })

        binding.btnSetting.setOnClickListener {
            val context = requireContext()
            val intent = Intent()
            intent.setClass(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun detachAdapterCallbacks(adapter: ProfileAdapter) {
        // Clears the listener on the fragment's own adapter field, not on the parameter.
        this.adapter.itemClickListener = null
    }

    /** The header starts from the stored session until the flows deliver. */
    private fun setupHeader() {
        // Passes null when nothing is stored, which shows the logged-out header.
        SessionInfoBinder(SessionStore.getUserInfo())
    }

    /** Returns true when logged in, otherwise shows the login sheet. */
    private fun checkLoggedIn(): Boolean {
        if (SessionStore.isLoggedIn()) {
            return true
        }
        // A new sheet is built on every call. loginDialog keeps only the latest one, so
        // onDestroyView dismisses only that sheet.
        val dialog = EmailLoginSheetDialog(requireContext())
        loginDialog = dialog
        dialog.show()
        return false
    }

    private fun UserInfoBinder(user: User) {
        // Avatar is loaded at 82 dp with a 20 px corner radius, the same as in SessionInfoBinder.
        binding.dvAvatar.loadImage(Uri.parse(user.avatar), dp(82), cornerRadius = 20f)
        binding.tvNick.text = user.nick

        val medalList = user.medalList
        // A null medal list hides the medal group; a non-null list, even an empty one, shows it.
        if (medalList == null) {
            binding.groupMedal.setVisible(false)
        } else {
            binding.groupMedal.setVisible(true)
            binding.layoutMedalList.setMedals(medalList)
        }

        // The label and amount are joined by " : ", so a coin value of 50 reads as the coin label
        // followed by " : 50".
        binding.tvCoin.text = getString(R.string.coin) + " : " + user.coin
        // The coin views are shown only here; SessionInfoBinder hides them only when the session
        // is null.
        binding.tvCoin.setVisible(true)
        binding.ivCoin.setVisible(true)
    }

    private fun SessionInfoBinder(sessionInfo: UserInfo?) {
        // With no session the avatar comes from a res-scheme URI whose path is the ic_avatar
        // resource id.
        val avatarUri = if (sessionInfo == null) {
            Uri.Builder()
                .scheme("res")
                .path(R.drawable.ic_avatar.toString())
                .build()
        } else {
            Uri.parse(sessionInfo.avatar)
        }
        binding.dvAvatar.setVisible(true, false)
        binding.dvAvatar.loadImage(
            avatarUri,
            dp(82),
            cornerRadius = 20f
        )
        // Logged out: coins and medals hidden and the not_login text shown; otherwise only the
        // nickname changes here.
        if (sessionInfo == null) {
            binding.tvCoin.setVisible(false)
            binding.ivCoin.setVisible(false)
            binding.groupMedal.setVisible(false)
            binding.tvNick.text = getString(R.string.not_login)
        } else {
            binding.tvNick.text = sessionInfo.nick
        }
    }

}
