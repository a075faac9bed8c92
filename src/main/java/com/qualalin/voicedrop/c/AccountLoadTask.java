/*
 * Fetches the current Dropbox account off the main thread and reports the outcome to a callback.
 * doInBackground runs the request and keeps any DbxException in a field. onPostExecute, which
 * AsyncTask runs on the main thread after doInBackground, then calls onError or onSuccess
 * depending on that field.
 */
package com.qualalin.voicedrop.c;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

public class AccountLoadTask extends AsyncTask<Void, Void, FullAccount> {

    public interface AccountCallback {
        void onSuccess(FullAccount account);
        void onError(Exception e);
    }

    private final DbxClientV2 client;
    private final AccountCallback callback;
    private Exception error;

    public AccountLoadTask(DbxClientV2 client, AccountCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(FullAccount fullAccount) {
        super.onPostExecute(fullAccount);
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(fullAccount);
        }
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        FullAccount account = null;
        try {
            account = client.users().getCurrentAccount();
        } catch (DbxException e) {
            // The exception is kept rather than thrown so onPostExecute can route it to onError,
            // and the returned account stays null.
            error = e;
        }
        return account;
    }
}
