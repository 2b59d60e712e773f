/*
 * Tests the main screen's player with Robolectric, reusing a ChannelsActivityTest object to open
 * the screen, load channels, press keys and record the requests sent. A stream reply is made by
 * setting the parser's status and its private streamUrl through reflection and then calling
 * onConnected. Film shadows MediaPlayer with a fixed track list and a video size that tests set
 * through static fields, which open() resets. Most steps idle the main looper for a set time, so
 * progress updates and hiding timers run. The aspect and track dialogs close from a timer of their
 * own, so those tests poll with real sleeps.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.SelectionOverride;
import com.media.PobedaTVBox.adapter.ProgramAdapter;
import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.service.ServiceLocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The player of the main screen, opened as ChannelsActivityTest opens it: streams, controls, seek, audio tracks,
 *  aspect ratio and the parental code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class PlayerTest {

    // Not run by JUnit here: open() calls its setup helper, and its activity, its sent list and
    // its key and focus helpers are used directly.
    private final ChannelsActivityTest screen = new ChannelsActivityTest();
    private ChannelsActivity a;
    private VideoView video;

    /** A 1600x900 stream with a video and an audio track; remembers the track selected. */
    @Implements(MediaPlayer.class)
    public static class Film extends ShadowMediaPlayer {
        /**
         * Static, so values set by a test reach whatever MediaPlayer the app creates; they also
         * outlive a test, which is why open() resets them.
         */
        static int selected, width, height;

        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() throws Exception {
            // The (int, MediaFormat) constructor is reached through reflection and setAccessible.
            Constructor<MediaPlayer.TrackInfo> track = MediaPlayer.TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
            track.setAccessible(true);
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
            audio.setString(MediaFormat.KEY_LANGUAGE, "eng");
            // Index 0 is video and index 1 an English stereo 48 kHz audio track, so the only audio
            // choice the screen lists is index 1.
            return new MediaPlayer.TrackInfo[] {
                    track.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, new MediaFormat()),
                    track.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, audio)};
        }

        @Implementation
        protected int getVideoWidth() {
            return width;
        }

        @Implementation
        protected int getVideoHeight() {
            return height;
        }

        @Implementation
        protected void selectTrack(int index) {
            // Records the index instead of switching tracks, for tests to read from selected.
            selected = index;
        }
    }

    @Before
    public void open() {
        screen.openFromTheLoginIntent();
        a = screen.activity;
        video = a.findViewById(R.id.video_view);
        // -1 marks no track selected yet. 1600x900 is 16:9, which measures 1000x562 in a 1000-wide
        // frame (1000 × 900 / 1600 = 562.5).
        Film.selected = -1;
        Film.width = 1600;
        Film.height = 900;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A stream request's reply with an address; the address's JSON key is hidden, so it is put where
     *  parseStreamUrl puts it. */
    private void reply(RequestType type, String url) throws Exception {
        // The status says which request the reply answers, streamUrl is written directly, and the
        // screen's onConnected is then called with the parser as if a reply had come.
        ChannelRepository repository = ServiceLocator.getInstance().getResponseParser();
        repository.setStatus(type);
        Field field = ChannelRepository.class.getDeclaredField("streamUrl");
        field.setAccessible(true);
        field.set(repository, url);
        a.onConnected(repository);
        ShadowLooper.idleMainLooper();
    }

    /** Plays a channel stream whose player is then prepared. */
    private void playing() throws Exception {
        reply(RequestType.URL, "http://tv/1");
        // Fires the prepared listener the screen set on the VideoView, as if the stream were
        // ready; under Film the new MediaPlayer reports its tracks and size.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        ShadowLooper.idleMainLooper();
    }

    private void choose(int position) throws Exception {
        // Focuses the channel list, moves its selection and presses the centre key, the remote's
        // way of opening a channel.
        ListView list = ChannelsActivity.getChannelsListView(a);
        screen.focus(list);
        list.setSelection(position);
        screen.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Object menu(int entry) {
        a.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ChannelsActivity.getMenuDialog(a).findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog shown last (its EditText is its own view or has the id given) and presses its OK. */
    private void type(int id, String text) {
        // An id of 0 means the dialog's view set with setView is itself the EditText; any other id
        // is looked up inside the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) (id == 0 ? shadowOf(dialog).getView() : dialog.findViewById(id))).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Replays a drag in order: start tracking, set the progress, then report the change as made by
    // the user; the seek waits for release.
    private void drag(int progress) {
        SeekBar bar = a.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
    }

    private void release() {
        SeekBar bar = a.findViewById(R.id.seek_bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** OK with no code typed: its toast is shown. */
    private void emptyCode() {
        ShadowToast.reset();
        // A single space is typed and the empty-code toast is expected, so blank input counts as
        // no code.
        type(R.id.password, " ");
        assertEquals(a.getString(R.string.parental_code_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a programme of the selected channel's guide. */
    private void clickProgramme() {
        EPGListView guide = ChannelsActivity.getEpgListView(a);
        Program program = new Program();
        // The start time 1000000 is read back later as the base offset of the archive request.
        program.setStartTime(1000000);
        ((ProgramAdapter) guide.getAdapter()).setPrograms(new ArrayList<>(Collections.singletonList(program)));
        // Clicks position 0 without a view, so the guide's click handling works from the position
        // alone.
        guide.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The video frame's size in a 1000x1000 space. */
    private String frame() {
        View frame = a.findViewById(R.id.video_frame);
        // An exact 1000x1000 spec, so a 16:9 video gives 1000x562 and the fill mode gives
        // 1000x1000.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        frame.measure(size, size);
        return frame.getMeasuredWidth() + "x" + frame.getMeasuredHeight();
    }

    @Test
    public void aChannelOrAProgrammeOfItsGuideIsAskedForAndTheReplysAddressPlaysInTheVideoView() throws Exception {
        screen.loadChannels("One", "Two");
        // Choosing position 1 sends exactly one URL request.
        choose(1);
        assertEquals(Arrays.asList(RequestType.URL), screen.sent);
        // the reply as it comes: its address is under a hidden key, so the service's error is shown instead
        screen.reply(RequestType.URL, new JSONObject());
        // The first reply gets no address into the player: no URI is set, and the parser's error
        // message is toasted.
        assertNull(shadowOf(video).getVideoURIString());
        assertEquals(ServiceLocator.getInstance().getResponseParser().getErrorMessage(), ShadowToast.getTextOfLatestToast());
        // With the address written straight into streamUrl, the VideoView takes it and starts.
        reply(RequestType.URL, "http://tv/2");
        assertEquals("http://tv/2", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // the guide of the channel chosen
        screen.sent.clear();
        clickProgramme();
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE), screen.sent);
        // The programme's start time becomes the base offset of the archive stream.
        assertEquals(1000000, a.getBaseOffset());
    }

    @Test
    public void aFilmPlaysInTheExoPlayerWhichThePlayButtonPausesAndAChannelAfterItInTheVideoView() throws Exception {
        // A film address plays in ExoPlayer while the VideoView is stopped.
        reply(RequestType.VOD_FILM_URL, "http://vod/1");
        assertTrue(ChannelsActivity.isExoPlayerActive(a));
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // After 3.5 s the label reads 00:03, so it shows whole seconds only.
        assertEquals("00:03", text(R.id.position));
        a.findViewById(R.id.play_button).performClick();
        // After the play button pauses the film, 2 s of idling leave the position where it was.
        int paused = a.getCurrentPosition();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(paused, a.getCurrentPosition());
        // A live channel after the film switches back to the VideoView.
        reply(RequestType.URL, "http://tv/1");
        assertFalse(ChannelsActivity.isExoPlayerActive(a));
        assertEquals("http://tv/1", shadowOf(video).getVideoURIString());
    }

    @Test
    public void playButtonPausesAndResumesAndTheBarFollowsThePlayer() throws Exception {
        View button = a.findViewById(R.id.play_button);
        // pressed before any stream, it finds the progress updater too
        button.performClick();
        playing();
        // A duration of 600000 ms shows as 10:00 and a position of 60000 ms as 01:00. A progress
        // of 100 at a tenth of the film means the bar spans 1000 steps.
        shadowOf(video).setDuration(600000);
        video.seekTo(60000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("01:00", text(R.id.position));
        assertEquals("10:00", text(R.id.duration));
        assertEquals(100, ((SeekBar) a.findViewById(R.id.seek_bar)).getProgress());
        button.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // While paused the label is not refreshed, so a seek to 2:00 still shows 01:00; after
        // resuming, 10 ms is enough to show 02:00.
        video.seekTo(120000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("01:00", text(R.id.position));
        button.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("02:00", text(R.id.position));
    }

    @Test
    public void draggingTheBarShowsTheTimeReachedAndSeeksThereOnRelease() throws Exception {
        playing();
        shadowOf(video).setDuration(600000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Progress 500 of 1000 on a 10-minute film is 300000 ms. The label shows 05:00 even after
        // a second of updates, and the release seeks there.
        drag(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("05:00", text(R.id.position));
        release();
        assertEquals(300000, video.getCurrentPosition());
        // the position follows the player again
        video.seekTo(310000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("05:10", text(R.id.position));
    }

    @Test
    public void fastForwardAndRewindAddUpOnTheOverlayAndSeekOnceTheKeysStop() throws Exception {
        playing();
        video.seekTo(60000);
        // Three fast-forwards and one rewind net two steps. The overlay shows 01:00 and the player
        // has not moved yet.
        for (int key : new int[] {KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_REWIND}) screen.key(key);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_panel).getVisibility());
        assertEquals("01:00", text(R.id.seek_label));
        assertEquals(60000, video.getCurrentPosition());
        // After 1.5 s without keys the overlay hides and the seek lands at 60000 + 2 × 30000 =
        // 120000 ms, so each step is 30 s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.seek_panel).getVisibility());
        assertEquals(120000, video.getCurrentPosition());
    }

    @Test
    public void fastForwardInTheArchiveAsksForItAgainFromTheTimeReached() throws Exception {
        // An entry with a start time opens as archive.
        screen.loadChannels("One").get(0).setStartTime(1000000);
        choose(0);
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE), screen.sent);
        screen.sent.clear();
        // In the archive, two fast-forwards ask for URL_ARCHIVE again instead of seeking the
        // stream. positionSeconds becomes 2 × 30 = 60, and base plus extra offset becomes 1000000
        // + 60 = 1000060.
        screen.key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        screen.key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(RequestType.URL_ARCHIVE), screen.sent);
        assertEquals(60, a.positionSeconds);
        assertEquals(1000060, a.getBaseOffset() + a.getExtraOffset());
    }

    @Test
    public void aMinuteTypedAfterClickingThePositionSeeksThere() throws Exception {
        playing();
        a.findViewById(R.id.position).performClick();
        // The position dialog's own view is the EditText; 2 minutes is 120000 ms.
        type(0, "2");
        assertEquals(120000, video.getCurrentPosition());
    }

    @Test
    public void aTypedTextThatIsNoNumberMovesNothingAndTheArchiveStopsAtTheProgrammesEnd() throws Exception {
        playing();
        video.seekTo(60000);
        a.findViewById(R.id.position).performClick();
        // "x" is no number, so the position stays at 60000 ms.
        type(0, "x");
        assertEquals(60000, video.getCurrentPosition());

        Channel programme = screen.loadChannels("One").get(0);
        // The programme runs from 1000000 to 1000120, 120 s in all.
        programme.setStartTime(1000000);
        programme.setEndTime(1000120);
        choose(0);
        reply(RequestType.URL_ARCHIVE, "http://tv/archive");
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // After 30 s positionSeconds is 30 within a delta of 1. After 170 s more, 200 s in all, it
        // stops at the programme's end, 120, shown as 02:00.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(30, a.positionSeconds, 1);
        ShadowLooper.idleMainLooper(170, TimeUnit.SECONDS);
        assertEquals(120, a.positionSeconds);
        assertEquals("02:00", text(R.id.position));
    }

    @Test
    @Config(shadows = Film.class)
    public void theAudioTrackChosenIsSelectedAgainOnceTheNextStreamIsReady() throws Exception {
        playing();
        menu(R.id.menu_audio_track);
        // The popup lists only the audio track, which is index 1 in Film's list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
        assertEquals(1, tracks.getChildCount());
        tracks.getChildAt(0).performClick();
        // The 400 ms wait lets the popup close and the track be selected.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        assertEquals(1, Film.selected);
        // selected is reset before the next stream, so the 1 read afterwards comes from the choice
        // being applied again once that stream is prepared.
        Film.selected = -1;
        playing();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, Film.selected);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFilmsTrackListTurnsTheSoundOffLeavesItToThePlayerOrPlaysTheTrackClicked() throws Exception {
        reply(RequestType.VOD_FILM_URL, "http://vod/1");
        DefaultTrackSelector selector = ChannelsActivity.getTrackSelector(a);
        // the stand-in reads no media: the film's audio track as a player maps it
        Format english = new Format("1", "audio/mp4a-latm", 128000, -1, -1, 2, 48000, "eng");
        // Renderer 0 gets an empty group and renderer 1 the single audio format, so renderer 1 is
        // the one the rows act on.
        selector.onTracksMapped(new DefaultTrackSelector.MappedTrackInfo(new TrackGroupArray[] {new TrackGroupArray(), new TrackGroupArray(new Format[] {english})}));
        ViewGroup rows = (ViewGroup) shadowOf((AlertDialog) menu(R.id.menu_audio_track)).getView();
        // Three rows: sound off, left to the player, and the one English track.
        assertEquals(3, rows.getChildCount());
        // The selector's private flags and overrides are read through reflection to see what each
        // row set for renderer 1.
        SparseBooleanArray disabled = (SparseBooleanArray) field(selector, "rendererDisabledFlags");
        SparseArray<Map<TrackGroupArray, SelectionOverride>> overrides = (SparseArray<Map<TrackGroupArray, SelectionOverride>>) field(selector, "selectionOverrides");

        // Row 0 disables renderer 1 and sets no override.
        rows.getChildAt(0).performClick();
        assertTrue(disabled.get(1));
        assertNull(overrides.get(1));
        // Row 2 enables it again and overrides it with group 0, track 0.
        rows.getChildAt(2).performClick();
        assertFalse(disabled.get(1));
        SelectionOverride track = overrides.get(1).get(selector.getCurrentMappedTrackInfo().getTrackGroups(1));
        assertEquals("0/0", track.groupIndex + "/" + track.trackIndex);
        // Row 1 keeps it enabled and drops the override, leaving the pick to the selector.
        rows.getChildAt(1).performClick();
        assertFalse(disabled.get(1));
        assertNull(overrides.get(1));
    }

    @Test
    @Config(shadows = Film.class)
    public void aModeFocusedIsShownAndTheModeClickedStaysForTheNextStreams() throws Exception {
        playing();
        AlertDialog dialog = (AlertDialog) menu(R.id.menu_aspect_ratio);
        RadioGroup modes = dialog.findViewById(R.id.servers);
        // Focus alone previews a mode: child 3 fills the 1000x1000 space and shows the fill name.
        modes.getChildAt(3).requestFocus();
        assertEquals("1000x1000", frame());
        assertEquals(a.getString(R.string.surface_fill), text(R.id.aspect_text));
        modes.getChildAt(0).performClick();
        // the dialog's timer closes it and applies the mode from a thread of its own
        for (int i = 0; i < 250 && !frame().equals("1000x562"); i++, ShadowLooper.idleMainLooper()) Thread.sleep(20);
        assertFalse(dialog.isShowing());
        assertEquals("1000x562", frame());

        // a mode only focused is gone with the next stream
        modes = ((AlertDialog) menu(R.id.menu_aspect_ratio)).findViewById(R.id.servers);
        modes.getChildAt(3).requestFocus();
        // Dismissed without a click, the focused mode still shows until the next stream, which
        // goes back to the mode clicked.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("1000x1000", frame());
        playing();
        assertEquals("1000x562", frame());
    }

    @Test
    @Config(shadows = Film.class)
    public void eachAspectModeGivesItsShapeAndName() throws Exception {
        playing();
        RadioGroup modes = ((AlertDialog) menu(R.id.menu_aspect_ratio)).findViewById(R.id.servers);
        // the names of modes 4 to 7 are hidden; only "fill" drops the video's own shape
        int[] names = {R.string.surface_best_fit, R.string.surface_fit_horizontal, R.string.surface_fit_vertical,
                R.string.surface_fill, 0, 0, 0, 0, R.string.surface_original};
        // For each of the nine modes, focus alone updates the label and the frame. Only index 3
        // fills the square; the rest keep 1000x562.
        for (int i = 0; i < names.length; i++) {
            modes.getChildAt(i).requestFocus();
            assertEquals(names[i] == 0 ? "" : a.getString(names[i]), text(R.id.aspect_text));
            assertEquals(i == 3 ? "1000x1000" : "1000x562", frame());
        }
    }

    @Test
    @Config(shadows = Film.class)
    public void eachOfTheModesWithHiddenNamesIsItsOwnAndTheDialogOpensOnTheModeChosen() throws Exception {
        playing();
        for (int i = 4; i <= 7; i++) {
            // Clicks each of modes 4 to 7, waits for the dialog's timer to close it plus 50 ms,
            // and reopens it. The checked id equals the index, so each button's id is its
            // position.
            AlertDialog dialog = (AlertDialog) menu(R.id.menu_aspect_ratio);
            ((RadioGroup) dialog.findViewById(R.id.servers)).getChildAt(i).performClick();
            for (int n = 0; n < 250 && dialog.isShowing(); n++, ShadowLooper.idleMainLooper()) Thread.sleep(20);
            Thread.sleep(50);
            RadioGroup modes = ((AlertDialog) menu(R.id.menu_aspect_ratio)).findViewById(R.id.servers);
            assertEquals(i, modes.getCheckedRadioButtonId());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    @Config(shadows = Film.class, qualifiers = "w1280dp-h720dp")
    public void fitWidthFitHeightAndOriginalSizeSizeThePictureFromTheScreenOrTheVideo() throws Exception {
        // The frame's parent is measured at 1280x720. A 720x576 video gives best fit 900x720 (720
        // × 1.25), fit width 1280x1024, fit height 900x720 and original 720x576. A 2400x1000 video
        // gives 1280x533 (1280 / 2.4) for best fit and fit width, 1728x720 (720 × 2.4) for fit
        // height, and 2400x1000 for original.
        View frame = a.findViewById(R.id.video_frame), screen = (View) frame.getParent();
        // modes 0 (best fit), 1 (fit width), 2 (fit height), 8 (original): a 720x576 video, then a wide one
        int[][] videos = {{720, 576, 900, 720, 1280, 1024, 900, 720, 720, 576},
                {2400, 1000, 1280, 533, 1280, 533, 1728, 720, 2400, 1000}};
        int[] modes = {0, 1, 2, 8};
        for (int[] video : videos) {
            Film.width = video[0];
            Film.height = video[1];
            playing();
            RadioGroup buttons = ((AlertDialog) menu(R.id.menu_aspect_ratio)).findViewById(R.id.servers);
            for (int i = 0; i < modes.length; i++) {
                buttons.getChildAt(modes[i]).requestFocus();
                screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
                // Each row holds the video size first, then one pair per mode: mode i's width at 2
                // + 2i and height at 3 + 2i.
                assertEquals(video[2 + 2 * i] + "x" + video[3 + 2 * i], frame.getMeasuredWidth() + "x" + frame.getMeasuredHeight());
            }
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void aProtectedChannelAsksForTheParentalCodeAndIsAskedForWithIt() throws Exception {
        screen.loadChannels("One").get(0).setProtected(true);
        // A protected channel sends nothing until a code is typed, then one URL_PROTECTED request.
        choose(0);
        assertTrue(screen.sent.isEmpty());
        type(R.id.password, "1234");
        assertEquals(Arrays.asList(RequestType.URL_PROTECTED), screen.sent);
    }

    @Test
    public void anEmptyCodeIsRefusedAndACodeForAProgrammeOrTheArchiveAsksForTheProtectedArchive() throws Exception {
        ArrayList<Channel> all = screen.loadChannels("One", "Two");
        all.get(0).setProtected(true);
        all.get(1).setProtected(true);
        all.get(1).setStartTime(1000000);
        // a live channel, an archive entry, a programme of the guide of the channel chosen
        choose(0);
        // Each of the three ways in refuses a blank code with its toast and sends no request.
        emptyCode();
        choose(1);
        emptyCode();
        clickProgramme();
        emptyCode();
        assertTrue(screen.sent.isEmpty());

        // A code typed for the guide programme sends the protected archive request.
        clickProgramme();
        type(R.id.password, "42");
        // The stored code is emptied, so the archive entry asks for a code again; its request is
        // the second URL_PROTECTED_ARCHIVE.
        ChannelsActivity.setParentalCode(a, "");
        choose(1);
        type(R.id.password, "42");
        assertEquals(Arrays.asList(RequestType.URL_PROTECTED_ARCHIVE, RequestType.URL_PROTECTED_ARCHIVE), screen.sent);
    }
}
