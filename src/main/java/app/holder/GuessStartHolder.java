/*
 * Wraps one CommonResponse carrying a GuessIdiomStartBean, set by the constructor; the field is
 * public, so callers can also read or replace it directly.
 */
package app.holder;

import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean;
import com.selraro.idiom.app.net.response.CommonResponse;

/**
 * 猜成语开始持有者 — 持有猜成语开始的接口响应
 */
public class GuessStartHolder {

    /** 开始响应 */
    public CommonResponse<GuessIdiomStartBean> response;

    public GuessStartHolder(CommonResponse<GuessIdiomStartBean> response) {
        this.response = response;
    }

    public CommonResponse<GuessIdiomStartBean> getResponse() {
        return response;
    }
}
