/*
 * Holds one detail record (id, name, part, allusions, biographies, image path) with plain
 * accessors. Only getImg reshapes its value: it turns a relative path into a full URL under
 * ApiUrls.IMAGE_BASE_URL.
 */
package com.selraro.idiom.app.business.home.entity;

import app.config.ApiUrls;

public class HomeDoormenDetailInfoBean {
    public String allusions;
    public String biographies;
    public int id;
    public String img;
    public String name;
    public String part;

    public String getAllusions() {
        return allusions;
    }

    public String getBiographies() {
        return biographies;
    }

    public int getId() {
        return id;
    }

    /**
     * Null gives "". A value starting with "http" (which includes "https") is returned as is.
     * "/a.png" gives IMAGE_BASE_URL + "/a.png", and "a.png" gets the "/" added so it also gives
     * IMAGE_BASE_URL + "/a.png". The stored img is never changed.
     */
    public String getImg() {
        if (img != null) {
            if (!img.startsWith("http")) {
                if (img.startsWith("/")) {
                    return ApiUrls.IMAGE_BASE_URL + img;
                } else {
                    return ApiUrls.IMAGE_BASE_URL + "/" + img;
                }
            }
            return img;
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getPart() {
        return part;
    }

    public void setAllusions(String allusions) {
        this.allusions = allusions;
    }

    public void setBiographies(String biographies) {
        this.biographies = biographies;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPart(String part) {
        this.part = part;
    }
}
