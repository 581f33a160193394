/*
 * Holds one retainer entry (chapter number, id, level, part, prop id and name) plus an isNew flag.
 * All of these are public fields with plain accessors, and none of the getters reshapes a value.
 */
package com.selraro.idiom.app.business.home.entity;

import com.selraro.idiom.app.base.BaseObj;

public class RetainerListBean extends BaseObj {
    public int chapterNum;
    public int id;
    public int level;
    public String part;
    /**
     * A String here, while the prop beans in this package keep propsId as an int. Comparing across
     * them needs a conversion.
     */
    public String propsId;
    public String propsName;
    /**
     * Starts false on every new object. Only setNew or a direct write turns it on, and the getter
     * is named isNew() rather than getIsNew().
     */
    public boolean isNew = false;

    public int getChapterNum() {
        return chapterNum;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getPart() {
        return part;
    }

    public String getPropsId() {
        return propsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

}
