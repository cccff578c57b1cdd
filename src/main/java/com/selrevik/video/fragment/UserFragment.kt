/*
 * Shows a user's profile page: header fields, a follow button and a single story page under
 * collapsible tabs. onViewCreated wires listeners, the pager and two tab layouts. Then, while the
 * view is at least STARTED, it binds every user emitted by the fragment-scoped StoryViewModel and,
 * on one's own profile, every user from the activity-scoped ProfileViewModel. Both paths end in
 * bindUser, which refreshes all header views and reattaches the click listeners, so the last
 * emission wins. userId is read once from the arguments and decides own-profile behaviour
 * throughout, by comparison with SessionStore.userId.
 */
package com.selrevik.video.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.store.SessionStore
import app.ui.ActionClickListener
import app.ui.callbacks.UserClickListener
import app.ui.callbacks.UserOffsetListener
import app.ui.callbacks.UserTabConfigurator
import app.ui.callbacks.UserToolbarCollapseListener
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentUserBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import image.ImageLoader
import views.bindClick
import views.setMedals
import app.view.setVisible
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.store.SessionStore as UserManager

/**
 * Hands the layout id and the binding function to the statistics base class, whose
 * statisticsParams and isCommentPanelVisible are overridden here.
 */
class UserFragment : HomeStatisticsBaseFragment<FragmentUserBinding>(R.layout.fragment_user, FragmentUserBinding::bind) {

    private val storyViewModel by viewModels<StoryViewModel>()

    val followersViewModel by viewModels<FollowersViewModel>()

    /**
     * Activity-scoped, so other fragments of the same activity see this same instance, while
     * storyViewModel and followersViewModel live and die with this fragment.
     */
    internal val profileViewModel by activityViewModels<ProfileViewModel>()

    /**
     * Read once on first use. Missing arguments and a missing key both give 0: getInt returns 0
     * for an absent key, and the elvis covers null arguments.
     */
    val userId by lazy { arguments?.getInt("user_id") ?: DEFAULT_ZERO }

