package org.cocos2dx.javascript;

import android.os.Environment;

import com.melemoe.cocoAnimePrincessDressUp.R;

import java.io.File;

final class MediaPathHelper {
    private static final MediaPathHelper instance = new MediaPathHelper();

    static MediaPathHelper getInstance() {
        return instance;
    }

    /** The app's folder in the public Pictures folder, made when missing, ending in a separator. */
    String getPath() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppActivity.context.getString(R.string.app_name));
        // mkdirs gives false both when the folder already exists and when it cannot be made; the
        // path is returned either way.
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
