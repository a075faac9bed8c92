package com.qualalin.voicedrop.models;

import com.orm.SugarRecord;

import java.io.File;
import java.util.Date;

/**
 * A recorded note: its file (stored as the path), when it was made, its length in ms and its
 * upload status.
 */
public class Recording extends SugarRecord {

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
}
