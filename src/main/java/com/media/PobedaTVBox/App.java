/*
 * Sets up process-wide state when the application starts and supplies ExoPlayer data source
 * factories for playback. onCreate applies the saved locale and sends a one-time shortcut
 * broadcast on television devices. It then builds the user agent string that
 * createHttpDataSourceFactory later passes on, and clears a stored user key on Android 6 and newer
 * when an auto flag is set. Last, it initialises the icon cache and the image loader. STRINGS is
 * filled once in the static initializer by passing each literal through toCharArray and then
 * decodeString.
 */
package com.media.PobedaTVBox;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    private static final String[] STRINGS;

    static {
        STRINGS = new String[7];
        STRINGS[0] = decodeString(toCharArray(""));
        STRINGS[1] = decodeString(toCharArray(""));
        STRINGS[2] = decodeString(toCharArray(""));
        STRINGS[3] = decodeString(toCharArray(""));
        STRINGS[4] = decodeString(toCharArray(""));
        STRINGS[5] = decodeString(toCharArray(""));
        STRINGS[6] = decodeString(toCharArray(""));
    }

    /**
     * Set in onCreate; createHttpDataSourceFactory reads it, so a factory built before onCreate
     * would receive null.
     */
    protected String userAgent;

    /**
     * XORs each char in place with a key that cycles by index modulo 5 (0x20, 0x3, 0x52, 0x25,
     * 0x42), then interns the result. For example, index 7 gives 7 % 5 = 2, so key 0x52. The
     * passed array is mutated.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; i++) {
            char chr = chars[i];
            int decoded = i % 5;
            int char2 = decoded != 0 ? (decoded != 1 ? (decoded != 2 ? (decoded != 3 ? 0x42 : 0x25) : 0x52) : 0x3) : 0x20;
            chars[i] = (char)(chr ^ char2);
        }

        return new String(chars).intern();
    }

    /**
     * Arrays of exactly one char get an extra XOR with 0x42 before decodeString applies 0x20 at
     * index 0, so the net key for one-char input is 0x62.
     */
    private static char[] toCharArray(String string) {
        char[] chars = string.toCharArray();

        if (1 == chars.length) {
            chars[0] = (char)(chars[0] ^ 0x42);
        }

        return chars;
    }

    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory, and both receive the same transfer
     * listener.
     */
    public com.google.android.exoplayer2.upstream.DataSourceFactory createDataSourceFactory(com.google.android.exoplayer2.upstream.TransferListener bandwidthMeter) {
        return new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    public com.google.android.exoplayer2.upstream.HttpDataSourceFactory createHttpDataSourceFactory(com.google.android.exoplayer2.upstream.TransferListener bandwidthMeter) {
        return new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    public boolean isTestBuild() {
        return false;
    }

    @Override
    public void onCreate() {
        // The locale is applied before super.onCreate, ahead of every other start-up step.
        AppUtils.applyLocaleFromSettings(this);
        super.onCreate();
        registerShortcut();
        // Must run before any call to createHttpDataSourceFactory.
        userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, STRINGS[6]);
        Integer majorVersion = null;
        // Major version number, also for releases with two digits
        String version = Build.VERSION.RELEASE.split("\\.")[0];
        if (version.matches("[0-9]+"))
            majorVersion = Integer.valueOf(version);
        if (majorVersion != null && majorVersion.intValue() >= 6 && AppUtils.isAutoFlagSet(getApplicationContext())) {
            AppUtils.saveUserKey(getApplicationContext(), "");
            AppUtils.disableAutoFlag(getApplicationContext());
        }
        // The cached user agent is reset first so the following getUserAgent call rebuilds it.
        AppUtils.resetUserAgent();
        AppUtils.getUserAgent(this);
        DrawableCache.getInstance().loadIcons(getApplicationContext());
        // The image loader singleton is initialised once here with a pool of 2 threads, before any
        // activity uses it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(2).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Acts only when the UI mode is television. A stored long of 0, which is also the default when
     * the key is absent, marks a first start.
     */
    private void registerShortcut() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(STRINGS[5]);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            long firstStartup = sharedPreferences.getLong(STRINGS[2], 0);
            if (firstStartup == 0) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                // The marker is written with the synchronous commit before broadcasting, so later
                // starts see 1 and the broadcast goes out at most once per stored preferences.
                editor.putLong(STRINGS[2], 1);
                editor.commit();

                // The broadcast carries a launch intent for LoginActivity, the app name label and
                // the icon resource.
                Intent shortcutIntent = new Intent(this, LoginActivity.class);
                Intent createIntent = new Intent();
                createIntent.putExtra(STRINGS[1], shortcutIntent);
                createIntent.putExtra(STRINGS[3], getString(R.string.app_name));
                createIntent.putExtra(STRINGS[0], Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
                createIntent.setAction(STRINGS[4]);
                sendBroadcast(createIntent);
            }
        }
    }
}
