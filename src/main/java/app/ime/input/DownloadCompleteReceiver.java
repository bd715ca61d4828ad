package app.ime.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import io.gitee.lhcyh.mpim.MpimActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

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
        if (intent.getLongExtra("extra_download_id", -1L) == this.downloadId) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            final MpimActivity activity = this.activity;
            if (file.exists()) {
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String packageName = activity.getPackageName();
                A.d_2 strategy = FileProvider.c(activity, packageName + ".fileprovider");
                String canonicalPath;
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                // Pick the most specific configured root that contains the file.
                Map.Entry mostSpecific = null;
                for (Map.Entry root : (Set<Map.Entry>) strategy.b.entrySet()) {
                    String rootPath = ((File) root.getValue()).getPath();
                    if (A.d_2.a(canonicalPath, rootPath)
                            && (mostSpecific == null || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length())) {
                        mostSpecific = root;
                    }
                }
                if (mostSpecific == null) {
                    throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                }
                String rootPath = ((File) mostSpecific.getValue()).getPath();
                String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                        : canonicalPath.substring(rootPath.length() + 1);
                String encodedPath = Uri.encode((String) mostSpecific.getKey()) + "/" + Uri.encode(relativePath, "/");
                Uri uri = new Uri.Builder().scheme("content").authority(strategy.a).encodedPath(encodedPath).build();
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intentInstall);
            }
        }
    }
}
