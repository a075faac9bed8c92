/*
 * Holds process-wide Dropbox v1 and v2 clients built from one request config that uses OkHttp3 and
 * a single access token. init must run before getClient, which throws IllegalStateException until
 * then.
 */
package com.qualalin.voicedrop.c;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v1.DbxClientV1;
import com.dropbox.core.v2.DbxClientV2;

public class DropboxClients {

    private static DbxClientV2 client;
    private static DbxClientV1 clientV1;

    public static void init(String token) {
        // Once the clients exist, later init calls change nothing, so the first token stays in
        // use.
        if (client == null) {
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("voice_drop_notes/1.0").withHttpRequestor(OkHttp3Requestor.INSTANCE).build();
            client = new DbxClientV2(requestConfig, token);
            clientV1 = new DbxClientV1(requestConfig, token);
        }
    }

    public static DbxClientV2 getClient() {
        if (client != null) return client;
        else throw new IllegalStateException("Client not initialized.");
    }
}
