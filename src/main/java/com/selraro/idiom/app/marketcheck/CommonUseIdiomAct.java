/*
 * Shows a pull-to-refresh list of idioms that IdiomLoader returns page by page, and opens a detail
 * screen when an item is tapped. onCreate sets the title, then initView builds the list and loads
 * page 0 before the listeners are attached. The page field is shared by the refresh listener and
 * loadPage. Pull-down resets it to 0 and replaces the list, while pull-up increments it and
 * appends. A feedback text view opens a web page.
 */
package com.selraro.idiom.app.marketcheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.idiom.IdiomAdapter;
import app.idiom.IdiomLoader;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.web.WebFeedBackActivity;
import com.selraro.idiom.app.marketcheck.entity.CommonUseIdiomBean;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.Collections;
import java.util.List;

public class CommonUseIdiomAct extends BaseAct {

    public PullToRefreshRecyclerView pullToRefreshView;
    public RecyclerView              recyclerView;
    public IdiomAdapter              adapter;
    /**
     * Index of the most recently requested page. It starts at 0, pull-down resets it and pull-up
     * increments it.
     */
    public int                       page = 0;
    public TextView                  feedBackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_use_idiom);

        initTitle();
        initView();
    }

    private void initTitle() {
        setAppCommTitle(R.string.title_bar_common_use_idiom);
    }

    private void initView() {
        feedBackView = (TextView) findViewById(R.id.tv_feed_back);

        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull-up loading stays off until a loaded page has items, because loadPage turns it on
        // only for a non-empty result.
        pullToRefreshView.setPullLoadEnabled(false);
        pullToRefreshView.setPullRefreshEnabled(true);
        recyclerView = pullToRefreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list so that it exists before loadPage calls setNewData
        // on it.
        adapter = new IdiomAdapter(Collections.<CommonUseIdiomBean>emptyList());
        recyclerView.setAdapter(adapter);

        // loadPage uses the list that loadIdioms returns within the same call, so the first page
        // is shown before onCreate returns.
        loadPage(page);
        initListeners();
    }

    private void initListeners() {
        feedBackView.setOnClickListener(v -> WebFeedBackActivity.Companion.startAct(
            this,
            "意见反馈",
            ApiUrls.URL_PAGE_FEEDBACK)
        );
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 0;
                loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before loading. If that page comes back empty, page keeps
                // the higher value and pull-up is switched off.
                page++;
                loadPage(page);
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(CommonUseIdiomAct.this, CommonUseIdiomDetailAct.class);
            // The item is passed as a Parcelable extra under the same key that
            // CommonUseIdiomDetailAct reads.
            intent.putExtra("key_common_use_idiom_detail", (Parcelable) adapter1.getData().get(
                position));
            startActivity(intent);
        });
    }

    private void loadPage(int page) {
        List<CommonUseIdiomBean> idioms = IdiomLoader.getInstance()
                .loadIdioms(getApplicationContext(),
                        page);
        // Page 0 replaces the whole list and ends both refresh indicators, which covers the
        // initial load as well as pull-down. Later pages append and end only the pull-up
        // indicator.
        if (page == 0) {
            adapter.setNewData(idioms);
            pullToRefreshView.onPullUpRefreshComplete();
            pullToRefreshView.onPullDownRefreshComplete();
        } else {
            adapter.addData(idioms);
            pullToRefreshView.onPullUpRefreshComplete();
        }
        // An empty page disables pull-up. For example, if page 3 returns 0 items, no further
        // pull-up is possible until a pull-down reloads page 0 with items.
        pullToRefreshView.setPullLoadEnabled(idioms.size() > 0);
    }

}
