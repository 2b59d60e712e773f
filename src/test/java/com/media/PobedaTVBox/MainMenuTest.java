/*
 * Tests the main screen's menu dialog and what each of its entries does. Every test gets a fresh
 * ChannelsActivity, presses the menu button, clicks an entry in the dialog from
 * ChannelsActivity.getMenuDialog and idles the main looper. It then reads ShadowDialog's latest
 * dialog or the next started activity. The font size test also polls with real sleeps, because its
 * result arrives outside the main looper.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main menu (MainMenuDialog) from the main screen's menu button, and the dialogs its choices open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class MainMenuTest {

    private ChannelsActivity activity;

    @Before
    public void openMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class);
        // setup() creates, starts and resumes the activity and makes it visible, so its buttons
        // can be clicked.
        activity = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
    }

    /** Opens the menu with the screen's menu button and presses the given entry; returns the dialog shown last. */
    private Dialog choose(int entry) {
        // Each click is followed by an idle, so the menu is up before its entry is looked up, and
        // the entry's dialog exists before the latest dialog is read.
        activity.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ChannelsActivity.getMenuDialog(activity).findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachChoiceDispatchesItsAction() {
        // getNextStartedActivity takes intents off the shadow's queue, so each read sees only what
        // was started since the last one.
        ShadowActivity screen = shadowOf(activity);
        choose(R.id.menu_settings);
        assertEquals(AppSettings.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertNotNull(choose(R.id.menu_font_size).findViewById(R.id.sizes));
        assertNotNull(choose(R.id.menu_aspect_ratio).findViewById(R.id.servers));
        assertNotNull(choose(R.id.menu_information).findViewById(R.id.wndTitle));
        // The exit dialog's own view is a TextView holding the question.
        TextView question = (TextView) shadowOf((AlertDialog) choose(R.id.menu_exit)).getView();
        assertEquals(activity.getString(R.string.exit_question), question.getText().toString());
        choose(R.id.menu_vod);
        // menuMode reads 3 after the films entry and 0 after the TV entry.
        assertEquals(3, activity.menuMode);
        choose(R.id.menu_tv);
        assertEquals(0, activity.menuMode);

        // closed without a choice: nothing is done
        activity.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Back closes the menu. The latest dialog is still the menu itself, so no entry's dialog
        // opened, and no activity was started.
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isShowing());
        assertSame(menu, ShadowDialog.getLatestDialog());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void controlsButtonTogglesTheListPanel() {
        // The list panel starts visible, and each click of the controls button flips it.
        assertTrue(activity.isMenuVisible());
        activity.findViewById(R.id.controls_button).performClick();
        assertFalse(activity.isMenuVisible());
        activity.findViewById(R.id.controls_button).performClick();
        assertTrue(activity.isMenuVisible());
    }

    @Test
    public void exitLogsOutAndClosesTheScreen() {
        ((AlertDialog) choose(R.id.menu_exit)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void informationShowsTheAboutDialogUntilOk() {
        AlertDialog about = (AlertDialog) choose(R.id.menu_information);
        assertTrue(about.isShowing());
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(about.isShowing());
        // OK only closes the about dialog, and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewFontSizeRestartsTheScreenInIt() throws Exception {
        Dialog sizes = choose(R.id.menu_font_size);
        ((RadioGroup) sizes.findViewById(R.id.sizes)).getChildAt(1).performClick();
        // Child 1 of the size group is picked. The restart arrives from outside the main looper,
        // so the shadow is polled every 50 ms for up to 100 tries, 5 s in all.
        Intent restart = null;
        for (int i = 0; i < 100 && restart == null; i++, Thread.sleep(50))
            restart = shadowOf(activity).getNextStartedActivity();
        ShadowLooper.idleMainLooper();
        assertFalse(sizes.isShowing());
        assertEquals(ChannelsActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries only FLAG_ACTIVITY_CLEAR_TOP, with ChannelsRestartTask's
        // extra set to true.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertTrue(restart.getBooleanExtra(ChannelsRestartTask.EXTRA_KEY, false));
        // Child 1 is stored as theme number 2.
        assertEquals(2, AppUtils.getThemeNumber(activity));

        // the size the screen already has: the dialog closes, nothing restarts
        sizes = choose(R.id.menu_font_size);
        ((RadioGroup) sizes.findViewById(R.id.sizes)).getChildAt(1).performClick();
        // Picking the size already in use: poll every 50 ms, at most 50 times, while the dialog
        // shows. Then wait another 100 ms, so a late restart would still be caught by the null
        // check.
        for (int i = 0; i < 50 && sizes.isShowing(); i++, ShadowLooper.idleMainLooper())
            Thread.sleep(50);
        Thread.sleep(100);
        assertFalse(sizes.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
