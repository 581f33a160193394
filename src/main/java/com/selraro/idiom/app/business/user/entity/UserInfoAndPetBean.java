/*
 * Bundles a UserInfoObj and a PetLevelBean into one object; both references start null and are
 * filled through the setters or the public fields, with no link between them checked.
 */
package com.selraro.idiom.app.business.user.entity;

import com.selraro.idiom.app.base.BaseObj;

public class UserInfoAndPetBean extends BaseObj {
    public UserInfoObj userInfoBean;
    public PetLevelBean petLevelBean;

    public PetLevelBean getPetLevelBean() {
        return petLevelBean;
    }

    public UserInfoObj getUserInfoBean() {
        return userInfoBean;
    }

    public void setPetLevelBean(PetLevelBean petLevelBean) {
        this.petLevelBean = petLevelBean;
    }

    public void setUserInfoBean(UserInfoObj userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