    // Slides the view up from 120px below into place.
    val translationAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tabBar, "translationY", 120.0F, 0.0F).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
        }
    }

    /**
     * Built anew on every read. Example: userId 42 while SessionStore.userId is 42 gives page
     * USER_PAGE, user_id "42" and is_self "true".
     */
    override val statisticsParams: Map<String, String>
        get() = hashMapOf("page" to "USER_PAGE").apply {
            put("user_id", userId.toString())
            put("is_self", (userId == SessionStore.userId).toString())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login button is shown only for the user's own profile opened inside the home holder.
        if (userId == SessionStore.userId && isInHomeHolder()) binding.ivLogin.visibility = View.VISIBLE else binding.ivLogin.visibility = View.GONE
        // Each clickable view gets a UserClickListener with its own index; bindUser uses 2, 3 and
        // 4 for the followers, following and medal views.
        binding.ivBack.setOnClickListener(UserClickListener(this, 0))
        binding.ivLogin.setOnClickListener(UserClickListener(this, 1))
        binding.appBar.addOnOffsetChangedListener(UserOffsetListener(this))
        binding.collapsingToolbar.setOnScrimsShowListener(UserToolbarCollapseListener(this))
        binding.viewPager.offscreenPageLimit = 1
        // The adapter has exactly one page, a UserStory for this userId.
        binding.viewPager.adapter = UserPagerAdapter(this@UserFragment, childFragmentManager, lifecycle)
        // Both tab layouts drive the same pager, so they always show the same selected
        // tab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, UserTabConfigurator(this, 0)).attach()
        TabLayoutMediator(binding.tabLayoutCollapsed, binding.viewPager, UserTabConfigurator(this, 1)).attach()
        // repeatOnLifecycle starts both collectors each time the view reaches STARTED and cancels
        // them when it drops below, so no binding happens while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { storyViewModel.userFlow.collect { bindUser(it) } }
                // Suspends for as long as the profile flow emits on one's own profile, and returns
                // at once for anyone else.
                launch { LoadUserCoroutine(this@UserFragment).run(this) }
            }
        }
    }

    /**
     * Looks two fragment levels up. Only the exact class HomeHolderPage matches, not a subclass,
     * and a missing parent or grandparent gives null and so false.
     */
    fun isInHomeHolder(): Boolean {
        val clazz = parentFragment?.parentFragment?.javaClass

        return clazz == HomeHolderPage::class.java
    }

    /**
     * Maps followState to text, text colour and background: 0 and 2 use white text on the follow
     * background, 1 and 3 grey text on the cancel background. Any other value leaves the button as
     * it was. requireActivity throws if the fragment is detached.
     */
    fun updateFollowButton(user: User) {
        when (user.followState) {
            0 -> {
                binding.tvFollow.text =
                    requireActivity().getString(R.string.cs_user_home_follow_tip)
                binding.tvFollow.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.tvFollow.background = requireActivity().resources.getDrawable(
                    R.drawable.cs_user_home_follow_background
                )
            }
            1 -> {
                binding.tvFollow.setTextColor(
                    requireActivity().resources.getColor(
                        R.color.cs_detail_grey
                    )
                )
                binding.tvFollow.text = requireActivity().getString(R.string.cs_video_history_followed_tip)
                binding.tvFollow.background = requireActivity().resources.getDrawable(
                    R.drawable.cs_user_home_cancel_follow_background
                )
            }
            2 -> {
                binding.tvFollow.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.tvFollow.text =
                    requireActivity().getString(R.string.cs_user_home_follow_each_other)
                binding.tvFollow.background = requireActivity().resources.getDrawable(
                    R.drawable.cs_user_home_follow_background
                )
            }
            3 -> {
                binding.tvFollow.setTextColor(
                    requireActivity().resources.getColor(
                        R.color.cs_detail_grey
                    )
                )
                binding.tvFollow.text =
                    requireActivity().getString(R.string.cs_user_home_follow_myself)
                binding.tvFollow.background = requireActivity().resources.getDrawable(
                    R.drawable.cs_user_home_cancel_follow_background
                )
            }
            else -> {}
        }
    }

    /**
     * Inside the home holder the base class decides. Elsewhere all three must hold: comments
     * enabled, the comment model's current tab id equal to the fixed value, and its panel state
     * not 5.
     */
    override val isCommentPanelVisible: Boolean get() {
        return if (isInHomeHolder()) {
            super.isCommentPanelVisible
        } else commentsEnabled && commentViewModel.currentTabId.value == 2114585791 && commentViewModel.panelState.value != 5
    }

    companion object {
        private const val DEFAULT_ZERO = 0
        /**
         * Declared as an extension in the companion, so code outside the class reaches it inside
         * with(UserFragment), as CollectUserCoroutine does. It writes views, so it must run on the
         * main thread. It sets every header field and listener on each call, so a later user fully
         * replaces an earlier one.
         */
        internal fun UserFragment.bindUser(
            user: User
        ) {
            // A null or empty avatar leaves whatever avatar images already show.
            user.avatar?.takeIf { it.isNotEmpty() }?.let {
                ImageLoader.load(binding.ivAvatar, it)
                ImageLoader.load(binding.toolbarAvatar, it)
            }
            binding.tvNick.text = user.nick
            binding.toolbarTitle.text = user.nick
            // Joins the sex text with a non-blank region name and area. Example: sexText "M",
            // region "North" and area "  " give "M ● North"; a blank region and a blank area give
            // just "M".
            val profile = buildString {
                append(user.sexText)
                user.region?.name?.takeIf { name -> name.trim().isNotEmpty() }?.let { name ->
                    append(" ● ")
                    append(name)
                }
                user.area?.takeIf { it.trim().isNotEmpty() }?.let { area ->
                    append(" ● ")
                    append(area)
                }
            }
            binding.tvProfile.text = profile
            // The signature is rendered as compact HTML; a null or blank one hides it.
            if (user.signature != null && user.signature!!.trim().isNotEmpty()) {
                binding.tvSignature.visibility = View.VISIBLE
                binding.tvSignature.text =
                    SpannableStringBuilder.valueOf(HtmlCompat.fromHtml(user.signature!!, HtmlCompat.FROM_HTML_MODE_COMPACT))
            } else {
               binding.tvSignature.visibility = View.GONE
            }
            binding.tvCoin.text =
                (getString(R.string.cs_user_home_bcoin) + " : " + user.coin.toString())
            // The edit button's text is cs_user_home_exit on the user's own profile and edit otherwise.
            binding.tvEdit.text = getString(if (SessionStore.userId == userId) R.string.cs_user_home_exit else R.string.cs_user_home_edit)
            // The own profile is edited on the profile edit screen; on another user's page the button
            // has no action and is hidden, as the follow button is on one's own.
            binding.tvEdit.setOnClickListener { if (SessionStore.userId == userId) findNavController().navigate(R.id.action_profile_edit) }
            binding.tvEdit.setVisible(SessionStore.userId == userId)
            binding.medalGroup.setVisible(!user.medalList.isNullOrEmpty())
            // A null medal list leaves the list unchanged, while an empty one only hides the group.
            user.medalList?.let { binding.medalList.setMedals(it) }
            binding.medalGroup.bindClick(UserClickListener(this, 4))
            binding.tvFollowers.text = user.followers.toString()
            binding.tvFollowing.text = user.following.toString()
            binding.tvFollow.setVisible(SessionStore.userId != userId)
            updateFollowButton(user)
            binding.followersLayout.setOnClickListener(UserClickListener(this, 2))
            binding.followingLayout.setOnClickListener(UserClickListener(this, 3))
            // Reassigned on every bind, so the follow listener always holds the latest user.
            binding.tvFollow.setOnClickListener(ActionClickListener(this, user))
        }
    }
}

/**
 * Follows ProfileViewModel's user flow on the signed-in user's own page only. UserManager is
 * SessionStore under an import alias, so this check matches the ones in bindUser.
 */
class LoadUserCoroutine(private val fragment: UserFragment) {

    suspend fun run(scope: CoroutineScope) {
        // Only the signed-in user's own profile follows the user flow
        if (fragment.userId == UserManager.userId) {
            // collect suspends until the flow completes or the calling coroutine is cancelled.
            // Each user is bound on Dispatchers.Main because bindUser writes views.
            fragment.profileViewModel.userFlow.collect { user ->
                withContext(Dispatchers.Main) {
                    CollectUserCoroutine(fragment, user)(this)
                }
            }
        }
    }
}

/**
 * Binds one user to the fragment when invoked; a new one is created for every emitted user.
 */
class CollectUserCoroutine(private val fragment: UserFragment, private val user: User) {

    operator fun invoke(scope: CoroutineScope) {
        // with(UserFragment) brings the companion into scope, which the companion's extension
        // bindUser needs in order to be callable here.
        with(UserFragment) { fragment.bindUser(user) }
    }
}
