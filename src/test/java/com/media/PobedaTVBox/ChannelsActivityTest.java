/*
 * Robolectric tests of ChannelsActivity, the main channel screen. Each test opens the screen from
 * a plain intent and captures every request the service sends through a ServiceListener. Replies
 * are fed back through ServiceLocator.handleResponse. Background threads are joined and the main
 * looper is idled after every step, so that the screen's posted focus and selection work has
 * finished before anything is asserted. Because ServiceLocator and FavoritesRegistry are
 * singletons, the setup re-registers the listener and resets the TV favourites before each test.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.media.PobedaTVBox.adapter.GroupAdapter;
import com.media.PobedaTVBox.adapter.GroupDialogAdapter;
import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.ChannelGroup;
import com.media.PobedaTVBox.service.JsonPostTask;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The main screen, opened by the intent LoginActivity sends; the service's replies are handed in as JsonPostTask does.
 *  PlayerTest opens it through this class too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class ChannelsActivityTest {

    // This is the shared singleton, so the listener set in the setup replaces whatever an earlier
    // test left in place.
    private final ServiceLocator service = ServiceLocator.getInstance();
    /** The requests the screen sent, in order (their address is hidden, so each comes back without a reply). */
    final List<RequestType> sent = new ArrayList<>();
    ChannelsActivity activity;
    ChannelsListView channels;
    private ListView groups;

    @Before
    public void openFromTheLoginIntent() {
        // Running AsyncTasks inline makes their work finish inside the call that starts them, so
        // no test has to wait for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The registry outlives each test, so its TV items are set afresh before the screen opens
        // and reads them.
        FavoritesRegistry.getInstance().setItems("", ChannelType.TV);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class);
        activity = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        channels = activity.findViewById(R.id.channels_list);
        groups = activity.findViewById(R.id.groups_list);
        // Every request ends in onDisconnected, so recording the parser's status there gives the
        // request types in the order they were sent. Both callbacks are then passed on to the
        // activity.
        service.setListener(new ServiceListener() {
            public void onConnected(MediaSource source) {
                activity.onConnected(source);
            }

            public void onDisconnected(MediaSource source) {
                sent.add(service.getResponseParser().getStatus());
                activity.onDisconnected(source);
            }
        });
    }

    // The reply is handed to the service exactly as JsonPostTask would hand it, then everything it
    // posts is allowed to settle.
    void reply(RequestType request, JSONObject json) throws Exception {
        service.handleResponse(new JsonPostTask(service, request, ""), json);
        settle();
    }

    /** Puts channels in the all-channels group, as ChannelRepository.parseChannels does with those of the service's
     *  groups (whose JSON keys are hidden). */
    private ArrayList<Channel> addChannels(String... names) {
        // Group 0 is the all-channels group. Its list is changed in place, and the channels get
        // ids 100, 101 and so on and numbers 1, 2 and so on in the order of the names.
        ArrayList<Channel> all = service.getResponseParser().getGroups().get(0).getChannels();
        for (int i = 0; i < names.length; i++) {
            Channel channel = new Channel();
            channel.setChannelId(100 + i);
            channel.setNumber(i + 1);
            channel.setName(names[i]);
            all.add(channel);
        }
        return all;
    }

    /** The channel-list reply, then the list shown again with these channels in it. */
    ArrayList<Channel> loadChannels(String... names) throws Exception {
        // The first reply sets up the groups, but the channels only appear after the list is
        // requested again.
        reply(RequestType.CHANNEL_LIST_FIRST_TIME, new JSONObject());
        ArrayList<Channel> all = addChannels(names);
        service.requestChannelList(false);
        settle();
        // Clearing here means each test sees only the requests that its own steps cause.
        sent.clear();
        return all;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getCount(); i++) names.add(((Channel) channels.getItemAtPosition(i)).getName());
        return names;
    }

    void key(int code) throws InterruptedException {
        // A full press is sent as a down event and then an up event, because some of the screen's
        // handling happens on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
    }

    /** Lets the focus runnables, which post back from a thread of their own, reach the screen. */
    static void settle() throws InterruptedException {
        // Default-named threads are joined first, so that whatever they post is already queued
        // when the looper is idled. Idling first could miss those posts.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Thread-")) thread.join();
        ShadowLooper.idleMainLooper();
    }

    void focus(View view) throws InterruptedException {
        view.requestFocus();
        settle();
        // Focus requests go through posted runnables, so this assertion is only meaningful after
        // settle.
        assertTrue(view.isFocused());
    }

    private boolean playing(Channel channel) {
        // A channel counts as playing when the screen treats it as the current channel and a URL
        // request has been sent.
        return !activity.isChannelChanged(channel.getChannelId()) && sent.contains(RequestType.URL);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        StartApp.texts(view, out);
        return out.toString();
    }

    @Test
    public void channelListReplyShowsTheGroupsThenTheChannelsOfTheGroupAndAsksForTheirProgrammes() throws Exception {
        reply(RequestType.CHANNEL_LIST_FIRST_TIME, new JSONObject());
        // The first reply shows five groups, with the all-groups title at the top, and the first
        // request sent is for the favourites.
        assertEquals(5, groups.getCount());
        assertEquals(activity.getString(R.string.all_groups_title), ((ChannelGroup) groups.getItemAtPosition(0)).getLocalName());
        assertEquals(Arrays.asList(RequestType.FAVORITES_GET), sent);
        assertTrue(activity.isMenuVisible());
        addChannels("One", "Two");
        service.requestChannelList(false);
        settle();
        assertEquals(Arrays.asList("One", "Two"), names());
        // Showing the channels ends by asking for their current programmes, and the channel list
        // takes focus.
        assertEquals(RequestType.EPG_CURRENT, sent.get(sent.size() - 1));
        assertTrue(channels.isFocused());
    }

    @Test
    public void currentProgrammesAreAskedForAgainAMinuteAfterTheirReply() throws Exception {
        loadChannels("One", "Two");
        reply(RequestType.EPG_CURRENT, new JSONObject());
        // The refresh fires exactly 60 seconds after the reply: nothing is sent at 59 seconds, and
        // one more second sends it.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(sent.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(RequestType.EPG_CURRENT), sent);
    }

    @Test
    public void sortKeyOrdersByNameThenByNameDownThenByNumberAgain() throws Exception {
        loadChannels("beta", "Alpha", "gamma");
        focus(channels);
        // The first A sorts by name regardless of case, the second A reverses that order, and 0
        // restores number order (beta=1, Alpha=2, gamma=3).
        key(KeyEvent.KEYCODE_A);
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names());
        key(KeyEvent.KEYCODE_A);
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), names());
        key(KeyEvent.KEYCODE_0);
        assertEquals(Arrays.asList("beta", "Alpha", "gamma"), names());
    }

    @Test
    public void upOnTheFirstChannelWrapsToTheLastAndDownOnTheLastToTheFirst() throws Exception {
        loadChannels("One", "Two", "Three");
        focus(channels);
        channels.setSelection(0);
        // Moving up from position 0 wraps to the last position, 2, and moving down from there
        // wraps back to 0.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, channels.getSelectedItemPosition());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, channels.getSelectedItemPosition());
    }

    @Test
    public void digitsTypedOnTheListSelectThatNumberAndEndWithTheProgrammesAsked() throws Exception {
        loadChannels("One", "Two", "Three");
        focus(channels);
        // Typing 3 selects the channel numbered 3, at position 2. The programme request only
        // follows once the 1.5-second wait has passed.
        key(KeyEvent.KEYCODE_3);
        assertEquals(2, channels.getSelectedItemPosition());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(RequestType.EPG_CURRENT), sent);
        key(KeyEvent.KEYCODE_1);
        assertEquals(0, channels.getSelectedItemPosition());
    }

    @Test
    public void scrollingPlaysTheChannelReachedOnceTheKeysStop() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two", "Three");
        focus(channels);
        channels.setSelection(0);
        // Two down events with no up event in between mean scrolling is still going on, so nothing
        // is requested yet.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(sent.isEmpty());
        // After 600 ms of quiet the channel reached, position 2, is played. A single full key
        // press then plays position 1.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(playing(all.get(2)));
        sent.clear();
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(playing(all.get(1)));
    }

    @Test
    public void choosingAGroupInTheListShowsItsChannelsAndTheRestartedScreenStartsThere() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two");
        FavoritesRegistry.getInstance().addItem(all.get(1).getChannelId(), ChannelType.TV);
        // Choosing group row 2 shows only the favourite channel "Two". The list mode set for that
        // group must still be in force after a restart intent carrying the restart extra.
        groups.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(5669, activity.listMode);
        assertEquals(Arrays.asList("Two"), names());
        Intent restart = new Intent(activity, ChannelsActivity.class).putExtra(ChannelsRestartTask.EXTRA_KEY, true);
        assertEquals(5669, Robolectric.buildActivity(ChannelsActivity.class, restart).setup().get().listMode);
    }

    @Test
    public void groupDialogChoosesTheGroupClickedAndItsMenuKeyHidesThePanel() throws Exception {
        loadChannels("One", "Two");
        focus(groups);
        key(KeyEvent.KEYCODE_MENU);
        GroupDialog dialog = (GroupDialog) ShadowDialog.getLatestDialog();
        ListView list = GroupDialog.getGroupList(dialog);
        // Clicking row 4 in the group dialog must set that group's mode. A menu key pressed inside
        // the dialog then hides the side panel.
        list.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        assertEquals(5677, activity.listMode);
        key(KeyEvent.KEYCODE_MENU);
        dialog = (GroupDialog) ShadowDialog.getLatestDialog();
        dialog.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isMenuVisible());
    }

    @Test
    public void everyGroupCodeFindsItsOwnRowAndAnUnknownCodeTheFirst() throws Exception {
        reply(RequestType.CHANNEL_LIST_FIRST_TIME, new JSONObject());
        ArrayList<ChannelGroup> all = new ArrayList<>(service.getResponseParser().getGroups());
        ChannelGroup news = new ChannelGroup();
        // Position 42 is a code no other group uses, so every group should be found at its own
        // row. The code 7 matches no group and falls back to row 0.
        news.setPosition(42);
        all.add(news);
        GroupAdapter list = new GroupAdapter(activity, all);
        GroupDialogAdapter dialog = new GroupDialogAdapter(activity, all);
        for (int i = 0; i < all.size(); i++) {
            assertEquals(i, list.findPositionById(all.get(i).getPosition()));
            assertEquals(i, dialog.positionForCode(all.get(i).getPosition()));
        }
        assertEquals(0, list.findPositionById(7));
        assertEquals(0, dialog.positionForCode(7));
    }

    @Test
    public void digitKeyOpensTheNumberEntryWhichNamesTheChannelAndOkPlaysIt() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two", "Three");
        activity.hideMenu();
        // With the panel hidden, a digit key opens the number-entry dialog already filled with
        // that digit, and the dialog shows the name of the matching channel.
        key(KeyEvent.KEYCODE_2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.channel);
        assertEquals("2", input.getText().toString());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Two"));
        // The centre key, on release, confirms the entry. That closes the dialog and plays channel
        // 2.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(playing(all.get(1)));
    }

    @Test
    public void numberEntryKeyOpensTheChannelNumberDialogWhoseStartButtonPlaysTheChannel() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two", "Three");
        activity.hideMenu();
        key(KeyEvent.KEYCODE_TV_NUMBER_ENTRY);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.channel)).setText("3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(playing(all.get(2)));
        // Besides playing the channel, confirming the start button must also check the channel's
        // row in the list.
        assertEquals(2, channels.getCheckedItemPosition());
    }

    @Test
    public void numberEntryStepsWithin1To999AndANonNumberFindsNoChannel() throws Exception {
        loadChannels("One");
        activity.hideMenu();
        key(KeyEvent.KEYCODE_9);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.channel);
        // right / left step the number within 1..999; a text that is no number stays
        String[][] steps = {{"999", "R", "999"}, {"998", "R", "999"}, {"1", "L", "1"}, {"2", "L", "1"}, {"x", "R", "x"}};
        for (String[] step : steps) {
            input.setText(step[0]);
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, step[1].equals("R") ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT));
            assertEquals(step[2], input.getText().toString());
        }
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.channel_not_found)));
        // A text that is not a whole number finds no channel, so confirming it only shows the
        // not-found toast and sends nothing.
        assertNull(activity.findChannel("1x"));
        assertNotNull(activity.findChannel("1"));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(activity.getString(R.string.channel_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void favouritesActionAsksThenMarksTheChannelAndSendsTheList() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two");
        focus(channels);
        channels.setSelection(1);
        key(KeyEvent.KEYCODE_MENU);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_favorites).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0)).setChecked(true);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FavoritesRegistry.getInstance().containsItem(all.get(1).getChannelId(), ChannelType.TV));
        assertTrue(all.get(1).isFavorite());
        // Marking a favourite updates the registry and the channel's flag, and sends exactly one
        // favourites update.
        assertEquals(Arrays.asList(RequestType.FAVORITES_UPDATE), sent);
        // asked not to ask again: the next time it goes straight through
        key(KeyEvent.KEYCODE_MENU);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_favorites).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(FavoritesRegistry.getInstance().containsItem(all.get(1).getChannelId(), ChannelType.TV));
        assertFalse(all.get(1).isFavorite());
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        View video = activity.findViewById(R.id.video_view);
        long t = SystemClock.uptimeMillis();
        // A gesture is a down, a move to the midpoint and an up, 20 ms apart each, all sent to the
        // video view.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipesHideAndShowThePanelAndZapUpAndDown() throws Exception {
        ArrayList<Channel> all = loadChannels("One", "Two", "Three");
        // A leftward swipe hides the panel and a rightward one shows it again. An upward swipe
        // first toasts the next channel's name and only plays it a second later.
        swipe(600, 300, 100, 300);
        assertFalse(activity.isMenuVisible());
        swipe(100, 300, 600, 300);
        assertTrue(activity.isMenuVisible());
        swipe(300, 600, 300, 50);
        assertEquals("Two", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(playing(all.get(1)));
        // Two downward swipes starting from "Two" must end on "Three" being played.
        swipe(300, 50, 300, 600);
        swipe(300, 50, 300, 600);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(playing(all.get(2)));
    }

    @Test
    public void lostConnectionShowsItsToastAndClosesTheScreen() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast must show the lost-connection toast
        // and close the screen.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.internet_connection_lost), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusComesBackToTheChannelsLeftGoesToTheGroupsWhichWrapAndRightAsksForTheGuide() throws Exception {
        loadChannels("One", "Two");
        // Focus given to the menu button is passed back to the channel list.
        activity.findViewById(R.id.menu_button).requestFocus();
        settle();
        assertTrue(channels.isFocused());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(groups.isFocused());
        groups.setSelection(0);
        key(KeyEvent.KEYCODE_DPAD_UP);
        // The group list wraps too: moving up from 0 reaches row 4, and moving down from there
        // comes back to 0.
        assertEquals(4, groups.getSelectedItemPosition());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, groups.getSelectedItemPosition());
        assertTrue(groups.isFocused());
        focus(channels);
        sent.clear();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Pressing right on the channel list sends exactly one guide request of the
        // EPG_NO_DATABASE type.
        assertEquals(Arrays.asList(RequestType.EPG_NO_DATABASE), sent);
    }
}
