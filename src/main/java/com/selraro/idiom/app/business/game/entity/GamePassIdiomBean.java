/*
 * Pairs an idiom string with its int id. The id defaults to 0 and the string to null until the
 * setters run.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

public class GamePassIdiomBean extends BaseObj {

    public int idiomId;

    /**
     * 成语
     */
    public String idiom;

    public String getIdiom() {
        return idiom;
    }

    public int getIdiomId() {
        return idiomId;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public void setIdiomId(int idiomId) {
        this.idiomId = idiomId;
    }
}
