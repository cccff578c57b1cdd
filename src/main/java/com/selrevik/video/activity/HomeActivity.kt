/*
 * Hosts the two-page home screen, a ViewPager2 with swiping turned off and tied to a TabLayout,
 * with the first page holding RecommendFragment and the second the profile fragment. On creation
 * it may start an activity named in the intent extras, starts the version and global config
 * requests on HistoryRepository.io, and offers an upgrade dialog when the server reports a newer
 * version code. Tapping the first tab twice within 250 ms scrolls its visible list to the top.
 * onTabSelected and onTabReselected share the two tab fields for that timing.
 */
package com.selrevik.video.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.databinding.ActivityHomeBinding
import com.selrevik.video.fragment.home.HomeProfile as ProfileFragment
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.bean.parcel.GlobalConfig
import com.selrevik.video.view.button.FSTabItem
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.tencent.mars.xlog.Log

import app.context.ContextProvider as JavaApi
import utils.StatusBarUtils as StatusBarHelper
import app.video.helper.MultiSwitchUIHelper
import result.ResultState as LoadResult
import result.SuccessState as SuccessResult
import app.video.main.task.StartRequestTask
import app.video.main.task.UpdateIncrementTask
import app.video.main.task.UpgradeListener
import common.AppSettings as Preferences
import dispatch.AppDispatchers as HistoryRepository
import app.AppContextHolder as AppTool
import app.video.main.viewmodel.home.GlobalConfigRequestTask
import app.video.main.viewmodel.home.VersionRequestTask

