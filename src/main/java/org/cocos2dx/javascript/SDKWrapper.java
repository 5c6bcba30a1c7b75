/*
 * One instance created with the class, into which the activity's lifecycle methods call. init and
 * setGLSurfaceView store the context and the surface view, and the other methods return at once.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hands the activity's lifecycle on to the SDK plug-ins. This project has none, so the lifecycle
 * calls do nothing.
 */
public class SDKWrapper {
    /**
     * Eager, so getInstance never returns null and needs no locking.
     */
    private static final SDKWrapper mInstance = new SDKWrapper();
    private Context mContext;
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        // Held until the next init, so an activity passed here stays referenced.
        mContext = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        // Only the view is kept; the context argument is dropped.
        mGLSurfaceView = view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
