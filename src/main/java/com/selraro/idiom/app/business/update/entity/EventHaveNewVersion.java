/*
 * Event carrying one flag that tells subscribers whether a newer app version is available; the
 * field is public and also exposed through a getter and setter.
 */
package com.selraro.idiom.app.business.update.entity;

import java.io.Serializable;

public class EventHaveNewVersion implements Serializable {

    public boolean isHaveNewVersion;

    public EventHaveNewVersion(boolean isHaveNewVersion) {
        this.isHaveNewVersion = isHaveNewVersion;
    }

    public boolean isHaveNewVersion() {
        return isHaveNewVersion;
    }

    public void setHaveNewVersion(boolean haveNewVersion) {
        isHaveNewVersion = haveNewVersion;
    }
}
