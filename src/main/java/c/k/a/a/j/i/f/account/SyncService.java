package c.k.a.a.j.i.f.account;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The sync adapter of the authority that AccountSyncHelper enables (res/xml/sync_adapter.xml). The
 * system binds it, and so starts the app's process, for each sync; that wake-up is the work.
 */
public class SyncService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AbstractThreadedSyncAdapter(this, true) {
            @Override
            public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                    SyncResult syncResult) {
            }
        }.getSyncAdapterBinder();
    }
}
