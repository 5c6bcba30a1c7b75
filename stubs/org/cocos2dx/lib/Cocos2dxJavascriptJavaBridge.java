// Stand-in for the Cocos2d-x engine's bridge to the game's scripts, which are not here: each script
// it is sent is logged and kept in order, so a test or a try can read what the game was told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        scripts.add(value);
        return 0;
    }
}
