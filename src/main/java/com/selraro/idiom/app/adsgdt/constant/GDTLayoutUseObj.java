/*
 * Holds a layout index together with a date string in timeYMD, exposed through plain getters and
 * setters on a BaseObj subclass.
 */
package com.selraro.idiom.app.adsgdt.constant;

import com.selraro.idiom.app.base.BaseObj;

public class GDTLayoutUseObj extends BaseObj {
    public int layoutIndex;
    public String timeYMD;

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public String getTimeYMD() {
        return timeYMD;
    }

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public void setTimeYMD(String timeYMD) {
        this.timeYMD = timeYMD;
    }
}
