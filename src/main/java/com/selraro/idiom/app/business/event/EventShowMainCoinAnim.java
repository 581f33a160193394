/*
 * Event carrying a nextChapter flag and an int type code, set through one of two constructors and
 * read back through getters.
 */
package com.selraro.idiom.app.business.event;

import java.io.Serializable;

public class EventShowMainCoinAnim implements Serializable {

    public boolean nextChapter;

    public static final int TYPE_NEW_REWARD = 1;

    public int type;

    /**
     * Leaves type at its default 0, which does not equal TYPE_NEW_REWARD (1).
     */
    public EventShowMainCoinAnim(boolean nextChapter) {
        this.nextChapter = nextChapter;
    }

    public int getType() {
        return type;
    }

    public boolean isNextChapter() {
        return nextChapter;
    }

    public EventShowMainCoinAnim(boolean nextChapter, int type) {
        this.nextChapter = nextChapter;
        this.type = type;
    }
}
