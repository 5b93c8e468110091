package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import app.download.DownloadService;
import app.download.model2.PackageInfo2;
import app.tracking.sensors.model.UpdateInfo;

/**
 * Offers a new version: its number and notes, and a button that downloads and installs it. A
 * version that must be taken cannot be put off.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(Activity activity, UpdateInfo info) {
        super(activity);
        setTitle("发现新版本 " + info.getVersion());
        setMessage(info.getContent());
        setButton(BUTTON_POSITIVE, "立即更新", (dialog, which) -> {
            DownloadService.download(activity, new PackageInfo2(info.getApk(), activity.getPackageName(), null, null, 0));
        });
        if (info.getMust() != 1) {
            setButton(BUTTON_NEGATIVE, "以后再说", (dialog, which) -> dismiss());
        }
        setCancelable(info.getMust() != 1);
    }
}
