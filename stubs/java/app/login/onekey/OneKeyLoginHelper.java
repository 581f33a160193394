package app.login.onekey;

import android.content.Context;

/**
 * Stand-in for the carrier one-key sign-in service, which can't be had here. It keeps the business
 * code it is given and reports that the one-key environment is not available, so the login screen
 * hides its one-key row and no carrier login page ever opens.
 */
public class OneKeyLoginHelper {
    private int businessCode;

    public void init(Context context, int businessCode) {
        this.businessCode = businessCode;
    }

    public boolean isEnvAvailable() {
        return false;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public void startOneKeyLogin(Context context) {
    }

    public void finishLoginPage() {
    }
}
