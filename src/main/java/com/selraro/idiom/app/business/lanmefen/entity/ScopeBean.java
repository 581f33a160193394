/*
 * Parses two server strings into coin ranges, each paired with a probability range. coins is a
 * comma list of boundaries shared by neighbouring ranges, and ran holds one "start,end"
 * probability pair per range, separated by semicolons.
 */
package com.selraro.idiom.app.business.lanmefen.entity;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScopeBean {
    /**
     * 金币开始范围
     */
    public int coinStart;
    /**
     * 金币结束范围
     */
    public int coinEnd;
    /**
     * 概率开始
     */
    public int ranStart;
    /**
     * 概率结束
     */
    public int ranEnd;
    /**
     * Returns null when either string is empty, and otherwise a list that may be empty. Entry i
     * takes coin boundaries i and i+1 and probability pair i, so "0,10,50" with "0,30;30,100"
     * gives 0–10 at 0–30 and 10–50 at 30–100.
     */
    public static List<ScopeBean> build(String coins, String ran){
        if (StringUtils.isEmpty(coins)){
            return null;
        }
        if (StringUtils.isEmpty(ran)){
            return null;
        }
        List<ScopeBean> scopeList = new ArrayList<>();
        String[] coinStrArray = coins.split(",");
        String[] ranStrArray = ran.split(";");
        for (int i = 0; i < ranStrArray.length; i++) {
            // A pair with no matching coin boundary, or with a part that is not a number, throws
            // and is dropped. Later pairs still use their own index i, so they keep the same coin
            // boundaries.
            try {
                String[] ranStrItem = ranStrArray[i].split(",");
                ScopeBean item = new ScopeBean();
                item.setCoinStart(Integer.valueOf(coinStrArray[i]));
                item.setCoinEnd(Integer.valueOf(coinStrArray[i + 1]));
                item.setRanStart(Integer.valueOf(ranStrItem[0]));
                item.setRanEnd(Integer.valueOf(ranStrItem[1]));
                scopeList.add(item);
            }catch (Exception e){
                //区间解析不完整
                continue;
            }
        }
        return scopeList;
    }

    public int getCoinEnd() {
        return coinEnd;
    }

    public int getCoinStart() {
        return coinStart;
    }

    public int getRanEnd() {
        return ranEnd;
    }

    public int getRanStart() {
        return ranStart;
    }

    public void setCoinEnd(int coinEnd) {
        this.coinEnd = coinEnd;
    }

    public void setCoinStart(int coinStart) {
        this.coinStart = coinStart;
    }

    public void setRanEnd(int ranEnd) {
        this.ranEnd = ranEnd;
    }

    public void setRanStart(int ranStart) {
        this.ranStart = ranStart;
    }
}
