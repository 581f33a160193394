/*
 * Shows the user's withdrawal records as a paged list that refreshes on pull-down and loads more
 * on pull-up. onCreate sets up the pull-to-refresh view and adapter, subscribes to the view model,
 * then starts a pull-down refresh for the first page. Every response arrives through the
 * recordListData observer, which ends both refresh states and either replaces or appends the list
 * depending on the current page. The page counter is shared by the refresh callbacks and the
 * observer, and it is rolled back when a later page fails or comes back empty.
 */
package com.selraro.idiom.app.business.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.tracking.ClickTagTable
import app.tracking.TrackingHelper
import com.idiom.lib.core.ui.withdraw.WithdrawRecordAdapter
import app.util.SharedPrefs

import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.withdraw.entity.WithdrawRecordObj
import com.selraro.idiom.app.business.withdraw.vm.WithdrawVM
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView

class WithdrawRecordAct : BaseAct(), PullToRefreshBase.OnRefreshListener<RecyclerView> {
    var context: WithdrawRecordAct = this
    lateinit var withdrawVM: WithdrawVM
    lateinit var recyclerView: RecyclerView
    lateinit var recordAdapter: WithdrawRecordAdapter
    /**
     * One-based page index of the most recent request. Pull-down resets it to 1, pull-up raises it
     * before requesting, and the observer lowers it again when that page brings nothing.
     */
    var page = 1
    var pageSize = 20

    override fun backListener() {
        super.backListener()
        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawRecordBackButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_withdraw_record)
        setAppCommTitle(R.string.withdraw_bt_record)

        findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).run {
            setPullLoadEnabled(true)
            setOnRefreshListener(this@WithdrawRecordAct)
            recyclerView = refreshableView as RecyclerView
        }


        //tracking
        AnalyticsHelper.recordEvent(context, TrackingEvents.withdrawRecordPage)
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag103010PageShow)

        recordAdapter = WithdrawRecordAdapter()
        recyclerView.adapter = recordAdapter

        // Runs before the refresh below so the lateinit withdrawVM is set before any refresh
        // callback reaches requestRecords.
        initViewModel()

        findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).updateLastRefreshTime()
        findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).doPullRefreshing(false, 0L)
    }

    override fun onDestroy() {
        TrackingHelper.trackWithKeys(context, ClickTagTable.tag103010PageClose)
        super.onDestroy()
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        page = 1
        requestRecords()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // Raised before the request so the view model is asked for the next page; the observer
        // undoes this if that page fails or is empty.
        page++
        requestRecords()
    }


    fun requestRecords() {
        withdrawVM.requestWithdrawRecords(context, page, pageSize)
    }


    fun initViewModel() {
        withdrawVM = ViewModelProviders.of(context).get(WithdrawVM::class.java)

        withdrawVM.recordListData.observe(
            this,
            Observer<CommonResponse<List<WithdrawRecordObj>>> { t ->
                findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).onPullDownRefreshComplete()
                // Both states are completed because the observer cannot tell which gesture started
                // the request.
                findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).onPullUpRefreshComplete()
                findViewById<PullToRefreshRecyclerView>(R.id.pulltorefreshView).updateLastRefreshTime()
                if (t != null && t.isSuccess) {
                    val data = t.data
                    if (data != null && data.size > 0) {
                        // Page 1 replaces the whole list, so a pull-down refresh drops earlier
                        // pages; later pages are appended.
                        if (page == 1) {
                            recordAdapter.setNewData(data as MutableList<WithdrawRecordObj>)
                        } else {
                            recordAdapter.addData(data)
                        }
                        recordAdapter.notifyDataSetChanged()
                        findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                    } else if (page == 1) {  //第一页请求空数据，则展示空页面
                        findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                    } else {
                        // For example, a pull-up moves page from 2 to 3; if page 3 is empty, page
                        // returns to 2, so the next pull-up asks for page 3 again.
                        page--
                    }

                    // The "unread" value is cleared on every successful response, including an
                    // empty one.
                    SharedPrefs.putValue(this, "unread", 0)
                } else if (page > 1) {
                    // A failed first page leaves page at 1 and keeps the current list and empty
                    // view as they are.
                    page--
                }
            })
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawRecordAct::class.java))
        }
    }
}
