/*
 * Drives the video library screen of ChannelsActivity under Robolectric. Setup opens the library
 * through the menu. Each test then feeds ServiceLocator hand-built JSON replies through
 * handleResponse and checks the widgets and the order of request types the screen produced. The
 * recorder listener on the shared ServiceLocator appends the parser's status each time it is told
 * of a disconnect, so sent grows as the screen works. Tests clear sent to count only what follows.
 * Async tasks run inline, and the main looper is idled after every action so posted UI work is
 * done before each assertion.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.CodeName;
import com.media.PobedaTVBox.service.JsonPostTask;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.ServiceLocator;
import com.media.PobedaTVBox.service.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The video library, opened from the main screen's menu; the service's replies are handed in as JsonPostTask does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class VideoLibraryTest {

    // The singleton the screen talks to; reply() pushes responses into it directly instead of over
    // the network.
    private final ServiceLocator service = ServiceLocator.getInstance();
    /** The requests the screen sent, in order (their address is hidden, so each comes back without a reply). */
    private final List<RequestType> sent = new ArrayList<>();
    // Forwards both events to the activity so the screen still reacts to them. On a disconnect it
    // first records the parser's status, which the tests treat as the type of the request just
    // ended.
    private final ServiceListener recorder = new ServiceListener() {
        public void onConnected(MediaSource source) {
            activity.onConnected(source);
        }

        public void onDisconnected(MediaSource source) {
            sent.add(service.getResponseParser().getStatus());
            activity.onDisconnected(source);
        }
    };
    private ChannelsActivity activity;
    // Genre list: four fixed entries come first, then the genres the service returns (see the
    // first test).
    private ListView genres;
    // Film cells, plus the next-page and previous-page cells when another page exists.
    private GridView grid;
    // One entry per page of the current listing; choosing one requests that page.
    private ListView pages;

    @Before
    public void openTheLibraryFromTheMenu() throws Exception {
        // Runs AsyncTasks on the calling thread, so background work has finished when the call
        // that starts it returns and no test needs to wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sets the VOD favourites at the start of every test, because the registry is a singleton
        // and the favourites test changes it.
        FavoritesRegistry.getInstance().setItems("", ChannelType.VOD);
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        activity = Robolectric.buildActivity(ChannelsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)).setup().get();
        genres = activity.findViewById(R.id.vod_groups_list);
        grid = activity.findViewById(R.id.vod_grid);
        pages = activity.findViewById(R.id.vod_pages);
        // Set only once the activity exists, so requests made during startup are not recorded;
        // after setup the first test finds only the init request.
        service.setListener(recorder);
        // Opens the menu dialog and then its VOD entry. Idling after each click lets the dialog
        // show and the entry's posted work run before the next step.
        activity.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ChannelsActivity.getMenuDialog(activity).findViewById(R.id.menu_vod).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A reply whose data sits under the hidden keys that the parsers read. It holds none of ServiceLocator's own
     *  hidden keys (error, update time), as a reply without an error does, nor those of the classes given. */
    private static JSONObject data(String json, Class<?>... without) throws JSONException {
        return new Data(json, without);
    }

    // Single quotes let tests write JSON inside Java strings. has() answers according to who calls
    // it, found from the stack, so chosen classes see a reply as empty while its values stay
    // readable through the getters.
    static class Data extends JSONObject {
        private final Class<?>[] without;

        Data(String json, Class<?>... without) throws JSONException {
            // Every single quote becomes a double quote, so no value written this way can contain
            // an apostrophe.
            super(json.replace('\'', '"'));
            this.without = without;
        }

        @Override
        public boolean has(String name) {
            // Frame 0 is this method and frame 1 its direct caller. Only a class that calls has()
            // itself is recognised, not one that reaches it through another method.
            String asker = new Throwable().getStackTrace()[1].getClassName();
            for (Class<?> type : without) if (asker.equals(type.getName())) return false;
            // Every has() from ServiceLocator gets false, whatever the name. The getters are not
            // overridden, so a value fetched without asking has() first is still returned.
            return !asker.equals(ServiceLocator.class.getName()) && super.has(name);
        }
    }

    // Hands the JSON to ServiceLocator as if the given request had returned it. The task only
    // carries the request type and is not executed here. The idle lets the UI work posted by the
    // response finish.
    private void reply(RequestType request, JSONObject json) throws Exception {
        service.handleResponse(new JsonPostTask(service, request, ""), json);
        ShadowLooper.idleMainLooper();
    }

    // Reads the parser's current status directly, not through sent; the film tests use it as the
    // type of the latest request.
    private RequestType last() {
        return service.getResponseParser().getStatus();
    }

    // Replays the two startup replies that the first test checks step by step, leaving the genres
    // loaded and the selected genre's films requested. Clearing sent afterwards lets each test
    // count only its own requests.
    private void loadGenres() throws Exception {
        reply(RequestType.VOD_INIT, data("{}"));
        reply(RequestType.VOD_GET_MOVIES_DATA, data("{'': {'': [{'': 7}]}}"));
        sent.clear();
    }

    /** A page of films: the reply carries no page counts (ChannelRepository finds none of its keys there). */
    private void showFilms(String films) throws Exception {
        reply(RequestType.VOD_MOVIES_GENRE, data("{'': " + films + "}", ChannelRepository.class));
        sent.clear();
    }

    // Fires the item-click listener with no view and the position doubling as the id, then idles
    // so whatever the click posts has run.
    private static void click(AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The latest dialog of the given class shown (a request shows its progress dialog over it). */
    private static <T extends Dialog> T shown(Class<T> type) {
        // found is overwritten on each match, so the last matching dialog in show order wins; the
        // result is null if no dialog of that class was shown.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog)) found = type.cast(dialog);
        return found;
    }

    // Builds a fresh cell from the adapter with no view to reuse, so the title can be read even
    // though the grid is never laid out.
    private static String title(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void libraryOpensOnTheGenresAfterTheFixedEntriesAndAGenreChosenAsksForItsFilms() throws Exception {
        // Opening the library sends only the init request.
        assertEquals(Arrays.asList(RequestType.VOD_INIT), sent);
        reply(RequestType.VOD_INIT, data("{}"));
        // The init reply makes the screen ask for the movies data next.
        assertEquals(Arrays.asList(RequestType.VOD_INIT, RequestType.VOD_GET_MOVIES_DATA), sent);
        reply(RequestType.VOD_GET_MOVIES_DATA, data("{'': {'': [{'': 7}]}}"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vod_panel).getVisibility());
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < genres.getCount(); i++) codes.add(((CodeName) genres.getItemAtPosition(i)).getCode());
        // The four fixed entries come first in this order, then the service's genre 7. The later
        // tests show that selecting position 1 opens the search dialog and position 2 requests the
        // favourites.
        assertEquals(Arrays.asList(6000, 6003, 6007, 6004, 7), codes);
        // Loading the genres also requests the films of the selected entry.
        assertEquals(RequestType.VOD_MOVIES_GENRE, sent.get(sent.size() - 1));
        assertEquals(3, activity.menuMode);
        sent.clear();
        // Selecting an entry, not clicking it, is what loads it: selecting position 4 (genre 7)
        // sends one films request.
        genres.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(RequestType.VOD_MOVIES_GENRE), sent);
    }

    @Test
    public void gridTurnsThePageWithItsNextAndPreviousCellsAndThePageListOpensThePageChosen() throws Exception {
        loadGenres();
        reply(RequestType.VOD_MOVIES_GENRE, data("{'': {'': 0}}"));
        // After this reply the grid's only cell is the next-page cell, and the page list has one
        // entry.
        assertEquals(1, grid.getCount());
        assertEquals(activity.getString(R.string.next_page), title(grid, 0));
        assertEquals(1, pages.getCount());
        // Clicking the next-page cell moves to page 2 and sends a films request, counted in sent
        // below.
        click(grid, 0);
        assertEquals(2, ChannelsActivity.getPage(activity));
        reply(RequestType.VOD_MOVIES_GENRE, data("{'': {'': 2}}"));
        // On page 2 the first cell is the previous-page cell, and clicking it returns to page 1.
        assertEquals(activity.getString(R.string.prev_page), title(grid, 0));
        click(grid, 0);
        assertEquals(1, ChannelsActivity.getPage(activity));
        // Choosing page entry 0 sends the third films request.
        click(pages, 0);
        assertEquals(Arrays.asList(RequestType.VOD_MOVIES_GENRE, RequestType.VOD_MOVIES_GENRE, RequestType.VOD_MOVIES_GENRE), sent);
        // the last of three pages (5 films, 2 a page): the paging keys are all the one hidden key, so its numbers
        // are answered in the order parseVideos reads them
        Iterator<Integer> paging = Arrays.asList(2, 5, 3).iterator();
        // Any getJSONObject call returns an object that claims every key and hands out 2, 5, 3
        // from getInt in turn. A fourth getInt would make the iterator throw
        // NoSuchElementException, so this also checks that exactly three numbers are read.
        reply(RequestType.VOD_MOVIES_GENRE, new Data("{'': {}}") {
            @Override
            public JSONObject getJSONObject(String name) {
                return new JSONObject() {
                    public boolean has(String key) { return true; }
                    public int getInt(String key) { return paging.next(); }
                };
            }
        });
        assertEquals(activity.getString(R.string.prev_page), title(grid, 0));
        // Being on page 3 of 3 puts the previous-page cell first and gives the page list three
        // entries.
        assertEquals(3, pages.getCount());
    }

    @Test
    public void pageKeyOpensThePageDialogWhoseOkOpensThePageAndWhoseArrowsTurnRoundTheEnds() throws Exception {
        loadGenres();
        // An empty reply still leaves the library open, ready for the page key.
        reply(RequestType.VOD_MOVIES_GENRE, data("{}"));
        // Drops anything that reply triggered, so only the page dialog's request is counted below.
        sent.clear();
        // The N key, sent to the activity, opens the page dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // ENTER on key-up acts as OK: the dialog closes and the page is requested.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(RequestType.VOD_MOVIES_GENRE), sent);
        // three pages: past the last comes the first, before the first the last
        TextView label = new TextView(activity);
        // Built directly, with 3 pages and a throwaway label, to test wrapping. Each pair in steps
        // is a key and the page expected after it: from page 3, RIGHT wraps to 1, LEFT from 1
        // wraps to 3, and LEFT again gives 2.
        PageKeyListener keys = new PageKeyListener(activity, 3, label);
        ChannelsActivity.setPage(activity, 3);
        int[] steps = {KeyEvent.KEYCODE_DPAD_RIGHT, 1, KeyEvent.KEYCODE_DPAD_LEFT, 3, KeyEvent.KEYCODE_DPAD_LEFT, 2};
        for (int i = 0; i < steps.length; i += 2) {
            keys.onKey(dialog, steps[i], new KeyEvent(KeyEvent.ACTION_UP, steps[i]));
            assertEquals(steps[i + 1], ChannelsActivity.getPage(activity));
        }
        // The label ends showing the last page reached, 2, formatted with the vod_page string.
        assertEquals(String.format(activity.getString(R.string.vod_page), 2), label.getText().toString());
    }

    @Test
    public void searchEntryAsksForTextOfMoreThanTwoLettersThenSearchesAndPagesTheResults() throws Exception {
        loadGenres();
        // Position 1 opens the search text dialog instead of loading films.
        genres.setSelection(1);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is the focused view inside the dialog's custom view, so the field has
        // focus when the dialog opens.
        EditText input = (EditText) dialog.findViewById(android.R.id.custom).findFocus();
        // Refused although it has five characters: only its two letters count, so the short-search
        // toast shows and nothing is sent.
        input.setText(" a b ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.search_string_short), ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        // Three letters are enough, and one films request goes out.
        input.setText("abc");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(RequestType.VOD_MOVIES_GENRE), sent);
        reply(RequestType.VOD_MOVIES_GENRE, data("{'': {'': 0}}"));
        // Search results page like a genre: the next-page cell moves to page 2 and sends another
        // films request.
        click(grid, 0);
        assertEquals(2, ChannelsActivity.getPage(activity));
        assertEquals(Arrays.asList(RequestType.VOD_MOVIES_GENRE, RequestType.VOD_MOVIES_GENRE), sent);
    }

    @Test
    public void filmChosenShowsItsDetailsThenItsFilesAndTheFileChosenGoesToThePlayer() throws Exception {
        loadGenres();
        showFilms("[{'': 9}]");
        // The grid cell shows the film's title, 9.
        assertEquals("9", title(grid, 0));
        // Clicking a film opens PlayVideoFileDialog and requests that film's data.
        click(grid, 0);
        PlayVideoFileDialog dialog = shown(PlayVideoFileDialog.class);
        assertTrue(dialog.isShowing());
        assertEquals(RequestType.VOD_FILM_DATA, last());
        reply(RequestType.VOD_FILM_DATA, data("{'': [{'': 5}, {'': 6}]}"));
        ListView files = PlayVideoFileDialog.getListView(dialog);
        List<String> titles = new ArrayList<>();
        // Items that are not Video (null) are skipped, so only the file titles are compared.
        for (int i = 0; i < files.getCount(); i++)
            if (files.getItemAtPosition(i) != null) titles.add(((Video) files.getItemAtPosition(i)).getTitle());
        assertEquals(Arrays.asList("5", "6"), titles);
        // Choosing a file closes the dialog and asks for that file's address.
        click(files, 1);
        assertFalse(dialog.isShowing());
        assertEquals(RequestType.VOD_FILM_URL, last());
        reply(RequestType.VOD_FILM_URL, data("{'': 'http://host/film'}", ChannelRepository.class));
        // The address reply is what turns the player on.
        assertTrue(ChannelsActivity.isExoPlayerActive(activity));
    }

    @Test
    public void lockedFilmAsksForTheParentalCodeAndPlaysOnlyWithOne() throws Exception {
        loadGenres();
        showFilms("[{'': 1}]");
        click(grid, 0);
        PlayVideoFileDialog files = shown(PlayVideoFileDialog.class);
        reply(RequestType.VOD_FILM_DATA, data("{'': [{'': 5}]}"));
        // Choosing this film's file opens a parental-code dialog instead of requesting the
        // address.
        click(PlayVideoFileDialog.getListView(files), 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = ask.findViewById(R.id.password);
        // The code field has focus as soon as the dialog opens.
        assertTrue(password.isFocused());
        // OK with the field empty shows the empty-code toast and sends nothing, so the latest
        // request is still the film data.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.parental_code_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(RequestType.VOD_FILM_DATA, last());
        // With a code entered, OK requests the address and the activity keeps the code.
        password.setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RequestType.VOD_FILM_URL, last());
        assertEquals("1234", ChannelsActivity.getParentalCode(activity));
    }

    @Test
    public void favouritesEntryLoadsTheFavouriteIdsThenTheirFilmsAndALongPressTakesOneOutOrPutsItBack() throws Exception {
        loadGenres();
        // Position 2 is the favourites entry; it first asks for the favourite ids.
        genres.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(RequestType.VOD_FAVORITES_INIT), sent);
        // The ids arrive as one comma-separated string. After it, 9 is in the registry and the
        // favourites' films are requested.
        reply(RequestType.VOD_FAVORITES_INIT, data("{'': '5,9'}"));
        assertTrue(FavoritesRegistry.getInstance().containsItem(9, ChannelType.VOD));
        assertEquals(Arrays.asList(RequestType.VOD_FAVORITES_INIT, RequestType.VOD_MOVIES_GENRE), sent);
        showFilms("[{'': 9}]");
        // A long press on film 9, a favourite, removes it from the registry at once and sends a
        // delete update.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(FavoritesRegistry.getInstance().containsItem(9, ChannelType.VOD));
        assertEquals(Arrays.asList(RequestType.VOD_FAVORITES_UPDATE_DELETE), sent);
        // The reply to the delete makes the screen reload the favourite ids.
        reply(RequestType.VOD_FAVORITES_UPDATE_DELETE, data("{}"));
        assertEquals(RequestType.VOD_FAVORITES_INIT, sent.get(sent.size() - 1));
        // A second long press, now on a film that is not a favourite, adds it back and sends an
        // add update.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(FavoritesRegistry.getInstance().containsItem(9, ChannelType.VOD));
        assertEquals(RequestType.VOD_FAVORITES_UPDATE_ADD, sent.get(sent.size() - 1));
    }

    @Test
    public void genreListWrapsRoundItsEndsAndItsBackToTvEntryShowsTheChannelListsAgain() throws Exception {
        loadGenres();
        // Focus and a selection at 0 set where the key presses start.
        genres.requestFocus();
        genres.setSelection(0);
        ShadowLooper.idleMainLooper();
        // UP on the first entry wraps to the last, position 4 (genre 7).
        genres.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        ShadowLooper.idleMainLooper();
        assertEquals(4, genres.getSelectedItemPosition());
        // DOWN from the last entry wraps round, and landing on position 0 closes the library:
        // menuMode returns to 0, the VOD panel hides and the channel list shows again.
        genres.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.menuMode);
        assertEquals(View.GONE, activity.findViewById(R.id.vod_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channels_list).getVisibility());
    }
}
