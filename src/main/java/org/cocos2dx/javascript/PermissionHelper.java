package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

final class PermissionHelper {
    /** 1 when the storage permission that AppActivity.requestPermission asks for is granted, else 0. */
    static int check(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /** Opens this app's page in the system settings. */
    static void openSettings(Context context) {
        // Settings needs a package URI to pick the app, e.g. package:com.example.game.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because context may not be an Activity, and starting an activity from any other
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
