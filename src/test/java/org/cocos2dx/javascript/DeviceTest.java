/*
 * Checks AppActivity's device-facing entry points under Robolectric. These are the storage
 * permission check, request and settings shortcut, and saving a picture into the public Pictures
 * folder as PNG and having it scanned. They also include opening store and rating pages, and
 * counting rewarded displays into GameAnalytics events. Each test launches the activity, calls the
 * static methods the game uses, and reads the outcome through shadows: requested permissions,
 * started intents, broadcasts and recorded events.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceTest extends AppActivityTestBase {
    @Test
    public void storagePermissionIsCheckedAskedForAndItsSettingsOpen() {
        AppActivity activity = launch();
        // Robolectric grants nothing by default, so the check starts at 0.
        assertEquals(0, AppActivity.CheckPermission());
        AppActivity.requestPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granting through the application's shadow changes what checkSelfPermission reports, so
        // the same call now gives 1.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, AppActivity.CheckPermission());

        AppActivity.OpenSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsSavedAsPngIntoTheGalleryAndScanned() throws IOException {
        AppActivity activity = launch();
        String folder = AppActivity.GetMediaPath();
        assertTrue(folder.endsWith(File.separator));
        assertTrue(new File(folder).isDirectory());
        // Written as JPEG under a .jpg name, so the PNG check below passes only if
        // saveTextureToLocal rewrote it.
        File picture = new File(folder + "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        AppActivity.saveTextureToLocal(picture.getPath());
        // The first four bytes of the PNG signature.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        assertArrayEquals(png, Arrays.copyOf(Files.readAllBytes(picture.toPath()), 4));
        AppActivity.RefreshGalleryFolder(picture.getPath());
        List<String> scans = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()))
                .map(intent -> intent.getData().getPath()).collect(Collectors.toList());
        // Two scan broadcasts for the same path are expected, one from saving and one from
        // RefreshGalleryFolder.
        assertEquals(Arrays.asList(picture.getPath(), picture.getPath()), scans);
    }

    @Test
    public void storePagesOpenAndRatingNeedsSomethingToOpenIt() {
        AppActivity activity = launch();
        // The second argument is logged as a design: event.
        AppActivity.JumpToStore("com.example.game", "jump_game");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(events.contains("design:jump_game"));

        // With nothing able to handle the rating intent, the call reports false and starts
        // nothing.
        assertFalse(AppActivity.EvaluateHandle());
        Intent rating = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo playStore = new ResolveInfo();
        playStore.activityInfo = new ActivityInfo();
        playStore.activityInfo.packageName = "com.android.vending";
        playStore.activityInfo.name = "Store";
        // Registers a Play Store activity for exactly that intent, so resolving it now finds a
        // handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(rating, playStore);
        assertTrue(AppActivity.EvaluateHandle());
        assertEquals(rating.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rewardedDisplaysAreCountedAndEventsReachGameAnalytics() {
        AppActivity activity = launch();
        // Seeded at 19 so two displays cross 20: the expected events are videoAddNum20, then
        // videoAddNum20up for the one after.
        AdsTest.appPreferences(activity).edit().putInt("videoAddNum", 19).commit();
        for (int display = 0; display < 2; display++) {
            AppActivity.ShowRewardVideo();
            idle();
        }
        assertEquals(Arrays.asList("design:videoAddNum20", "design:videoAddNum20up"), events.stream()
                .filter(event -> event.startsWith("design:videoAddNum")).collect(Collectors.toList()));

        // The name is logged with the design: prefix.
        AppActivity.EventAnalytics("level_up");
        assertTrue(events.contains("design:level_up"));
    }
}
