package c.k.a.a.j.i.f.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.selraro.idiom.app.R;

/**
 * Keeps the app alive through account sync: addAccount adds the app's account to the system, and
 * enableAccountSync lets the system sync it, and so start the app, periodically.
 */
public class AccountSyncHelper {

    public static final long SYNC_PERIOD_SECONDS = 60 * 60L;

    public static Account account;
    public static String authority;

    /**
     * The account type and the sync authority are named after the package. Adding an account that
     * already exists changes nothing.
     */
    public static void addAccount(Context context) {
        String packageName = context.getPackageName();
        account = new Account(context.getString(R.string.app_name), packageName + ".account");
        authority = packageName + ".account.provider";
        try {
            AccountManager.get(context).addAccountExplicitly(account, null, null);
        } catch (SecurityException e) {
            // Thrown where no authenticator of this account type is installed.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before addAccount.
     */
    public static void enableAccountSync() {
        if (account == null) {
            return;
        }
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
    }
}
