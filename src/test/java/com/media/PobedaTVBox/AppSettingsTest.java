/*
 * Robolectric tests for the AppSettings preference screen. The tests drive its preference
 * listeners, its request to the service and its result intent directly. Replies are handed to
 * ServiceLocator.handleResponse as JsonPostTask would deliver them, and the saved values are
 * checked through the default SharedPreferences. ServiceLocator is a singleton, so the state it
 * stores is read back from getInstance() within the same test.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.media.PobedaTVBox.service.ChannelSettings;
import com.media.PobedaTVBox.service.JsonPostTask;
import com.media.PobedaTVBox.service.ServiceLocator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (issue 9). Its preference keys and the service's JSON keys are hidden (empty) strings, so the
 *  screen finds none of its preferences: each test starts a job where the screen would hand it on with a key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class AppSettingsTest {

    // This is the same default preferences file the screen and the main screen read, so values put
    // here reach them.
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // setup() runs the activity through create, start, resume and visible, so its opening request
    // has already been sent when this returns.
    private static AppSettings openSettings() {
        return Robolectric.buildActivity(AppSettings.class).setup().get();
    }

    // Finishing must produce RESULT_OK. Every test that leaves the screen therefore also checks
    // that, and then hands back the data intent for the caller to inspect.
    private static Intent leave(AppSettings settings) {
        settings.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        return shadowOf(settings).getResultIntent();
    }

    // job 5 and the font size of job 4: the main menu's settings action opens the screen for a result; back with
    // nothing changed the main screen stays, back after a new font size it starts again in that size
    @Test
    public void mainMenuOpensSettingsAndANewFontSizeRestartsTheMainScreenInIt() {
        ActivityController<ChannelsActivity> main = Robolectric.buildActivity(ChannelsActivity.class).setup();
        ChannelsActivity channels = main.get();
        channels.openMenu();
        ChannelsActivity.getMenuDialog(channels).findViewById(R.id.menu_settings).performClick();
        ShadowLooper.idleMainLooper();
        // The main menu must start the settings screen for a result with request code 1, or the
        // main screen would never see the result handed back below.
        ShadowActivity.IntentForResult opened = shadowOf(channels).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);

        AppSettings settings = Robolectric.buildActivity(AppSettings.class, opened.intent).setup().get();
        // The screen's preference count is fixed at six here. Adding or removing a preference
        // changes this number and the parental-code test's "last item" position.
        assertEquals(6, settings.getPreferenceScreen().getPreferenceCount());
        shadowOf(channels).receiveResult(opened.intent, Activity.RESULT_OK, leave(settings));
        ShadowLooper.idleMainLooper();
        // With nothing changed, the result leaves the same ChannelsActivity instance in place.
        assertSame(channels, main.get());

        // the font size list saves its value under its key, which the main screen reads for its theme
        prefs().edit().putString(AppUtils.THEME_KEY, "7").commit();
        settings = Robolectric.buildActivity(AppSettings.class, opened.intent).setup().get();
        // The listener is given the old size "4" and the new "7"; it must accept the change, which
        // is what makes the result trigger a restart.
        assertTrue(new ThemeChangeListener(settings, "4").onPreferenceChange(null, "7"));
        shadowOf(channels).receiveResult(opened.intent, Activity.RESULT_OK, leave(settings));
        ShadowLooper.idleMainLooper();
        // A different instance means the main screen was recreated. Its theme then has to be the
        // style that matches the saved "7".
        assertNotSame(channels, main.get());
        assertEquals(R.style.Theme_Factor7, (int) shadowOf(main.get()).callGetThemeResId());
    }

    // job 1: the screen asks for the quality list when it opens; the service's reply comes back to the screen,
    // an error reply as its message
    @Test
    public void theSettingsRequestsReplyReachesTheScreen() throws Exception {
        openSettings();
        ServiceLocator service = ServiceLocator.getInstance();
        // The reply nests an object holding the error text, and that text must surface as the
        // latest toast on the settings screen.
        JSONObject reply = new JSONObject().put("", new JSONObject().put("", "Session expired"));
        service.handleResponse(new JsonPostTask(service, RequestType.GET_QUALITY_TV, ""), reply);
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());
    }

    // job 2: each list's listener sends the choice and stores it where the screen reads that list's selection
    @Test
    public void eachChoiceIsStoredWhereTheScreenReadsItsList() {
        AppSettings settings = openSettings();
        ServiceLocator service = ServiceLocator.getInstance();
        ChannelSettings stored = service.getSettings().getInfo();
        // The offset is looked up at index timezone / 60 + 12. For example, a stored timezone of
        // -180 gives -3 + 12 = index 9.
        new TimezoneChangeListener(settings).onPreferenceChange(null, "-120");
        assertEquals("-120", stored.getOffsetMinutes().get(stored.getTimezone() / 60 + 12));
        new TimeShiftChangeListener(settings).onPreferenceChange(null, "3");
        // The time-shift value is read back at the index the service reports as its current shift
        // hours.
        assertEquals("3", stored.getHours().get(service.getTimeShiftHours()));
        new StreamServerChangeListener(settings).onPreferenceChange(null, "2");
        assertEquals(2, stored.getStreamServer());
        // After these choices the result intent must carry the STRINGS[8] flag as true, which
        // tells the caller that something was changed.
        assertTrue(leave(settings).getBooleanExtra(AppSettings.STRINGS[8], false));
    }

    // job 3: the parental code preference opens the two-code dialog, its OK sends the codes, and the service's
    // answer is confirmed by a toast
    @Test
    public void changesTheParentalCode() throws Exception {
        AppSettings settings = openSettings();
        ListView list = settings.getListView();
        // The parental code preference is the last row of the list.
        int position = list.getCount() - 1;
        EditTextPreference code = (EditTextPreference) list.getItemAtPosition(position);
        // The listener is attached here by hand before the click, because the screen finds none of
        // its preferences by key.
        code.setOnPreferenceClickListener(new ParentalCodePreferenceListener(settings));
        list.performItemClick(null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The listener shows its own two-code dialog in place of the preference's built-in edit
        // dialog.
        assertFalse(code.getDialog().isShowing());
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setText("1111");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A progress dialog must be showing while the code request is outstanding.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        ServiceLocator service = ServiceLocator.getInstance();
        // An empty reply to the parental-code request counts as success and produces the
        // confirmation toast.
        service.handleResponse(new JsonPostTask(service, RequestType.SETTINGS_SET_PARENT_CODE, ""), new JSONObject());
        assertEquals(settings.getString(R.string.parental_code_changed_ok), ShadowToast.getTextOfLatestToast());
    }

    // job 4, quality: the quality list's reset entry stands for no chosen quality, so leaving the screen with it
    // forgets the saved quality
    @Test
    public void leavingWithTheResetQualityForgetsTheSavedOne() {
        // STRINGS[9] is saved as the quality value; leaving the screen must remove that key
        // entirely rather than keep the reset value.
        prefs().edit().putString(AppSettings.STRINGS[3], AppSettings.STRINGS[9]).commit();
        leave(openSettings());
        assertFalse(prefs().contains(AppSettings.STRINGS[3]));
    }
}
