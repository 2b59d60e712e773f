/*
 * Settings are read from and written to the app's default SharedPreferences, fetched again on
 * every call. Each write uses commit, so it is stored synchronously before the method returns.
 * applyLocaleFromSettings both switches the resources to the saved language and fills the static
 * group titles, so it must run before those titles are read and again after the locale setting
 * changes. The user agent is cached in a static field on the first getUserAgent call and kept
 * until resetUserAgent. The remaining helpers convert text, dates, time offsets and files without
 * shared state.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.service.QualityTV;
import com.media.PobedaTVBox.service.ServiceLocator;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers of the app: saved settings, locale, time and text formats, files and the device.
 */
public final class AppUtils {
    // keys the settings screen reads too: the font size ("theme", 1..9) and the TV quality
    public static final String THEME_KEY = AppSettings.STRINGS[0];
    private static final String QUALITY_KEY = AppSettings.STRINGS[3];
    // keys of settings only this code reads
    private static final String LOCALE_KEY = "locale";
    private static final String LAST_CHECK_KEY = "last_check_time";
    private static final String AUTO_FLAG_KEY = "auto_flag";
    private static final String USER_KEY = "user_key";
    private static final String LAST_GROUP_KEY = "last_group";
    private static final String SHOW_ICONS_KEY = "show_icons";
    private static final String SEARCH_KEY = "search_query";

    // names of the groups the app adds to the service's ones, in the chosen language
    public static String allGroupsTitle;
    public static String vodTitle;
    public static String favoritesTitle;
    public static String favProgramsTitle;
    public static String recentProgramsTitle;
    public static String newFilmsTitle;
    public static String backToTvTitle;
    public static String vodSearchTitle;
    public static String vodFavoritesTitle;

