/*
 * Maps one Chinese character to two pinyin strings, py and pyEn. Each is held and returned as set,
 * and is null when unset.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 成语拼音规则
 */
public class IdiomPyBean extends BaseObj {

    /**
     * 汉字
     */
    public String word;

    /**
     * 拼音（汉语拼音）
     */
    public String py;

    /**
     * 成语拼音
     */
    public String pyEn;

    public String getPy() {
        return py;
    }

    /**
     * Returned as stored; nothing here derives it from py.
     */
    public String getPyEn() {
        return pyEn;
    }

    public String getWord() {
        return word;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setPyEn(String pyEn) {
        this.pyEn = pyEn;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
