/*
 * Base activity for the app's screens. Before creation, attachBaseContext pins the font scale to
 * 1.0 and applies the default locale. onCreate then sets the status bar color, requests portrait
 * on every API level except 26, adds the activity to a shared static list and registers a receiver
 * for system broadcasts. finish, finishAll and onDestroy keep that list in step, and onDestroy
 * also runs destroy listeners and unregisters the receiver. A lazily created loading dialog is
 * shown and hidden through guarded helpers, and onResume applies the notch layout, reports to
 * analytics and runs resume listeners.
 */
package com.selraro.idiom.app.base

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ext.statusbar.notch.NotchUtil
import audio.player.SoundEffectPlayer
import app.analytics.AnalyticsHelper
import app.util.ImmersiveUtil
import app.util.WindowUtil
import app.util.StringUtils

import com.selraro.idiom.app.R
import com.selraro.idiom.app.util.dlg.DialogUtil

import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

/**
 * 功能介绍：Activity 基类
 */
open class BaseAct:AppCompatActivity() {

    companion object {
        /*
         * 所有打开的Activity的列表
         */
        var sAllActivitys: LinkedList<Activity> = LinkedList<Activity>()
    }
    /**
     * Called in onDestroy before any listener in the list below.
     */
    var onActDestroyListener: OnActDestroyListener? = null
    /**
     * Filled by addOnActDestroyListener and invoked in insertion order; a listener added twice is
     * called twice.
     */
    private var onActDestroyListenerList: MutableList<OnActDestroyListener> = ArrayList<OnActDestroyListener>()
    private var onActOnResumeListenerList: MutableList<OnActResumeListener> = ArrayList<OnActResumeListener>()
    /**
     * Holds the dialog most recently built by getmProgressDialog; a new one replaces it on each
     * show that finds none showing.
     */
    var loadingDlg:Dialog?=null
    var isForeground:Boolean = false

    /**
     * Does nothing once the activity is finishing. finish() calls this before super.finish(),
     * while isFinishing is still false, so the dialog is dismissed there.
     */
    fun hideNetLoadingProgressDialog() {
        if (!isFinishing) {
            if (loadingDlg != null && loadingDlg!!.isShowing) {
                if (null != loadingDlg) {
                    loadingDlg!!.dismiss()
                }
            }
        }
    }

    fun isProgressDialogShowing(): Boolean {
        return if (loadingDlg != null && loadingDlg!!.isShowing) {
            true
        } else false
    }

    /**
     * The early returns stop a finishing activity from showing a dialog and stop repeated calls
     * from stacking a second dialog over a visible one.
     */
    fun showNetLoadingProgressDialog() {
        if (isFinishing) {
            return
        }
        if (isProgressDialogShowing()) {
            return
        }
        loadingDlg = getmProgressDialog()
        if (!isFinishing) {

            if (loadingDlg != null && !loadingDlg!!.isShowing) {
                if (null != loadingDlg) {
                    loadingDlg!!.show()
                }
            }
        }
    }

    /**
     * Only ACTION_CLOSE_SYSTEM_DIALOGS is examined; a screen-off broadcast reaches onReceive but
     * matches no branch.
     */
    private val homeKeyEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        var SYSTEM_REASON: String = "reason"
        var SYSTEM_HOME_KEY: String = "homekey"
        var SYSTEM_RECENT_APPS: String = "recentapps"
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                val reason = intent.getStringExtra(SYSTEM_REASON)
                // TextUtils.equals returns false for a null reason, so a broadcast without the
                // extra falls through both branches.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 表示按了home键,程序到了后台

                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    // 表示长按home键,显示最近使用的程序列表
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowBarColor()
        try {
            // On API 26, requesting a fixed orientation for a translucent activity throws
            // IllegalStateException; that version is skipped, and any other failure is caught and
            // logged.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // 添加Activity到堆栈
        sAllActivitys.add(this)

        //注册Home键监听
        val homeFilter = IntentFilter()
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(homeKeyEventReceiver, homeFilter)
    }