    // the user agent of the app's HTTP requests
    private static String userAgent;

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Trims the ends, then removes every plain space inside: " a b " gives "ab", while inner tabs
     * stay.
     */
    public static String trimAndStripSpaces(String text) {
        return text.trim().replace(" ", "");
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * A missing resource gives an empty string instead of Resources.NotFoundException.
     */
    public static String getStringResourceSafe(Context context, int id) {
        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * True on devices that declare the leanback (TV interface) feature.
     */
    public static boolean hasLeanbackFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * Returns 0 when the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---- font size ("theme") ----

    public static String getThemeName(Context context) {
        return getPreferences(context).getString(THEME_KEY, "");
    }

    /**
     * Example: a saved "7" gives 7, while an unset setting reads as empty and the
     * NumberFormatException gives 0.
     */
    public static int getThemeNumber(Context context) {
        try {
            return Integer.parseInt(getThemeName(context));
        } catch (NumberFormatException e) {
            return 0;
        } catch (ClassCastException e) {
            // the hidden keys are all empty: another value type saved under the same key reads as no theme
            return 0;
        }
    }

    // ---- TV quality ----

    public static String getSavedQuality(Context context) {
        return getPreferences(context).getString(QUALITY_KEY, "");
    }

    public static void clearSavedQuality(Context context) {
        getPreferences(context).edit().remove(QUALITY_KEY).commit();
    }

    /**
     * An empty saved quality means none was chosen and always counts as present; otherwise it must
     * equal some item's URL exactly.
     */
    public static boolean containsCurrentQuality(ArrayList<QualityTV> qualities, String quality) {
        if (quality.equals("")) {
            return true;
        }
        for (QualityTV item : qualities) {
            if (item.getUrl().equals(quality)) {
                return true;
            }
        }
        return false;
    }

    // ---- saved values ----

    public static boolean isAutoFlagSet(Context context) {
        return getPreferences(context).getBoolean(AUTO_FLAG_KEY, false);
    }

    public static void disableAutoFlag(Context context) {
        getPreferences(context).edit().putBoolean(AUTO_FLAG_KEY, false).commit();
    }

    public static void saveUserKey(Context context, String key) {
        getPreferences(context).edit().putString(USER_KEY, key).commit();
    }

    public static long getLastCheckTime(Context context) {
        return getPreferences(context).getLong(LAST_CHECK_KEY, 0L);
    }

    public static void saveLastCheckTime(long time, Context context) {
        getPreferences(context).edit().putLong(LAST_CHECK_KEY, time).commit();
    }

    public static void saveLastGroup(int group, Context context) {
        getPreferences(context).edit().putInt(LAST_GROUP_KEY, group).commit();
    }

    public static int getLastGroup(Context context) {
        return getPreferences(context).getInt(LAST_GROUP_KEY, 5668);
    }

    public static int getShowIcons(Context context) {
        return getPreferences(context).getInt(SHOW_ICONS_KEY, 1);
    }

    public static void saveSearchQuery(Context context, String query) {
        getPreferences(context).edit().putString(SEARCH_KEY, query).commit();
    }

    // ---- locale ----

    public static String getLocaleSetting(Context context) {
        return getPreferences(context).getString(LOCALE_KEY, "");
    }

    public static void saveLocaleSetting(Context context, String locale) {
        getPreferences(context).edit().putString(LOCALE_KEY, locale).commit();
    }

    // the language of the setting; an empty setting is the language of the device
    public static String normalizeLocale(Context context, String setting) {
        return (setting.equals("") ? getLocale(context).getLanguage() : setting).toLowerCase();
    }

    public static void applyLocaleFromSettings(Context context) {
        String setting = getLocaleSetting(context);
        // An empty setting takes the system locale from Resources.getSystem rather than the app's
        // own configuration, so an earlier override is undone.
        Locale locale = setting.equals("") ? Resources.getSystem().getConfiguration().locale : new Locale(setting);
        // The default locale changes too, so later locale-sensitive formatting follows the
        // setting.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The titles are read only after updateConfiguration, so they come from the newly chosen
        // language.
        allGroupsTitle = resources.getString(R.string.all_groups_title);
        vodTitle = resources.getString(R.string.vod_title);
        favoritesTitle = resources.getString(R.string.favorites_title);
        favProgramsTitle = resources.getString(R.string.fav_programs_title);
        recentProgramsTitle = resources.getString(R.string.recent_programs_title);
        newFilmsTitle = resources.getString(R.string.new_films_title);
        backToTvTitle = resources.getString(R.string.back_to_tv_title);
        vodSearchTitle = resources.getString(R.string.vod_search_title);
        vodFavoritesTitle = resources.getString(R.string.vod_favorites_title);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getLocaleCode(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * weekday is a Calendar day from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); a value past
     * the array throws ArrayIndexOutOfBoundsException.
     */
    public static String getWeekdayName(int weekday, Locale locale) {
        return new DateFormatSymbols(locale).getWeekdays()[weekday];
    }

    public static String getShortWeekdayName(int weekday, Locale locale) {
        return new DateFormatSymbols(locale).getShortWeekdays()[weekday];
    }

    // ---- user agent ----

    public static void resetUserAgent() {
        // The next getUserAgent call reads the value from App again.
        userAgent = null;
    }

    // the user agent App made for the player serves the service requests too
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            // The application context must be App, or the cast throws ClassCastException.
            userAgent = ((App) context.getApplicationContext()).userAgent;
        }
        return userAgent;
    }

    /**
     * Null until getUserAgent has filled the cache, and null again after resetUserAgent.
     */
    public static String getCachedUserAgent() {
        return userAgent;
    }

    // ---- the service ----

    public static String getDefaultUrl() {
        return ServiceLocator.getInstance().getServerAddress();
    }

    public static String toHexDigest(String text) {
        try {
            // text is encoded with the platform's default charset before hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 keeps the number positive, and %032x pads leading zeros, so a digest
            // starting with byte 0x0a still yields 32 digits beginning "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptString(String text) {
        return text;
    }

    /**
     * Uses the first descendant with the tag; when none exists, it falls back to the element
     * itself and returns all of its text.
     */
    public static String getNodeText(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag);
        Node node = nodes.getLength() > 0 ? nodes.item(0) : element;
        return node.getTextContent();
    }

    public static String getThemeColor(int index) {
        return "";
    }

    // ---- time ----

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date startOfDayFromSeconds(long seconds) {
        return startOfDay(new Date(seconds * 1000L));
    }

    public static boolean isWithinTwoWeeks(long seconds) {
        // Strictly less than 1,209,600 seconds: a time 13 days ago is within, exactly 14 days ago
        // is not, and any future time is.
        return System.currentTimeMillis() / 1000L - seconds < 14L * 24L * 60L * 60L;
    }

    // the time offset of a channel and of a programme (the channel's shift, sent in seconds), in milliseconds
    public static int getChannelTimeOffset(Channel channel) {
        // The int cast wraps once the product passes Integer.MAX_VALUE, that is, for a shift
        // beyond 2,147,483 seconds.
        return (int) (channel.getPosition() * 1000L);
    }

    public static int getProgramTimeOffset(Program program) {
        return (int) (program.getTimestamp() * 1000L);
    }

    public static String formatChannelRemainingMinutes(long start, long end, Channel channel) {
        long now = System.currentTimeMillis() / 1000L;
        // The offset is turned back into seconds and added to end, and integer division truncates
        // toward zero. With no offset, 600 s left gives "10" and 30 s past the end gives "0".
        return String.valueOf((end + getChannelTimeOffset(channel) / 1000 - now) / 60L);
    }

    /**
     * DateUtils.formatElapsedTime gives MM:SS below an hour and H:MM:SS above: 3725 gives 1:02:05.
     */
    public static String formatDuration(long seconds) {
        return DateUtils.formatElapsedTime(seconds);
    }

    /**
     * Hours are converted to seconds for the same format: 2 gives 2:00:00.
     */
    public static String formatDateTime(int hours) {
        return DateUtils.formatElapsedTime(hours * 60L * 60L);
    }

    // ---- files ----

    public static void deleteRecursive(File file) {
        // Children are deleted first, since a directory must be empty to be deleted; the result of
        // delete is not checked.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
