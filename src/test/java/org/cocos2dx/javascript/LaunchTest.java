/*
 * Checks what a launch shows and what the activity reports. Shown are the GL surface in the first
 * content child, the splash image above it until removeSplashImage hides it, and full-screen
 * system UI. The back key opens an exit dialog. The activity also reports channel, config name,
 * language, device code and date helpers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melemoe.cocoAnimePrincessDressUp.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

public class LaunchTest extends AppActivityTestBase {
    @Test
    public void launchShowsTheGameFullScreenUnderTheSplashUntilItIsRemoved() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is a container whose first child is the Cocos surface; child 1 is the splash.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView splash = (ImageView) content.getChildAt(1);
        assertEquals(R.drawable.app_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Tests only the fullscreen bit of the decor view's flags.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        AppActivity.removeSplashImage();
        idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void backKeyAsksBeforeExitAndNoKeepsTheGame() {
        AppActivity activity = launch();
        // Only the key release is dispatched; that alone must open the dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.prompt),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Yes sits on the negative button and No on the positive one, so the click below is No.
        assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // No only dismisses; the game keeps running.
        assertFalse(activity.isFinishing());

        // A direct onBackPressed moves the task back without asking.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void gameInfo() {
        launch();
        assertEquals("outsea", AppActivity.GetChannel());
        assertEquals("config20240912.json", AppActivity.GetConfigName());
        assertEquals("en", AppActivity.GetLanguage());
        // Throws, failing the test, unless the code is a UUID string.
        UUID.fromString(AppActivity.getCode());
        assertTrue(AppActivity.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        // Whole days from the first date to the second: 1 Jan to 3 Jan is 2.
        assertEquals(2, AppActivity.getDaysDifference("2024-01-01", "2024-01-03"));
        // A date not in yyyy-MM-dd form gives -1.
        assertEquals(-1, AppActivity.getDaysDifference("2024/01/01", "2024-01-03"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void everyChineseLocaleGetsZh() {
        launch();
        assertEquals("zh", AppActivity.GetLanguage());
    }
}
