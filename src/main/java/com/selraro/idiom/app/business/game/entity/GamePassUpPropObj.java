package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * The prop raised by a passed chapter: type 1 promotion, 2 house, 3 doormen, 4 red envelope, 5 big
 * red envelope.
 */
public class GamePassUpPropObj extends BaseObj {

    public int type;

    public int level;

    public String name;

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