    fun addOnActDestroyListener(listener: OnActDestroyListener){
        onActDestroyListenerList.add(listener)
    }
    fun addOnActOnResumeListener(listener: OnActResumeListener){
        onActOnResumeListenerList.add(listener)
    }
    /**
     * Only the layout-id overload is overridden, so the back button is wired only for layouts set
     * by resource id.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        backListener()
    }

    /**
     * Leaves the layout untouched when it has no btn_app_comm_back view. It is open, so subclasses
     * can replace the wiring.
     */
    open fun backListener() {
        val btn_back = findViewById<View>(R.id.btn_app_comm_back)
        if (btn_back != null) {
            btn_back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    backIconClick()
                }
            })
        }
    }
    /**
     * Plays the click sound, then goes through the finish override below, which dismisses the
     * loading dialog and leaves the shared list.
     */
    fun backIconClick() {
        SoundEffectPlayer.getInstance(this@BaseAct).playCommon()
        finish()
    }

    /**
     * Runs on every resume. The notch setup applies only when ImmersiveUtil reports full screen
     * and the layout has a notchfit_statusbar_view.
     */
    fun notchFullAct() {
        try {
            //判断是否为全面屏，如果是则需要手动修改statusbar的高度和刘海屏等信息
            if (ImmersiveUtil.isFullScreen(this)) {
                val statusBarHeightView = findViewById<View>(R.id.notchfit_statusbar_view)
                if (statusBarHeightView != null) {
                    NotchUtil.with(this).statusBarView(statusBarHeightView).init()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onResume() {
        super.onResume()
        notchFullAct()
        AnalyticsHelper.onResume(this)
        // Resume listeners run after the analytics call, in the order they were added.
        for (listener in onActOnResumeListenerList) {
            listener.doOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPause(this)
    }

    open fun setWindowBarColor() {
        WindowUtil.setStatusBarColor(this, R.color.colorPrimary)
        WindowUtil.initStatusBar(this)
    }

    /**
     * runOnUiThread lets callers on background threads use this; a null-free but empty message
     * shows nothing.
     */
    fun showCusToast(msg: String) {
        if (!StringUtils.isEmpty(msg)) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    val toast: Toast = Toast.makeText(this@BaseAct, msg, Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            })
        }
    }

    fun showCusToastShort(msg: String) {
        if (!StringUtils.isEmpty(msg)) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    val toast: Toast = Toast.makeText(this@BaseAct, msg, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            })
        }
    }

    /**
     * 设置界面标题
     * @param strId
     */
    fun setAppCommTitle(strId: Int) {
        // No-op when the layout has no text_app_title view; the String overload below behaves the
        // same through a safe call.
        val appTitle: TextView? = findViewById<TextView>(R.id.text_app_title)
        if (appTitle != null) {
            appTitle.setText(strId)
        }
    }

    fun setAppCommTitle(str: String) {
        val appTitle: TextView? = findViewById<TextView>(R.id.text_app_title)
        appTitle?.text = str
    }

    fun getmProgressDialog(): Dialog{
        return DialogUtil.getLoadingDlg(this, null)
    }

    /**
     * Walks from the last index to the first. With three entries, i=3 finishes index 2, and the
     * finish override removes that entry, leaving two; i=2 then finishes index 1. The clear call
     * empties whatever remains.
     */
    open fun finishAll() {
        for (i in (sAllActivitys.size) downTo 1) {
            val act: Activity = sAllActivitys.get(i-1)
            act.finish()
        }
        sAllActivitys.clear()
    }
    /**
     * Hiding comes first, while isFinishing is still false, so the guard in
     * hideNetLoadingProgressDialog lets the dismiss through.
     */
    override fun finish() {
        hideNetLoadingProgressDialog()
        sAllActivitys.remove(this)
        super.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        onActDestroyListener?.doOnDestroy()
        for (listener in onActDestroyListenerList) {
            listener.doOnDestroy()
        }

        // Covers an activity destroyed without finish() having run; if finish already removed it,
        // this is a no-op.
        sAllActivitys.remove(this)
        // 在onDestroy方法中
        try {
            unregisterReceiver(homeKeyEventReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    interface OnActDestroyListener {
        fun doOnDestroy()
    }
    interface OnActResumeListener {
        fun doOnResume()
    }

    /***
     * 更新app语言
     * @param mContext 上下文
     * @param locale  语言标识
     * @return
     */
    fun updateLocal(mContext: Context, locale: Locale): Context {
        // fontScale is forced to 1.0, so the system font-size setting does not scale text. On API
        // 24 and above, a new context built from the configuration is returned. On older versions,
        // the given resources are updated in place and the original context is returned, as it is
        // when an exception is caught.
        try {
            val resources: Resources = mContext.resources
            val metrics: DisplayMetrics = resources.displayMetrics
            val config: Configuration = resources.configuration
            config.fontScale = 1.0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale)
                config.setLocales(LocaleList(locale))
                return mContext.createConfigurationContext(config)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale)
            } else {
                config.locale = locale
            }
            resources.updateConfiguration(config, metrics)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return mContext
    }
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale.getDefault()
        // Runs before onCreate, so every resource lookup in the activity uses the adjusted
        // configuration.
        super.attachBaseContext(updateLocal(newBase, locale))
    }
}
