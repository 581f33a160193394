/*
 * Shows a two-page mission screen: a ViewPager holds the daily and game mission fragments from
 * fragList, and two bottom tabs switch between them. Tab clicks only set the current page; the
 * page-change listener then calls selectTab, which moves the tab highlight and tells each fragment
 * whether it is visible. onCreate must build fragList before initView, because the pager adapter
 * reads that list. Background music pauses with the activity and restarts on resume only when
 * sound is enabled.
 */
package com.selraro.idiom.app.business.mission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg
import com.selraro.idiom.app.base.BaseAct
import app.base.ViewCacheFragment
import audio.player.BgmPlayer
import audio.player.SoundEffectPlayer
import app.ads.switchmap.MissionCenterDailyFrag
import app.ads.switchmap.GameMissionFragment
import app.ui.ClickListener
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.widget.ext.MyImageView

class MissionCenterAct : BaseAct() {
    /**
     * Shared by selectTab and the inner adapter, which reads this list directly; being lateinit,
     * any read before initFragList throws.
     */
    private lateinit var fragList: ArrayList<ViewCacheFragment>
    var TAG = MissionCenterAct::class.java.simpleName

    var context: MissionCenterAct = this

    /**
     * Remembers the highlighted tab view so selectTab can clear it before marking the new one.
     */
    var selectedTab: View? = null

    companion object {
        var appMsgDlg: AppMsgDlg? = null
        var adsPowerDlg: AdsPowerEmptyDlg? = null

        /**
         * Opens the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MissionCenterAct::class.java)
            context.startActivity(intent)
        }
    }

    private fun initFragList() {
        fragList = ArrayList<ViewCacheFragment>()
        fragList.add(MissionCenterDailyFrag())
        fragList.add(GameMissionFragment())
    }

    private fun initView() {
        findViewById<MyImageView>(R.id.btn_close).setMyOnClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The daily tab is marked selected by hand so the highlight matches page 0, which the
        // pager shows first.
        selectedTab = findViewById<LinearLayout>(R.id.text_daily_task)
        selectedTab?.isSelected = true
        // Keeps both fragments' pages alive while switching, so their views are not rebuilt on
        // each swipe.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        val vpAdapter = TabPagerAdapter(supportFragmentManager, TAG)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for swipes and for currentItem changes from the tab clicks below, so tab state
            // is updated in one place.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        findViewById<ViewPager>(R.id.viewPager).adapter = vpAdapter
        // 底部tab按钮
        findViewById<LinearLayout>(R.id.text_daily_task).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            }

        })
        findViewById<LinearLayout>(R.id.text_game_task).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            }
        })
    }

    /**
     * 底部tab切换
     */
    private fun selectTab(position: Int) {
        // Skips the work while finishing or before any fragment exists.
        if (fragList.size == 0 || isFinishing) return
        selectedTab?.isSelected = false
        // Any position other than 0 or 1 leaves selectedTab unchanged, so the old tab is selected
        // again.
        when (position) {
            0 -> selectedTab = findViewById<LinearLayout>(R.id.text_daily_task)
            1 -> selectedTab = findViewById<LinearLayout>(R.id.text_game_task)
        }
        selectedTab?.isSelected = true
        for (index in 0 until fragList.size) {
            val vf = fragList[index]
            // Attaches a fragment that is not yet added; commitAllowingStateLoss lets this run
            // even after the activity state is saved.
            if (!vf.isAdded) {
                supportFragmentManager.beginTransaction().attach(vf).commitAllowingStateLoss()
            }
            // Example: position 1 gives fragList[0] false and fragList[1] true.
            if (position == index) {
                vf.onVisibleChanged(true)
            } else {
                vf.onVisibleChanged(false)
            }
        }
    }

    /**
     * Works on the activity's fragList, so updateFragments replaces that shared list in place;
     * fm!! throws if no manager is passed.
     */
    inner class TabPagerAdapter(fm: FragmentManager?, tag: String?) :
        FragmentPagerAdapter(fm!!) {

        fun updateFragments(list: ArrayList<ViewCacheFragment>) {
            fragList.clear()
            fragList.addAll(list)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return fragList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val obj = super.instantiateItem(container, position)
            return obj
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_mission_center)
        // Must come before initView, where setting the adapter reads fragList through getCount.
        initFragList()
        initView()
    }

    override fun onPause() {
        super.onPause()
        BgmPlayer.getInstance(application).pauseBgm()
    }

    /**
     * Music restarts only when the sound effect player reports sound on; otherwise it stays
     * paused.
     */
    override fun onResume() {
        super.onResume()
        val player = SoundEffectPlayer.getInstance(this)
        if (player.isSoundEnabled) {
            BgmPlayer.getInstance(application).startBgm()
        }
        else {
            BgmPlayer.getInstance(application).pauseBgm()
        }
    }
}
