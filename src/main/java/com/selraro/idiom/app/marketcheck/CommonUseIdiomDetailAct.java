/*
 * Shows the fields of a single idiom that the list screen passes in through the intent. onCreate
 * reads the extra first, then sets the title from it, finds the text views and fills them.
 */
package com.selraro.idiom.app.marketcheck;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lechuan.midunovel.view.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.marketcheck.entity.CommonUseIdiomBean;

public class CommonUseIdiomDetailAct extends BaseAct {

    public CommonUseIdiomBean   idiomBean;

    public RelativeLayout detailLayout;
    public RelativeLayout contentLayout;

    public TextView       headerView;
    public TextView       titleView;
    public TextView       pinyinView;
    public TextView              descriptionView;
    public TextView              analysisView;
    public TextView              sourceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selraro.idiom.app.R.layout.act_common_use_idiom_detail);
        // This must run before initTitle and bindData, because both of them read idiomBean.
        readIntent();

        initTitle();
        initView();
        bindData();
    }

    private void initTitle() {
        setAppCommTitle(idiomBean.getIdiom());
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        pinyinView = (TextView) findViewById(com.selraro.idiom.app.R.id.tv_letter);
        descriptionView = (TextView) findViewById(com.selraro.idiom.app.R.id.tv_desc);
        analysisView = (TextView) findViewById(com.selraro.idiom.app.R.id.tv_analysis);
        sourceView = (TextView) findViewById(com.selraro.idiom.app.R.id.tv_source);
    }

    private void bindData() {
        // Without the extra, the text views are left unfilled.
        if (idiomBean == null) return;
        titleView.setText(idiomBean.getIdiom());
        // Each body field is prefixed with four tab characters, which indents it. The title is not
        // prefixed.
        pinyinView.setText("\t\t\t\t" + idiomBean.getPinyin());
        descriptionView.setText("\t\t\t\t" + idiomBean.getDescription());
        analysisView.setText("\t\t\t\t" + idiomBean.getIdiomUsage());
        sourceView.setText("\t\t\t\t" + idiomBean.getSource());
    }

    private void readIntent() {
        // The key must match the one that CommonUseIdiomAct puts into the intent.
        idiomBean = getIntent().getParcelableExtra("key_common_use_idiom_detail");
    }
}
