/*
 * Gives the system an account authenticator whose every operation returns null. The account type
 * is registered, but it offers no sign-in, token or credential flow.
 */
package c.k.a.a.j.i.f.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the account type that AccountSyncHelper adds (res/xml/authenticator.xml),
 * without which the system refuses the account. The app adds its account itself, so the
 * authenticator offers no operation.
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh authenticator is built on each bind. It keeps no state, so every instance
        // behaves the same.
        return new AbstractAccountAuthenticator(this) {
            @Override
            public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
                return null;
            }

            @Override
            public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                    String[] requiredFeatures, Bundle options) {
                // Adding an account from the system settings yields nothing. AccountSyncHelper
                // adds its account directly through addAccountExplicitly instead.
                return null;
            }

            @Override
            public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
                return null;
            }

            @Override
            public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                    Bundle options) {
                // No auth tokens are issued, so the account can be used only for sync and not for
                // any service login.
                return null;
            }

            @Override
            public String getAuthTokenLabel(String authTokenType) {
                // No label exists because no token type is supported.
                return null;
            }

            @Override
            public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                    Bundle options) {
                return null;
            }

            @Override
            public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
                return null;
            }
        }.getIBinder();
    }
}
