/*
 * Shows the user's coin balances and a paged list of coin records, with pull-down refresh and
 * pull-up load-more. onCreate wires the pull-to-refresh view, the adapter and the observers, then
 * starts a pull-down refresh, and onPullDownToRefresh fetches page 1 and the user info. Results
 * come back through two LiveData observers. One replaces or appends record rows; the other fills
 * the balance views and stores the user info locally. The page field is shared between the pull
 * callbacks and the record observer, so each callback sets it before calling loadRecords.
 */
package com.selraro.idiom.app.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import wallet.coinrecord.CoinRecordAdapter
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.database.UserInfoManager
import app.animation.AnimationHelper

import com.selraro.idiom.app.R
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.user.entity.UserInfoObj
import com.selraro.idiom.app.business.user.vm.UserCenterVm
import com.selraro.idiom.app.business.wallet.entity.CoinRecordObj
import com.selraro.idiom.app.business.wallet.vm.WalletVM
import com.selraro.idiom.app.business.withdraw.WithdrawAct
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.AppMsgDlg
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase

import kotlinx.android.synthetic.main.act_wallet.*

class WalletAct : BaseAct(), PullToRefreshBase.OnRefreshListener<RecyclerView> {

    // step 1 view
    lateinit var recyclerView: RecyclerView

    // step 2, view data source adapter.
    lateinit var recordAdapter: CoinRecordAdapter


    // step 3, view model
    lateinit var walletVM: WalletVM
    // Supplies the balance figures for the header and is fetched again on every pull-down.
    lateinit var userCenterVm: UserCenterVm

    // step 4, view context
    var context: WalletAct = this

    // A 1-based index of the last page requested; it is raised before a pull-up request and
    // lowered again by the record observer if that page comes back empty or failed.
    var page: Int = 1
    var pageSize: Int = 20


    // Launches this screen from any Context without extras.
    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletAct::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_wallet)

        // util
        setAppCommTitle(R.string.act_title_wallet)

        // view
        recyclerView = this.pulltorefreshView.refreshableView
        // With both directions enabled, this activity receives onPullDownToRefresh and
        // onPullUpToRefresh as the listener.
        pulltorefreshView.setPullLoadEnabled(true)
        pulltorefreshView.setPullRefreshEnabled(true)
        pulltorefreshView.setOnRefreshListener(this)


        initRecordButton()

        AnalyticsHelper.recordEvent(context, TrackingEvents.walletPage)

        // data and adapter.
        recordAdapter = CoinRecordAdapter()
        // The adapter starts empty; rows arrive only through the record observer.
        recyclerView.adapter = recordAdapter

        // view model
        initViewModels()

        // fetch data.
        pulltorefreshView.updateLastRefreshTime()
        // Starts the first load through the same pull-down path, so page 1 and the user info come
        // from onPullDownToRefresh, which needs the lateinit view models already assigned above.
        pulltorefreshView.doPullRefreshing(false, 0)
    }

    fun initRecordButton() {
        findViewById<Button>(R.id.btn_record).setOnClickListener { view ->
            AnimationHelper.popIn(view)
            // The record button opens the withdraw screen.
            WithdrawAct.start(context)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun initViewModels() {
        userCenterVm = ViewModelProviders.of(this)[UserCenterVm::class.java]

        walletVM = ViewModelProviders.of(context)[WalletVM::class.java]
        walletVM.recordListData.observe(this, Observer { response: CommonResponse<List<CoinRecordObj>>? ->
            this.pulltorefreshView.onPullDownRefreshComplete()
            this.pulltorefreshView.onPullUpRefreshComplete()
            this.pulltorefreshView.updateLastRefreshTime()

            if (response != null && response.isSuccess) {
                val list = response.data
                if (list != null && list.size > 0) {
                    if (page == 1) {
                        // Page 1 replaces all rows, so a pull-down after several pull-ups drops
                        // the appended pages; later pages append.
                        recordAdapter.setNewData(list as MutableList<CoinRecordObj>)
                    } else {
                        recordAdapter.addData(list)
                    }
                    // The whole list is redrawn after either setNewData or addData.
                    recordAdapter.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                } else {
                    // An empty later page keeps the rows already shown and is asked for again on
                    // the next pull-up; the empty view appears only when the first page has no
                    // records.
                    if (page == 1) {
                        findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                    } else {
                        page--
                    }
                }
            } else {
                // A failed page is asked for again on the next pull-up.
                if (page > 1) {
                    page--
                }
                // A null response closes the indicators and rolls the page back but shows no
                // message; for example, if page 3 fails, page returns to 2 and the next pull-up
                // asks for 3 again.
                if (response != null) {
                    AppMsgDlg(context).showErrorMsg(response.msg)
                }
            }
        })

        // user center vm fetch and add listener.
        userCenterVm.userCenterData.observe(this, androidx.lifecycle.Observer { response ->
            if (response == null) {
                // A null value is ignored, so the balance views keep their last figures.
                return@Observer
            }
            if (response.isSuccess) {
                val userInfoObj = response.data

                // bind user info to view.
                bindUserInfoViews(userInfoObj)

                val userInfoManager = UserInfoManager.getInstance(context)
                // hasUserInfo decides between insert and update, so the first successful fetch
                // inserts the user and later ones update it.
                if (!userInfoManager.hasUserInfo()) {
                    userInfoManager.insertUser(userInfoObj)
                } else {
                    userInfoManager.updateUserInfo(userInfoObj)
                }
            } else {
                showCusToast(response.errorInfo)
                // Passing null binds nothing, so the last shown balances stay on screen after an
                // error.
                bindUserInfoViews(null)
            }
        })
    }

    // Fills the total, today and earlier-coin fields; a missing dayBalance or sumBalance leaves
    // its field as it was.
    private fun bindUserInfoViews(data: UserInfoObj?) {
        if (data != null) {
            // 如果用户信息不为空。
            val tvGold = findViewById<TextView>(R.id.tv_gold)
            tvGold.text = data.balance.toString()

            val dayBalance = data.dayBalance
            if (dayBalance != null) {
                val tvTodayCoin = findViewById<TextView>(R.id.tv_todaycoin)
                tvTodayCoin.text = dayBalance.toString()
            }

            val sumBalance = data.sumBalance
            if (sumBalance != null) {
                val tvSumCoin = findViewById<TextView>(R.id.tv_sumcoin)
                // Shows the sum without today's coins, e.g. sumBalance 500 and dayBalance 30 show
                // 470; with no dayBalance the whole sum is shown.
                tvSumCoin.text = (sumBalance - (dayBalance ?: 0)).toString()
            }
        }
    }

    // Resetting to page 1 makes the observer replace the list, and the balance header is refreshed
    // with it.
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // fetch data.
        page = 1
        userCenterVm.fetchUserCenterData(context)
        walletVM.loadRecords(context, page, pageSize)
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // The page is raised before the request; the observer lowers it again if the result is
        // empty or failed.
        page++
        walletVM.loadRecords(context, page, pageSize)
    }
}
