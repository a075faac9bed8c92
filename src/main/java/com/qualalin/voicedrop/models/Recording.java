package com.qualalin.voicedrop.models;

import com.orm.SugarRecord;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * A recorded note: its file (stored as the path), when it was made, its length in ms and its
 * upload status. Serializable because the job queue stores each DropboxUploadJob, with its
 * recording, that way.
 */
public class Recording extends SugarRecord implements Serializable {

    private String file;
    private Date date;
    private long duration;
    private String status;
    private String emoji;

    public Recording() {
    }

    public Recording(File file, Date date, long duration, String status) {
        this.file = file.getAbsolutePath();
        this.date = date;
        this.duration = duration;
        this.status = status;
    }

    public File getFile() {
        return new File(file);
    }

    public void setFile(File file) {
        this.file = file.getAbsolutePath();
    }

    public Date getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * The row id lives in SugarRecord, which is not Serializable, so it is written here too;
     * without it the job's copy would be stored as a new row.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(getId());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        setId((Long) in.readObject());
    }
}
