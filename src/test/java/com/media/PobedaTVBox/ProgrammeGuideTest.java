/*
 * Tests the programme guide of the channels screen under Robolectric: each test opens the screen
 * through ChannelsActivityTest, presses keys or clicks views, and checks which request types were
 * sent and what the guide, the day list and the channel list then hold. No reply carries
 * programmes of its own; a test queues Program objects in next, and the listener installed in
 * open() moves them into the response parser's list on connect before handing the connection to
 * the activity. Because the queue is emptied each time, the programmes queued reach only the next
 * reply. The Store shadow keeps played and kept programmes in static lists, so the tests that use
 * it must clear the list they check.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.media.PobedaTVBox.adapter.ProgramAdapter;
import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.service.ServiceLocator;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The programme guide of the main screen (opened as ChannelsActivityTest opens it), its archive days, the programme
 *  search and the local store. The programmes' JSON keys are hidden, so a reply's programmes are put where
 *  ChannelRepository.parsePrograms puts them, after it has parsed the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class ProgrammeGuideTest {

    // The helper that drives every test: its activity, channel list, key and focus methods,
    // reply() and the sent list of request types are what the assertions read.
    private final ChannelsActivityTest screen = new ChannelsActivityTest();
    // The singleton whose listener open() replaces and whose response parser receives the queued
    // programmes.
    private final ServiceLocator service = ServiceLocator.getInstance();
    /** The programmes the next reply carries. */
    private final ArrayList<Program> next = new ArrayList<>();
    private ChannelsActivity a;
    private EPGListView guide;
    private ArrayList<Channel> all;
    // Taken once per test instance, in seconds; reply(type, now) makes the middle programme the
    // one running at test time.
    private final long now = System.currentTimeMillis() / 1000L;

    // The order matters: the screen must exist before the guide is looked up, and the listener is
    // set before loadChannels, so that reply and every later one pass through it (next is still
    // empty then, so the channel reply adds no programmes).
    @Before
    public void open() throws Exception {
        screen.openFromTheLoginIntent();
        a = screen.activity;
        guide = ChannelsActivity.getEpgListView(a);
        service.setListener(new ServiceListener() {
            public void onConnected(MediaSource source) {
                // Adding then clearing hands each queued programme to exactly one reply; without
                // the clear, a later reply would carry the same programmes again.
                service.getResponseParser().getPrograms().addAll(next);
                next.clear();
                a.onConnected(source);
            }

            public void onDisconnected(MediaSource source) {
                // A disconnect also records the parser's status among the sent entries before the
                // activity sees it.
                screen.sent.add(service.getResponseParser().getStatus());
                a.onDisconnected(source);
            }
        });
        all = screen.loadChannels("One", "Two");
    }

    // Times are cast to int, so they must fit in an int of seconds; the third argument goes into
    // setProgramId, and reply() passes -1 there.
    private static Program programme(long start, long end, long channelId) {
        Program program = new Program();
        program.setStartTime((int) start);
        program.setEndTime((int) end);
        program.setProgramId(channelId);
        return program;
    }

    /** Three programmes from the given second on, the middle one running at it. */
    private void reply(RequestType type, long at) throws Exception {
        // With at = now the programmes run from two hours to one hour before, from one hour before
        // to one hour after, and from one to two hours after; with at = noon of a day all three
        // (10:00 to 14:00) fall inside that day.
        next.addAll(Arrays.asList(programme(at - 7200, at - 3600, -1), programme(at - 3600, at + 3600, -1), programme(at + 3600, at + 7200, -1)));
        // The empty JSON parses to nothing by itself; the programmes come from the listener.
        screen.reply(type, new JSONObject());
    }

    /** The day's start (local time) that many days from today, in seconds. */
    private static long day(int days) {
        // The calendar uses the default zone and adds whole calendar days, so day(-1) is
        // yesterday's local midnight even across a daylight-saving change, where adding 86400
        // seconds would not be.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppUtils.startOfDay(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis() / 1000L;
    }

    private long dayShown() {
        // The day start is kept per channel id, so this reads the day of the channel that is
        // selected now.
        return ChannelsActivity.getDayStartByKey(a).get(ChannelsActivity.getSelectedChannel(a).getChannelId());
    }

    /** The text the guide draws over its rows. */
    private String drawn() {
        StringBuilder out = new StringBuilder();
        // Only the drawText(String, float, float, Paint) overload is captured, so the result is
        // the concatenated strings and nothing else; the small bitmap is enough because pixels are
        // never read.
        guide.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.append(text);
            }
        });
        return out.toString();
    }

    /** Right on the focused channel: the guide of that channel. */
    private void openGuide() throws Exception {
        // Focus goes to the channel list first and sent is cleared, so the only entry left
        // afterwards is the guide request that the right key causes.
        screen.focus(screen.channels);
        screen.sent.clear();
        screen.key(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    @Test
    public void rightOnAChannelAsksForTodaysGuideWithoutTheStoreAndShowsTheReplyAtTheProgrammeRunning() throws Exception {
        openGuide();
        // the store's hidden schema keeps it shut, so the day is asked for to be shown only
        assertEquals(Arrays.asList(RequestType.EPG_NO_DATABASE), screen.sent);
        // Opening from the channel list lands on today's midnight, not on a channel's own start.
        assertEquals(day(0), dayShown());
        reply(RequestType.EPG_NO_DATABASE, now);
        assertEquals(3, guide.getCount());
        // Position 1 is the middle programme, the one whose span contains now.
        assertEquals(1, guide.getCheckedItemPosition());
    }

    @Test
    public void theGuideSaysLoadingUntilTheReplyAndEmptyWhenTheDayHasNoneOrTheRequestFails() throws Exception {
        // A no-op executor means background tasks never run, so nothing replaces the loading text
        // until the reply arrives.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        openGuide();
        assertEquals(a.getString(R.string.loading), drawn());
        // A reply with nothing queued leaves the day empty.
        screen.reply(RequestType.EPG_NO_DATABASE, new JSONObject());
        assertEquals(a.getString(R.string.epg_empty), drawn());
        // Running tasks inline lets the work of loadNextDay finish within settle(); with no reply
        // queued the guide still ends on the empty text.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.loadNextDay();
        ChannelsActivityTest.settle();
        assertEquals(a.getString(R.string.epg_empty), drawn());
    }

    @Test
    public void upOnTheFirstProgrammeGoesToTheLastOfTheDayBeforeAndDownOnTheLastToTheFirstOfTheDayAfter() throws Exception {
        openGuide();
        reply(RequestType.EPG_NO_DATABASE, now);
        screen.focus(guide);
        // Selecting row 0 first makes the up key fall off the top of the day.
        guide.setSelection(0);
        screen.sent.clear();
        screen.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(Arrays.asList(RequestType.EPG_NO_DATABASE), screen.sent);
        assertEquals(day(-1), dayShown());
        // Noon of yesterday keeps all three programmes inside that day, so the last of them, at
        // position 2, is the one selected.
        reply(RequestType.EPG_NO_DATABASE, day(-1) + 43200);
        assertEquals(2, guide.getSelectedItemPosition());
        assertTrue(guide.isFocused());
        // The selection is on the last row after that reply, so the down key goes past the end to
        // the following day.
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(day(0), dayShown());
        reply(RequestType.EPG_NO_DATABASE, day(0) + 43200);
        assertEquals(0, guide.getSelectedItemPosition());
    }

    @Test
    public void aProgrammesGuideOpensOnItsOwnDayAndPagingKeepsToMidnightsAcrossDaylightSaving() throws Exception {
        // The default zone is saved and restored in finally, because the guide's day arithmetic
        // reads it and other tests must see the usual zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            ZoneId berlin = ZoneId.of("Europe/Berlin");
            // The channel's start time, noon of 27 October, makes the guide open on that day
            // rather than on today.
            all.get(0).setStartTime(ZonedDateTime.of(2024, 10, 27, 12, 0, 0, 0, berlin).toEpochSecond());
            openGuide();
            // 27 October has 25 hours, 31 March 23
            assertEquals(ZonedDateTime.of(2024, 10, 27, 0, 0, 0, 0, berlin).toEpochSecond(), dayShown());
            // Adding 86400 seconds to 00:00 on 27 October would give 23:00 the same day, since
            // that day has 25 hours; the expected value is 00:00 on the 28th.
            a.loadNextDay();
            assertEquals(ZonedDateTime.of(2024, 10, 28, 0, 0, 0, 0, berlin).toEpochSecond(), dayShown());
            // From 00:00 on 1 April, subtracting 86400 seconds would give 23:00 on 30 March, since
            // 31 March has 23 hours; the expected value is 00:00 on the 31st.
            a.loadEpg(ZonedDateTime.of(2024, 4, 1, 0, 0, 0, 0, berlin).toEpochSecond());
            a.loadPreviousDay();
            assertEquals(ZonedDateTime.of(2024, 3, 31, 0, 0, 0, 0, berlin).toEpochSecond(), dayShown());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theDayListHoldsTheTwoWeeksToTodayWrapsAtItsEndsAndTheDayChosenShowsItsGuideFromTheFirst() throws Exception {
        DayInArchiveListView days = a.findViewById(R.id.day_list);
        // Fourteen entries, from thirteen days ago at index 0 to today at index 13; items are
        // Dates, hence seconds times 1000.
        assertEquals(14, days.getCount());
        assertEquals(day(-13) * 1000L, ((Date) days.getItemAtPosition(0)).getTime());
        assertEquals(day(0) * 1000L, ((Date) days.getItemAtPosition(13)).getTime());
        openGuide();
        // Opening today's guide checks the last day in the list.
        assertEquals(13, days.getCheckedItemPosition());
        reply(RequestType.EPG_NO_DATABASE, now);
        screen.sent.clear();
        // Position 10 is day(-13 + 10), that is day(-3); the click asks for that day again without
        // the store.
        days.performItemClick(null, 10, 10);
        ChannelsActivityTest.settle();
        assertEquals(Arrays.asList(RequestType.EPG_NO_DATABASE), screen.sent);
        assertEquals(day(-3), dayShown());
        assertEquals(10, days.getCheckedItemPosition());
        reply(RequestType.EPG_NO_DATABASE, day(-3) + 43200);
        // A day chosen from the list starts at its first programme, not at the one running.
        assertEquals(0, guide.getCheckedItemPosition());
        screen.focus(days);
        // Up on the first day wraps to the last, and down on the last wraps back to the first.
        days.setSelection(0);
        screen.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(13, days.getSelectedItemPosition());
        assertTrue(days.isFocused());
        screen.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, days.getSelectedItemPosition());
    }

    @Test
    public void aSearchReplyListsItsOwnProgrammesByDayWithTheirChannelsInTheChannelList() throws Exception {
        // A guide reply goes first, so the search reply that follows must list only its own
        // programmes.
        reply(RequestType.EPG_NO_DATABASE, now);
        // One programme per day on different channels: a heading and channel One for the day
        // before yesterday, a heading and channel Two for yesterday, four rows in all.
        next.add(programme(day(-2) + 3600, day(-2) + 7200, all.get(0).getChannelId()));
        next.add(programme(day(-1) + 3600, day(-1) + 7200, all.get(1).getChannelId()));
        screen.reply(RequestType.EPG_SEARCH, new JSONObject());
        // a day's heading, then its programmes
        assertEquals(4, screen.channels.getCount());
        assertEquals("One", ((Channel) screen.channels.getItemAtPosition(1)).getName());
        assertEquals("Two", ((Channel) screen.channels.getItemAtPosition(3)).getName());
        // a reply that finds nothing lists nothing, not the guide's programmes
        screen.reply(RequestType.EPG_SEARCH, new JSONObject());
        assertEquals(0, screen.channels.getCount());
    }

    @Test
    public void guideRowsShowTheArchiveButtonOnProgrammesBegunAndNotOnThoseToCome() throws Exception {
        openGuide();
        reply(RequestType.EPG_NO_DATABASE, now);
        ProgramAdapter programmes = (ProgramAdapter) guide.getAdapter();
        // Row 0 ended an hour before now and row 2 starts an hour after it.
        View begun = programmes.getView(0, null, guide).findViewById(R.id.program_rec_info);
        View toCome = programmes.getView(2, null, guide).findViewById(R.id.program_rec_info);
        assertTrue(begun instanceof EpgButton);
        assertEquals(View.VISIBLE, begun.getVisibility());
        assertEquals(View.INVISIBLE, toCome.getVisibility());
    }

    @Test
    public void aRowReusedForAnotherProgrammeLosesTheHighlightOfTheProgrammeSelected() throws Exception {
        openGuide();
        reply(RequestType.EPG_NO_DATABASE, now);
        ProgramAdapter programmes = (ProgramAdapter) guide.getAdapter();
        // Selection is by start time, so row 1 is the one highlighted.
        programmes.selectProgram(programmes.getItem(1).getStartTime());
        View row = programmes.getView(1, null, guide);
        assertEquals(Color.GRAY, ((ColorDrawable) row.getBackground()).getColor());
        // Passing row 1's view as the convertView for row 2 checks that the adapter resets the
        // background on reuse rather than keeping the grey.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) programmes.getView(2, row, guide).getBackground()).getColor());
    }

    /** The store with its hidden SQL left out: it opens and gives back the programmes played and those kept. */
    @Implements(TvDatabase.class)
    public static class Store {
        /**
         * The lists are static, shared by every instance and test, which is why each test using
         * the shadow clears the list it checks first.
         */
        static final ArrayList<Program> played = new ArrayList<>();
        static final ArrayList<EpgProgram> kept = new ArrayList<>();
        @RealObject TvDatabase real;

        @Implementation
        protected TvDatabase open() {
            // Returning the real object lets the activity go on using the store without opening
            // any database.
            return real;
        }

        @Implementation
        protected void saveProgram(int channelId, long startTime, long endTime, long loadTime, String title) {
            // Only start, end and channel are kept; loadTime and title are dropped.
            played.add(programme(startTime, endTime, channelId));
        }

        @Implementation
        protected ArrayList<Program> getPrograms(ProgramOrder order) {
            // The order is ignored, and the same list is returned every time, so programmes saved
            // later show up in it.
            return played;
        }

        @Implementation
        protected boolean scheduleExists(long channelId, long startTime) {
            // A programme counts as kept when both channel id and start time match.
            return kept.stream().anyMatch(p -> p.getChannelId() == channelId && p.getStartTime() == startTime);
        }

        @Implementation
        protected boolean saveSchedule(EpgProgram program) {
            // ArrayList.add always returns true, so saving never reports a failure.
            return kept.add(program);
        }

        @Implementation
        protected boolean deleteFavorite(int channelId, long startTime) {
            // True only when at least one matching programme was removed.
            return kept.removeIf(p -> p.getChannelId() == channelId && p.getStartTime() == startTime);
        }

        @Implementation
        protected ArrayList<EpgProgram> getSchedules(ProgramOrder order) {
            return kept;
        }
    }

    // The app's own package has to be instrumented for the Store shadow to replace TvDatabase.
    @Test
    @Config(shadows = Store.class, instrumentedPackages = "com.media.PobedaTVBox")
    public void aProgrammePlayedFromTheGuideIsListedUnderItsDayInTheRecentProgrammes() throws Exception {
        Store.played.clear();
        a.selectChannel(all.get(1));
        ((ProgramAdapter) guide.getAdapter()).setPrograms(new ArrayList<>(Arrays.asList(programme(day(-1) + 3600, day(-1) + 7200, -1))));
        guide.performItemClick(null, 0, 0);
        ChannelsActivityTest.settle();
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE), screen.sent);
        // The group lists the programme saved through saveProgram under its day, on channel Two.
        a.selectGroup(5677);
        // the day's heading, then the programme on its channel, chosen
        assertEquals(2, screen.channels.getCount());
        assertEquals("Two", ((Channel) screen.channels.getItemAtPosition(1)).getName());
        assertEquals(1, screen.channels.getCheckedItemPosition());
    }

    @Test
    @Config(shadows = Store.class, instrumentedPackages = "com.media.PobedaTVBox")
    public void theStarOfTheProgrammeSelectedInTheGuideKeepsItUnderItsDayInTheFavouriteProgrammesAndTakesItOut() throws Exception {
        Store.kept.clear();
        a.selectChannel(all.get(1));
        ((ProgramAdapter) guide.getAdapter()).setPrograms(new ArrayList<>(Arrays.asList(programme(day(-1) + 3600, day(-1) + 7200, -1))));
        screen.focus(guide);
        guide.setSelection(0);
        ChannelsActivityTest.settle();
        FavoriteProgramButton star = a.findViewById(R.id.favorite_program);
        // The star is off because nothing is kept yet.
        assertEquals(DrawableCache.getInstance().getStarOff(), star.getDrawable());
        // A click saves the selected programme through saveSchedule and switches the star on; the
        // second click further down deletes it again.
        star.performClick();
        assertEquals(DrawableCache.getInstance().getStarOn(), star.getDrawable());
        a.selectGroup(5675);
        // the day's heading, then the programme on its channel, chosen
        assertEquals(2, screen.channels.getCount());
        assertEquals(all.get(1).getChannelId(), ((Channel) screen.channels.getItemAtPosition(1)).getChannelId());
        assertEquals(1, screen.channels.getCheckedItemPosition());
        star.performClick();
        assertEquals(DrawableCache.getInstance().getStarOff(), star.getDrawable());
        a.selectGroup(5675);
        // After the removal the kept list is empty, so the group shows no rows, not even a
        // heading.
        assertEquals(0, screen.channels.getCount());
    }

    @Test
    @Config(shadows = Store.class, instrumentedPackages = "com.media.PobedaTVBox")
    public void aFavouriteProgrammeChosenIsPlayedFromItsStartAfterAskingThenWithoutAskingWhenToldNotTo() throws Exception {
        EpgProgram kept = new EpgProgram();
        kept.setChannelId(all.get(0).getChannelId());
        kept.setStartTime(day(-1) + 3600);
        Store.kept.clear();
        Store.kept.add(kept);
        a.selectGroup(5675);
        ChannelsActivityTest.settle();
        screen.sent.clear();
        // Position 1 is the kept programme, below its day's heading at 0; the first click only
        // opens the question, so nothing is sent yet.
        screen.channels.performItemClick(null, 1, 1);
        ChannelsActivityTest.settle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screen.sent.isEmpty());
        ((CheckBox) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0)).setChecked(true);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChannelsActivityTest.settle();
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE), screen.sent);
        // not asked again: played straight away
        screen.channels.performItemClick(null, 1, 1);
        ChannelsActivityTest.settle();
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE, RequestType.URL_ARCHIVE), screen.sent);
    }
}
