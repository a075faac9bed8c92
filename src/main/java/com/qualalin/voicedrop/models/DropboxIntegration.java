package com.qualalin.voicedrop.models;

import com.qualalin.voicedrop.App;
import com.qualalin.voicedrop.c.DropboxClients;
import com.qualalin.voicedrop.upload.DropboxUploadJob;

/**
 * A linked Dropbox account; each recording sent to it becomes a DropboxUploadJob.
 */
public class DropboxIntegration extends Integration {

    private String name;
    private String email;
    private String displayName;
    private String accessToken;
    private boolean enabled;

    public DropboxIntegration() {
    }

    public DropboxIntegration(String name, String email, String displayName, String accessToken, boolean enabled) {
        this.name = name;
        this.email = email;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.enabled = enabled;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public void init() {
        DropboxClients.init(accessToken);
    }

    @Override
    public void send(Recording recording, boolean forceUpload) {
        // UploadTask calls this on the main thread, where the job manager refuses addJob.
        App.getJobManager().addJobInBackground(new DropboxUploadJob(recording, accessToken, forceUpload));
    }
}
