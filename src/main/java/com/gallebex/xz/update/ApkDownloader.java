/*
 * Queues the download of an APK URL with DownloadManager into the app's external files Downloads
 * folder, with a notification that stays after completion. A receiver registered on the
 * application context waits for the matching completion broadcast, unregisters itself and opens
 * the package installer on the downloaded file's URI. Each call enqueues a new download and
 * registers its own receiver.
 */
package com.gallebex.xz.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.gallebex.xz.config.AppConfig;

/**
 * Downloads the new APK with the system DownloadManager and, once it is there, opens the
 * installer on it.
 */
public class ApkDownloader {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void download(Context context, String url) {
        Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, AppConfig.APK_FILE_PATH);
        // This id ties the completion broadcast to this request.
        long id = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other downloads are ignored, and the receiver stays registered
                // for this one.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistered before installing, so one completed download opens the installer at
                // most once.
                app.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(id);
                // Null when the download did not succeed; nothing is opened then.
                if (apk != null) {
                    // NEW_TASK is needed to start an activity from the application context, and
                    // the read grant lets the installer open the content URI.
                    app.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 registration takes an export flag; EXPORTED lets the system's download
        // broadcast reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
