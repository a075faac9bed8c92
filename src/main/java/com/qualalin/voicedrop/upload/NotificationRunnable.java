/*
 * Lets scheduleNotificationUpdate run UploadService.updateNotification on a fresh thread; create
 * is the only way to build one.
 */
package com.qualalin.voicedrop.upload;

final class NotificationRunnable implements Runnable {

    private final UploadService service;

    private NotificationRunnable(UploadService service) {
        this.service = service;
    }

    public static Runnable create(UploadService service) {
        return new NotificationRunnable(service);
    }

    @Override
    public void run() {
        service.updateNotification();
    }

}
