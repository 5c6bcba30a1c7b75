// Stand-in for the Cocos2d-x engine's activity (the engine is not on any registry here and is not
// rebuilt): it keeps the activity for getContext(), shows the view that onCreateView() makes, and
// runs the tasks meant for the GL thread on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(onCreateView());
        setContentView(frameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        // Runs at once on the main thread, unlike Cocos2d-x, which queues it for the GL thread.
        runOnUiThread(runnable);
    }
}
