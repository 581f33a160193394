/*
 * Wraps one item for a sectioned list adapter, built on the library's JSectionEntity. The
 * constructor records whether the item is a header and what payload it carries. The isHeader()
 * override then reports that flag so the adapter can tell header rows from content rows.
 * HeaderContentBean is a small payload holding a show flag and a provenance string.
 */
package com.selraro.idiom.app.business.home.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class HomeCareersLocalBean extends JSectionEntity {
    /**
     * Public and writable, so changing it after construction changes what isHeader() reports to
     * the adapter.
     */
    public boolean isHeader;
    /**
     * Untyped payload. Callers must cast it to the type they put in, such as HeaderContentBean.
     */
    public Object object;

    /**
     * The flag and the payload are stored as given, and neither is checked or null-guarded.
     */
    public HomeCareersLocalBean(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public static class HeaderContentBean {
        public boolean showFairy;
        public String provenance;

        public HeaderContentBean(boolean showFairy, String provenance) {
            this.showFairy = showFairy;
            this.provenance = provenance;
        }

        public String getProvenance() {
            return provenance;
        }

        public boolean isShowFairy() {
            return showFairy;
        }

        public void setProvenance(String provenance) {
            this.provenance = provenance;
        }

        public void setShowFairy(boolean showFairy) {
            this.showFairy = showFairy;
        }
    }
}