import g.g.a.d.c.m.s.AppHelpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class HomeActivity : FSBaseActivity(), TabLayout.OnTabSelectedListener {

    private val binding: ActivityHomeBinding by lazy { inflateBinding(R.layout.activity_home) as ActivityHomeBinding }
    private val helper by lazy { MultiSwitchUIHelper() }
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Time of the last reselect of the first tab that armed the double-tap check, from
     * SystemClock.elapsedRealtime.
     */
    private var lastTabReselectTime = 0L
    /**
     * True after one reselect of the first tab, until a second one within the window fires or the
     * tab is selected again.
     */
    private var tabReselectArmed = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ShareHelper", "onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        Log.d(TAG, "onActivityResult: [requestCode: $requestCode], [resultCode: $resultCode], [data: $data]")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setUp(this)

        if (intent?.getParcelableExtra<ComponentName>(EXTRA_COMPONENT) != null) {
            launchForwardedComponent(intent)
        }
        // A missing extra opens the first page.
        val initialTab = intent.getIntExtra(EXTRA_TAB, 0)

        binding.viewPager.adapter = HomePageAdapter(this)
        binding.viewPager.currentItem = initialTab
        // Pages change only through tab taps or code, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        // With only two pages, a limit of 2 keeps the other page's fragment alive instead of
        // recreating it on each switch.
        binding.viewPager.offscreenPageLimit = 2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(this)

        LiveEventBus.get("network-changed", Pair::class.java)
            .observe(this) { onNetworkChanged(it) }

        // The task posts its result into this LiveData, and observing it with this activity as
        // owner delivers the result on the main thread while the activity is active.
        val versionData = MutableLiveData<LoadResult<*>>()
        viewModel.viewModelScope.launch(HistoryRepository.io, block = VersionRequestTask(versionData))
        versionData.observe(this) { checkVersionUpdate(it) }

        val configData = MutableLiveData<GlobalConfig>()
        viewModel.viewModelScope.launch(HistoryRepository.io, block = GlobalConfigRequestTask(configData))

        // The incremental update runs only when the stored "update_incr" value differs from the
        // installed version code, for example the default 0 against 120.
        if (Preferences.store.getInt("update_incr", 0) != AppTool.currentVersionCode()) {
            CoroutineScope(HistoryRepository.background).launch(block = UpdateIncrementTask())
        }
    }

    /**
     * The request runs in lifecycleScope, so it is cancelled when this activity is destroyed.
     */
    fun startUpgrade(url: String) {
        AppHelpers.showToast(2131755423)
        lifecycleScope.launch(HistoryRepository.background, CoroutineStart.DEFAULT, StartRequestTask(this, url))
    }

    /**
     * Back sends the user to the launcher home screen instead of finishing, so this activity stays
     * in its task.
     */
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_HOME)
        try {
            startActivity(intent)
        } catch (e: Throwable) {
            Log.e(TAG, "onBackPressed to home failed: $e")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent and a missing extra both select page 0.
        binding.viewPager.currentItem = intent?.getIntExtra(EXTRA_TAB, 0) ?: 0
        if (intent != null && launchForwardedComponent(intent)) {
            return
        }
    }

    // Starts the component passed in the intent extras, if both component and bundle are present
    // and the component is an activity that is open to be started from outside the app.
    private fun launchForwardedComponent(intent: Intent): Boolean {
        // Both the component and the bundle are required; a false result means nothing was
        // started.
        val component = intent.getParcelableExtra<ComponentName>(EXTRA_COMPONENT) ?: return false
        val extras = intent.getBundleExtra(EXTRA_BUNDLE) ?: return false
        if (!isPubliclyStartable(component)) {
            Log.e(TAG, "launchForwardedComponent: refused to start $component")
            return false
        }
        // The new intent carries only the forwarded extras and the explicit component, with no
        // action or flags from the incoming intent.
        startActivity(Intent().apply {
            putExtras(extras)
            setComponent(component)
        })
        return true
    }

    /**
     * An activity that is not exported, needs a permission, or cannot be found
     * (NameNotFoundException) counts as not startable.
     */
    private fun isPubliclyStartable(component: ComponentName): Boolean {
        return try {
            val info = packageManager.getActivityInfo(component, 0)
            info.exported && info.permission == null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Selecting the first tab after another one clears the armed state, so a double tap counts
        // only after landing on the tab.
        if (tab?.position == 0) {
            tabReselectArmed = false
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab?.position != 0) {
            return
        }
        // elapsedRealtime is used because it does not jump when the wall clock is changed.
        val now = SystemClock.elapsedRealtime()
        // A second reselect of the first tab within the window scrolls the current list to the top.
        if (tabReselectArmed && now - lastTabReselectTime <= TAB_RESELECT_REFRESH_WINDOW_MS) {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which is the position
            // here, so "f0" is page 0. The hard cast requires that page to be a RecommendFragment.
            // Example: a reselect at 1000 ms arms; one at 1200 ms fires; one at 1300 ms only
            // re-arms.
            val recommendFragment = supportFragmentManager.findFragmentByTag("f0") as RecommendFragment
            val currentTab = recommendFragment.binding.viewPager.currentItem
            // The nullable cast means nothing scrolls when the inner page has not been created
            // yet.
            val currentList = recommendFragment.childFragmentManager.findFragmentByTag("f$currentTab") as RecommendListFragment?
            currentList?.binding?.recyclerView?.scrollToPosition(0)
            // Disarming makes a third tap start a new pair instead of firing again.
            tabReselectArmed = false
        } else {
            tabReselectArmed = true
            lastTabReselectTime = now
        }
    }

    /**
     * position indexes both TAB_TITLES and tabIcons, so those arrays must be at least as long as
     * the adapter's item count.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val mView = FSTabItem(this)
        mView.text = getString(TAB_TITLES[position])
        mView.textSize = JavaApi.contextGetter().resources.getDimensionPixelSize(R.dimen.font_24)
        mView.spaceBetween = JavaApi.contextGetter().resources.getDimensionPixelSize(R.dimen.dimen_8)
        mView.iconSize = JavaApi.contextGetter().resources.getDimensionPixelSize(R.dimen.font_28)
        val textSelectedColor: Int
        val textUnselectedColor: Int
        // Context.getColor exists only from API 23, so older devices use the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textSelectedColor = JavaApi.contextGetter().getColor(R.color.text_black)
            textUnselectedColor = JavaApi.contextGetter().getColor(R.color.text_gray)
        } else {
            textSelectedColor = JavaApi.contextGetter().resources.getColor(R.color.text_black)
            textUnselectedColor = JavaApi.contextGetter().resources.getColor(R.color.text_gray)
        }
        mView.textSelectedColor = textSelectedColor
        mView.textUnselectedColor = textUnselectedColor
        // Both states use the same icon; selection is shown through the text colors.
        mView.setImageResources(tabIcons[position], tabIcons[position])
        tab.customView = mView
    }

    private fun onNetworkChanged(it: Pair<*, *>) {
        // A message whose second value is not a Boolean is ignored.
        val connected = it.second as? Boolean ?: return
        if (connected) {
        } else {
        }
    }

    private fun checkVersionUpdate(it: LoadResult<*>) {
        // Loading and failure states are ignored.
        if (it is SuccessResult<*>) {
            val result = it.data as VersionResponse
            // Example: server versionCode 121 with 120 installed shows the dialog, while 120 with
            // 120 installed, an empty url or a missing entity shows nothing.
            if (result.entity != null && !AppHelpers.isEmpty(result.entity.url) && result.entity.versionCode > AppTool.currentVersionCode()) {
                val mView = ConfirmDialog(result.entity.content, getString(R.string.res_upgradable), onConfirm = UpgradeListener(this, result))
                // Only updateType 2 lets the user dismiss the dialog; any other value keeps it
                // non-cancelable.
                mView.isCancelable = result.entity.updateType == 2
                mView.show(supportFragmentManager, null)
            }
        }
    }

    companion object {
        /**
         * Index-aligned with tabIcons, and its size sets the adapter's page count.
         */
        private val TAB_TITLES = intArrayOf(R.string.blog, R.string.mine)
        private val tabIcons = intArrayOf(R.drawable.explore, R.drawable.profile)
        /**
         * Largest gap in milliseconds between two reselects of the first tab that still counts as
         * a double tap.
         */
        private const val TAB_RESELECT_REFRESH_WINDOW_MS = 250L
        private const val EXTRA_COMPONENT = "extra_component"
        private const val EXTRA_BUNDLE = "extra_bundle"
        private const val EXTRA_TAB = "tab"
    }

    /**
     * Page indexes here must match TAB_TITLES and the "f0" lookup in onTabReselected.
     */
    class HomePageAdapter(activity: HomeActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = TAB_TITLES.size

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> RecommendFragment()
                1 -> ProfileFragment()
                else -> RecommendFragment()
            }
        }
    }
}
