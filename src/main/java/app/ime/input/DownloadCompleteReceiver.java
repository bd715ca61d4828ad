/*
 * Waits for the download-complete broadcast of one id, then offers the downloaded APK for
 * installation through an ACTION_VIEW intent with the package-archive MIME type and a FileProvider
 * URI. The file is looked up in the public Downloads folder under the name UpdateDownloader gave
 * the request; a different id or a missing file leaves the broadcast ignored.
 */
package app.ime.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import io.gitee.lhcyh.mpim.MpimActivity;

import java.io.File;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final MpimActivity activity;
    public final long downloadId;
    public final String fileName;

    public DownloadCompleteReceiver(MpimActivity activity, long downloadId, String fileName) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.fileName = fileName;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The extra holds DownloadManager's completed-download id; -1 is the fallback when it is
        // absent.
        if (intent.getLongExtra("extra_download_id", -1L) == this.downloadId) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            final MpimActivity activity = this.activity;
            if (file.exists()) {
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String packageName = activity.getPackageName();
                // getUriForFile throws IllegalArgumentException unless a provider with this
                // authority is declared and covers the Downloads path.
                Uri uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intentInstall);
            }
        }
    }
}
