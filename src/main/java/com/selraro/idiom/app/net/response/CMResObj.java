package com.selraro.idiom.app.net.response;

/**
 * The envelope every server answer shares: success, code ("0" when it worked) and msg.
 */
public class CMResObj {
    public boolean success;
    public String code;
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
