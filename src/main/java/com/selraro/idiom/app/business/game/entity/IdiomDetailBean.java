/*
 * Detail record for one idiom: a long id plus strings for the pinyin, full pinyin, idiom text,
 * description and source. Every string starts null and the id starts at 0 until set. Each getter
 * returns the stored reference unchanged, so callers that display these fields need their own null
 * handling.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 获取成语详情功能Bean
 */
public class IdiomDetailBean extends BaseObj {

    /**
     * id
     */
    public long id;

    /**
     * 成语发音
     */
    public String pinyin;

    /**
     * 成语全拼
     */
    public String fullPinyin;

    /**
     * 成语
     */
    public String idiom;

    /**
     * 释义
     */
    public String description;

    /**
     * 出处
     */
    public String source;

    public String getDescription() {
        return description;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    /**
     * A long, so ids beyond the int range fit; an unset id reads as 0.
     */
    public long getId() {
        return id;
    }

    public String getIdiom() {
        return idiom;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSource() {
        return source;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
