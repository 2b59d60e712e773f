/*
 * The activity builds the list panel, the video views, four message handlers and the adapters in
 * onCreate, then makes itself the listener of the ServiceLocator singleton and asks for the
 * channel list. Every request to the service replies through onConnected, which picks its action
 * from the status of the repository's last reply. Channels, the selected and the playing channel,
 * currentChannelId, playbackMode and positionSeconds are shared by the list, the guide and
 * playback code. Many static accessors taking the activity let the listener and runnable classes
 * read and change that state. Streams play in the VideoView, or in an ExoPlayer when a track
 * selector is set.
 */
package com.media.PobedaTVBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.media.PobedaTVBox.adapter.ChannelListAdapter;
import com.media.PobedaTVBox.adapter.DayAdapter;
import com.media.PobedaTVBox.adapter.GroupAdapter;
import com.media.PobedaTVBox.adapter.PageAdapter;
import com.media.PobedaTVBox.adapter.ProgramAdapter;
import com.media.PobedaTVBox.adapter.VodGridAdapter;
import com.media.PobedaTVBox.adapter.VodGroupsAdapter;
import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.ChannelGroup;
import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.CodeName;
import com.media.PobedaTVBox.service.KeyCodes;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.PendingChannelSwitch;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.service.ServiceLocator;
import com.media.PobedaTVBox.service.Video;
import com.media.PobedaTVBox.utils.AspectOverlay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * The main screen: the video with the list panel (groups, channels of the chosen group, programme guide)
 * over it, the playback controls and the dialogs of the menu.
 */
@SuppressWarnings("deprecation")
public class ChannelsActivity extends Activity implements ServiceListener, MediaPlayer.OnPreparedListener, ActionCallback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    // opaque branch flags, never set (LoginActivity only counts stateCounter up): callers test them against 0
    // to pick the branch they take
    public static int controlFlag;
    public static int branchFlag;
    public static int flowFlag;
    public static int pauseFlag;
    public static int stateCounter;

    /**
     * Static, so it belongs to the class rather than to one screen; startStream clears it for
     * every new stream, and setPaused changes it from outside.
     */
    private static boolean paused;

    /** group code of the list shown (5675/5677 lists have a header row) */
    public int listMode = 5668;
    /** 1 = play the selected channel while scrolling */
    public int previewMode = 1;
    /** 3 = the video library is shown */
    public int menuMode;
    /** 2 = the position ticks by itself (archive), 3 = the position comes from the player */
    public int playbackMode;
    /**
     * Seconds from the start of the programme in the archive; playArchive, switchChannel and
     * seekTo set it, and onTick caps it at durationSeconds when that is not 0.
     */
    public int positionSeconds;
    public int durationSeconds;

    /**
     * The ServiceLocator singleton, fetched again by initService on resume and on an activity
     * result.
     */
    private ServiceLocator service;
    /**
     * Replies are read from here; initService resets it to the service's parser, and onConnected
     * replaces it with the source handed in.
     */
    private ChannelRepository repository;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Keeps registration and unregistration paired: unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean receiverRegistered;

    /**
     * Made while the activity is constructed on the main thread, so it runs progress updates and
     * the posted dialogs there.
     */
    private final Handler handler = new Handler();
    /**
     * Message 1 serves both the zap delay and the 60-second refresh of current programmes, so the
     * removeMessages(1) in zap also drops a pending refresh.
     */
    private Handler zapHandler;
    /**
     * Message 1, sent 1.5 s after the last digit typed on the channel list, ends the typing
     * through ListNumberTimeoutCallback.
     */
    private Handler numberHandler;
    /**
     * onPrepared sends the MediaPlayer here as message 1, for PlayerPreparedCallback.
     */
    private Handler playerHandler;
    /**
     * Message 2, sent 1.5 s after the last fast-forward or rewind press, goes to SeekHandler.
     */
    private Handler seekHandler;

    private View menuPanel;
    private VideoView videoView;
    private ChannelsListView channelsList;
    private GroupsListView groupsList;
    private EPGListView epgList;
    private DayInArchiveListView dayList;
    private FavoriteProgramButton favoriteButton;
    private SeekBar seekBar;
    private TextView positionView;
    private TextView durationView;
    private View seekBackground;
    private View seekPanel;
    private ImageView seekIcon;
    private TextView seekLabel;
    private ProgressBar seekProgress;

    private ChannelListAdapter channelAdapter;
    private ProgramAdapter programAdapter;
    private DayAdapter dayAdapter;
    private TvDatabase database;
    private GroupAdapter groupAdapter;
    /**
     * The rows shown, header rows included for 5675 and 5677, so list positions index this list
     * directly; selectGroup replaces it on every change of group.
     */
    private ArrayList<Channel> channels = new ArrayList<Channel>();
    private GroupDialog groupDialog;
    private MainMenuDialog menuDialog;
    private ChannelNavigator navigator;

    /**
     * Cycles 0, 1, 2 with the sort key; any non-zero value sorts the group with
     * ChannelNameComparator.
     */
    private int sortOrder;
    /**
     * While set, playChannel and refreshList do nothing.
     */
    private boolean fastScrolling;
    /**
     * Set when a digit is typed on the channel list; changed elsewhere through setBusy.
     */
    private boolean busy;
    /**
     * True from the first channel-list request until showGroupList or onDisconnected; canShowMenu
     * is false meanwhile.
     */
    private boolean loading;
    /**
     * Set when code is about to move a list's selection to a new position; the selection listeners
     * read and clear it through isIgnoringSelection and setIgnoringSelection.
     */
    private boolean ignoringSelection;
    /**
     * Keeps case 8 of onConnected from queuing a second 60-second refresh while one is pending.
     */
    private boolean updateScheduled;
    /**
     * -1 until something plays; isChannelChanged compares against it, and selectGroup checks the
     * row that carries it.
     */
    private int currentChannelId = -1;
    /**
     * The row the guide and the favourite button refer to.
     */
    private Channel selectedChannel;
    /**
     * The channel opened last, possibly a copy carrying a programme's start and end; getBaseOffset
     * and getDuration read its times.
     */
    private Channel playingChannel;
    /**
     * 1 when the channel opened carries a start time (archive), otherwise 0.
     */
    private int channelPlayMode;
    private int programMode;
    /**
     * Empty until a code is entered; a protected channel or programme asks for it only while it is
     * empty.
     */
    private String parentalCode = "";
    private int pendingChannelId = -1;
    /**
     * The chosen guide day per channel id, as a day start in seconds; a channel with no entry
     * shows the day of now.
     */
    private HashMap<Integer, Long> dayStartByKey = new HashMap<Integer, Long>();

    // zapping with channel up/down: the pending list position, applied by ZapMessageCallback
    private int zapPosition = -1;
    private long zapStartTime;
    private int zapCount;
    // typing a number on the channel list: ListNumberTimeoutCallback ends it
    private int typedNumber;
    private long typingStartTime;

    // playback
    private PlaybackProgressUpdater progressUpdater;
    /**
     * True from the first fast-forward or rewind press; read and cleared through isSeeking and
     * setSeeking.
     */
    private boolean seeking;
    /**
     * Sum of the presses in a burst, ±30 each: FF, FF, RW gives 30.
     */
    private int seekSeconds;
    /**
     * 0 means no burst is running; the first press records the time.
     */
    private long seekStartTime;
    /**
     * Set when the VideoView starts a stream; cleared only through setWaitingForPlayer.
     */
    private boolean waitingForPlayer;
    /**
     * The VideoView's prepared player; null while the ExoPlayer plays, so MediaPlayer track and
     * size code skips it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * -1 means none chosen; otherwise it is restored on each newly prepared player.
     */
    private int audioTrack = -1;
    /**
     * Non-null exactly while a film plays in the ExoPlayer; isExoPlayerActive tests only this.
     */
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer exoPlayer;
    /**
     * The mode saved from the aspect dialog, applied again to every player that becomes ready.
     */
    private int aspectRatio;

    // video library
    private int page = -1;
    private int pendingRequest;
    /**
     * The library genre whose pages openPage asks for; 6003 means a search with searchQuery.
     */
    private int vodGenre;
    private String searchQuery = "";
    private View vodPanel;
    private VODGroupsListView vodGroupsList;
    private GridView vodGrid;
    private VODPageListView vodPages;
    private VodGroupsAdapter vodGroupsAdapter;
    private VodGridAdapter vodGridAdapter;
    private PageAdapter pageAdapter;
    private AspectOverlay aspectOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView, so the views inflate with it.
        super.onCreate(savedInstanceState);
        // Theme numbers 1 to 9 other than 4 pick their theme; 4 and any other value get
        // Theme_Factor4.
        switch (AppUtils.getThemeNumber(getApplicationContext())) {
            case 1: setTheme(R.style.Theme_Factor1);
                break;
            case 2: setTheme(R.style.Theme_Factor2);
                break;
            case 3: setTheme(R.style.Theme_Factor3);
                break;
            case 5: setTheme(R.style.Theme_Factor5);
                break;
            case 6: setTheme(R.style.Theme_Factor6);
                break;
            case 7: setTheme(R.style.Theme_Factor7);
                break;
            case 8: setTheme(R.style.Theme_Factor8);
                break;
            case 9: setTheme(R.style.Theme_Factor9);
                break;
            default: setTheme(R.style.Theme_Factor4);
        }
        setContentView(R.layout.channels);
        menuPanel = findViewById(R.id.menu_panel);
        videoView = (VideoView) findViewById(R.id.video_view);
        channelsList = (ChannelsListView) findViewById(R.id.channels_list);
        groupsList = (GroupsListView) findViewById(R.id.groups_list);
        epgList = (EPGListView) findViewById(R.id.epg_list);
        dayList = (DayInArchiveListView) findViewById(R.id.day_list);
        favoriteButton = (FavoriteProgramButton) findViewById(R.id.favorite_program);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        positionView = (TextView) findViewById(R.id.position);
        durationView = (TextView) findViewById(R.id.duration);
        seekBackground = findViewById(R.id.seek_background);
        seekPanel = findViewById(R.id.seek_panel);
        seekIcon = (ImageView) findViewById(R.id.seek_icon);
        seekLabel = (TextView) findViewById(R.id.seek_label);
        seekProgress = (ProgressBar) findViewById(R.id.seek_progress);
        vodPanel = findViewById(R.id.vod_panel);
        vodGroupsList = (VODGroupsListView) findViewById(R.id.vod_groups_list);
        vodGrid = (GridView) findViewById(R.id.vod_grid);
        vodPages = (VODPageListView) findViewById(R.id.vod_pages);
        aspectOverlay = new AspectOverlay((TextView) findViewById(R.id.aspect_text), this, this);

        // Made before any request is sent, since reply and player paths send messages to them.
        zapHandler = new Handler(new ZapMessageCallback(this));
        numberHandler = new Handler(new ListNumberTimeoutCallback(this));
        playerHandler = new Handler(new PlayerPreparedCallback(this));
        seekHandler = new Handler(new SeekHandler(this));
        progressUpdater = new PlaybackProgressUpdater(this);

        // The adapter starts on the same list object as channels; selectGroup hands it each new
        // list.
        channelAdapter = new ChannelListAdapter(this, channels);
        channelsList.setAdapter(channelAdapter);
        groupAdapter = new GroupAdapter(this, new ArrayList<ChannelGroup>());
        groupsList.setAdapter(groupAdapter);
        groupsList.setOnItemSelectedListener(new GroupSelectionListener(this));
        programAdapter = new ProgramAdapter(this, new ArrayList<Program>());
        epgList.setAdapter(programAdapter);
        epgList.setOnItemClickListener(this);
        epgList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFavoriteState((Program) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                showFavoriteState(null);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavoriteProgram();
            }
        });
        dayAdapter = new DayAdapter(this, archiveDays());
        dayList.setAdapter(dayAdapter);
        dayList.setOnItemClickListener(this);
        channelsList.setOnItemClickListener(this);
        vodGroupsAdapter = new VodGroupsAdapter(this, new ArrayList<CodeName>());
        vodGroupsList.setAdapter(vodGroupsAdapter);
        vodGroupsList.setOnItemSelectedListener(new VodGenreSelectionListener(this));
        vodGridAdapter = new VodGridAdapter(this, new ArrayList<Video>());
        vodGrid.setAdapter(vodGridAdapter);
        vodGrid.setOnItemClickListener(this);
        vodGrid.setOnItemLongClickListener(this);
        pageAdapter = new PageAdapter(this, new ArrayList<Integer>());
        vodPages.setAdapter(pageAdapter);
        vodPages.setOnItemClickListener(this);

        // Progress is in thousandths of the duration; refreshProgress scales the buffer percentage
        // to match, so 50 % becomes 500.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        positionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeekInput();
            }
        });
        findViewById(R.id.play_button).setOnClickListener(new PlayButtonClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new MenuButtonClickListener(this));
        findViewById(R.id.controls_button).setOnClickListener(new ControlClickListener(this));
        channelsList.setOnFocusChangeListener(new ActivityFocusListener(this));
        navigator = new ChannelNavigator(this);
        // The navigator returns false from onTouch, so the VideoView still handles the touch, and
        // VideoClickListener still gets the click.
        videoView.setOnTouchListener(navigator);
        videoView.setOnClickListener(new VideoClickListener(this));
        videoView.setOnPreparedListener(this);

        // The singleton calls back into this screen; onDestroy clears the reference again.
        PendingChannelSwitch.getInstance().setActivity(this);
        // The service is attached and listening before the request below, whose reply arrives
        // through onConnected.
        initService();
        connectivityReceiver = new ConnectivityReceiver(this);
        registerConnectivityReceiver();
        // restarted by ChannelsRestartTask: the list is already loaded
        if (getIntent().getBooleanExtra(ChannelsRestartTask.EXTRA_KEY, false)) {
            service.requestChannelList(false);
        } else {
            // Only the first load blocks the menu, through canShowMenu.
            loading = true;
            service.requestChannelListFirstTime();
        }
    }

    private void initService() {
        // Run on create, resume and activity result, so this screen is the service's listener
        // again after another screen held it.
        service = ServiceLocator.getInstance();
        service.attach(this);
        service.setListener(this);
        repository = service.getResponseParser();
    }

    private void registerConnectivityReceiver() {
        if (!receiverRegistered) {
            // Network changes go to ConnectivityReceiver only between onResume and onPause.
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initService();
        registerConnectivityReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on every pause and registered again by onResume.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's reference first, so no switch reaches a destroyed screen.
        PendingChannelSwitch.getInstance().setActivity(null);
        progressUpdater.stop();
        videoView.stopPlayback();
        // The store is opened only on first use, so it may be null here.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initService();
        // AppSettings' result: a new font size restarts the screen in it, other changed settings reload the list
        if (data != null && data.getBooleanExtra(AppSettings.STRINGS[10], false)) {
            recreate();
            return;
        }
        // Any other result refreshes the list, and reloads it when AppSettings' result sets the
        // flag in STRINGS[8].
        refresh(data != null && data.getBooleanExtra(AppSettings.STRINGS[8], false));
    }

    // ---- replies of the service ----

    @Override
    public void onConnected(MediaSource source) {
        // Only a ChannelRepository carries the replies read below; any other source shows the
        // internal-error toast and is ignored.
        if (!(source instanceof ChannelRepository)) {
            Toast.makeText(this, getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
            return;
        }
        repository = (ChannelRepository) source;
        // The ordinal of the reply's status indexes MenuSwitchMaps.requestTypeMap, and the number
        // found there picks the case; numbers not listed do nothing.
        switch (MenuSwitchMaps.requestTypeMap[repository.getStatus().ordinal()]) {
            // Cases 1 to 5 play the URL in the reply.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                startStream(repository.getStreamUrl());
                break;
            case 6:
                break;
            // Case 7 closes the screen.
            case 7:
                finish();
                break;
            case 8:
                // Case 8 redraws the channel rows with the data just parsed.
                channelAdapter.notifyDataSetChanged();
                // the next refresh of the current programmes
                if (!updateScheduled) {
                    // Once queued, no second refresh is queued until updateScheduled is cleared
                    // through setUpdateScheduled.
                    updateScheduled = true;
                    zapHandler.sendEmptyMessageDelayed(1, 60000);
                }
                break;
            case 9:
                showGroupList();
                break;
            // Case 10 also asks for the favourites after showing the groups.
            case 10:
                showGroupList();
                service.requestFavoritesGet();
                break;
            case 11:
                // the day asked for with the store open is kept there
                database.saveProgramList(selectedChannel.getChannelId(), dayStartByKey.get(selectedChannel.getChannelId()), repository.getPrograms());
            // Case 11 has no break and runs on into this case, so a stored day is shown as well.
            case 12:
                showPrograms(repository.getPrograms());
                break;
            case 13:
                // Case 13 adds the current programmes to the channel rows.
                channelAdapter.addPrograms(repository.getPrograms());
                channelAdapter.notifyDataSetChanged();
                break;
            case 14:
                // the genres: the list starts on its first entry, the grid on the first genre
                showVodPanel(true);
                // Set only when setSelection(0) will actually move the selection.
                ignoringSelection = vodGroupsList.getSelectedItemPosition() != 0;
                vodGroupsAdapter.setGroups(repository.getCategories());
                vodGroupsList.setSelection(0);
                vodGroupsList.requestFocus();
                // Opens page 1 of genre 5672 through selectVodGenre.
                selectVodGenre(this, 5672);
                break;
            case 15:
                // Case 15 asks for the films of genre 5672 with page -1.
                service.requestVodMoviesData(5672, -1);
                break;
            case 16:
                // Case 16 replaces the grid and builds the page list 1..page count: a count of 3
                // gives [1, 2, 3], and a count of 0 gives an empty list.
                vodGridAdapter.clearVideos();
                vodGridAdapter.addAll(repository.getVideos());
                ArrayList<Integer> pages = new ArrayList<Integer>();
                for (int i = 1; i <= repository.getPageCount(); i++) {
                    pages.add(i);
                }
                pageAdapter.setPages(pages);
                // The row of the current page is checked.
                vodPages.setItemChecked(pageAdapter.indexOfPage(page), true);
                break;
            case 17:
                // Case 17 asks genre 6008 for the current page.
                service.requestVodGenre(6008, page);
                break;
            case 18:
            case 19:
                // Cases 18 and 19 reload the current page only while genre 6007 is shown.
                if (vodGenre == 6007) {
                    openPage(this, page);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisconnected(MediaSource source) {
        // A lost source ends the loading state, so the menu can open, and stops the guide spinner;
        // the source is then initialised again with this screen.
        loading = false;
        epgList.setLoading(false);
        source.init(this);
    }

    private void showGroupList() {
        loading = false;
        groupAdapter.setGroups(repository.getGroups());
        // The last group saved is used while listMode is still the default 5668; otherwise the
        // group already shown stays, for example after a refresh.
        int code = AppUtils.getLastGroup(getApplicationContext());
        if (listMode != 5668) {
            code = listMode;
        }
        int position = groupAdapter.findPositionById(code);
        // the list tells of a new selection only; this one is chosen below
        ignoringSelection = position != groupsList.getSelectedItemPosition();
        groupsList.setSelection(position);
        // The group code of the row chosen, or 5668 when there are no groups.
        selectGroup(groupAdapter.getCount() > 0 ? groupAdapter.getItem(position).getPosition() : 5668);
        // a group chosen in the groups list keeps the focus there; a new list puts it on the channels
        new Thread(new ActivityHolder(this, new Handler())).start();
        // The panel opens on every new group list.
        showMenu(this);
    }

    /**
     * The rows of a group code: 5669 gathers every available channel marked favourite, each once
     * by equals; any other code copies the channels of the first group whose position equals it,
     * so sorting never reorders the group. An unknown code gives an empty list.
     */
    private ArrayList<Channel> channelsOfGroup(int code) {
        switch (code) {
            case 5669:
                ArrayList<Channel> favorites = new ArrayList<Channel>();
                for (Channel channel : repository.getAvailableChannels()) {
                    if (channel.isFavorite() && !favorites.contains(channel)) {
                        favorites.add(channel);
                    }
                }
                return favorites;
            default:
                for (ChannelGroup group : repository.getGroups()) {
                    if (group.getPosition() == code) {
                        return new ArrayList<Channel>(group.getChannels());
                    }
                }
                return new ArrayList<Channel>();
        }
    }

    // ---- channel list ----

    public void selectGroup(int code) {
        // 5672 switches the panel to the video library and leaves listMode and the channel list as
        // they were, so showList(5673) can return to them.
        if (code == 5672) {
            menuMode = 3;
            service.requestVodInit();
            return;
        }
        menuMode = 0;
        showVodPanel(false);
        listMode = code;
        channels = channelsOfGroup(code);
        if (sortOrder != 0) {
            Collections.sort(channels, new ChannelNameComparator(this));
        }
        channelAdapter.setChannels(channels);
        // the recent programmes are the store's, a header row over each day's
        if (code == 5677 && openDatabase() != null) {
            channelAdapter.addPrograms(database.getPrograms(ProgramOrder.ORDER_BY_BEGIN_DESC));
            channels = channelAdapter.getChannels();
        }
        // the favourite programmes too, from the store
        if (code == 5675 && openDatabase() != null) {
            channelAdapter.addEpgEntries(database.getSchedules(ProgramOrder.ORDER_BY_BEGIN_DESC));
            channels = channelAdapter.getChannels();
        }
        channelAdapter.notifyDataSetChanged();
        // Header lists start looking at row 1, so the header is never checked; the first row
        // carrying currentChannelId wins, otherwise the first row. For example, with [header, A,
        // B] and B playing, row 2 is checked.
        int position = (code == 5675 || code == 5677) ? 1 : 0;
        for (int i = position; i < channels.size(); i++) {
            if (channels.get(i).getChannelId() == currentChannelId) {
                position = i;
                break;
            }
        }
        // An empty list, or a header alone, checks nothing.
        if (channels.size() > position) {
            checkPosition(position);
        }
        // Asks for the current programmes of the rows just shown.
        refreshList(this);
    }

    static void selectVodGenre(ChannelsActivity a, int code) {
        // 6000 returns to the TV lists, and 6003 opens the search dialog without changing
        // vodGenre; any other code becomes the genre and opens its page 1.
        if (code == 6000) {
            a.showList(5673);
            return;
        }
        if (code == 6003) {
            a.showSearchDialog();
            return;
        }
        a.vodGenre = code;
        openPage(a, 1);
    }

    public boolean isMenuVisible() {
        return menuPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setFastScrolling(boolean fast) {
        fastScrolling = fast;
    }

    /**
     * Compares the long id with the int id of the channel opened last; true while nothing has
     * played yet (-1), unless the id is also -1.
     */
    public boolean isChannelChanged(long id) {
        return id != currentChannelId;
    }

    public void selectChannel(Channel channel) {
        selectedChannel = channel;
    }

    public void playChannel(Channel channel) {
        // While fast scrolling, nothing is opened.
        if (fastScrolling) {
            return;
        }
        // Set before the code dialog, so the list and isChannelChanged already point at this
        // channel while the code is asked for.
        playingChannel = channel;
        currentChannelId = channel.getChannelId();
        channelPlayMode = channel.getStartTime() != 0 ? 1 : 0;
        // A protected channel without a code goes through the dialog, whose OK listener carries on
        // with the channel.
        if (channel.isProtected() && parentalCode.equals("")) {
            askParentalCode(channel);
            return;
        }
        openChannel(this, channel, channelPlayMode);
    }

    private void askParentalCode(Channel channel) {
        View view = getLayoutInflater().inflate(R.layout.parental_code, null);
        ((EditText) view.findViewById(R.id.password)).setOnEditorActionListener(new EnterKeyEditorListener(this));
        // The OK listener depends on whether the channel carries a start time (archive) or not;
        // Cancel goes to ParentalCodeCancelListener.
        new AlertDialog.Builder(this).setTitle(R.string.parental_code).setView(view)
                .setPositiveButton(android.R.string.ok, channel.getStartTime() != 0
                        ? new ParentalCodeClickListener(this, view, new StringBuilder(), channel)
                        : new ChannelPasswordClickListener(this, view, new StringBuilder(), channel))
                .setNegativeButton(R.string.cancel, new ParentalCodeCancelListener(this)).show();
    }

    /** The favourites action on a channel: asks first, unless the user chose not to be asked. */
    static void confirmFavoriteToggle(ChannelsActivity a, Channel channel) {
        // The preference defaults to true, which means asking; once unchecked, the toggle is done
        // at once.
        if (!PreferenceManager.getDefaultSharedPreferences(a.getBaseContext()).getBoolean(FavoriteToggleListener.PREF_KEY, true)) {
            toggleFavoriteChannel(a, channel.getChannelId());
            return;
        }
        CheckBox checkBox = new CheckBox(a);
        checkBox.setText(R.string.do_not_ask);
        // The message reads as removing or adding from the channel's current favourite state.
        AlertDialog.Builder builder = new ConfirmDialogBuilder(a, a).setTitle(channel.getName())
                .setMessage(channel.isFavorite() ? R.string.favorites_remove : R.string.favorites_add).setView(checkBox);
        if (a.listMode == 5669) {
            // the favourites list itself: the row goes away
            checkBox.setOnCheckedChangeListener(new FavoritesDoNotAskCheckedListener(a));
            // The selected row position is handed over, so the favourites list can be rebuilt
            // around it.
            builder.setPositiveButton(R.string.yes, new PrefCheckClickListener(a, checkBox, a.channelsList.getSelectedItemPosition()))
                    .setNegativeButton(R.string.no, new FavoritesListNoClickListener(a));
        } else {
            checkBox.setOnCheckedChangeListener(new DoNotAskCheckedListener(a));
            builder.setPositiveButton(R.string.yes, new FavoriteToggleListener(a, checkBox, channel))
                    .setNegativeButton(R.string.no, new ConfirmNoClickListener(a));
        }
        // The dialog is posted to the handler and shown after the current event has been handled.
        a.handler.post(new ShowDialogTask(a, builder.create()));
    }

    /** Adds the channel to the favourites or takes it out, and sends the new list. */
    static void toggleFavoriteChannel(ChannelsActivity a, long id) {
        // An id the repository does not know is ignored.
        Channel channel = a.repository.findChannelById(id);
        if (channel == null) {
            return;
        }
        // The registry is updated first; its result, true when added, becomes the channel's flag;
        // then the server is sent the new list and the rows are redrawn.
        a.repository.setChannelEnabled(channel.getChannelId(), toggleFavorite(channel.getChannelId(), ChannelType.TV));
        a.service.requestFavoritesUpdate();
        a.channelAdapter.notifyDataSetChanged();
    }

    /** Adds the id to the favourites of its type or takes it out; true = added. */
    private static boolean toggleFavorite(int id, ChannelType type) {
        // Ids are kept per type, so a TV id and a VOD id of the same value do not collide.
        boolean add = !FavoritesRegistry.getInstance().containsItem(id, type);
        if (add) {
            FavoritesRegistry.getInstance().addItem(id, type);
        } else {
            FavoritesRegistry.getInstance().removeItem(id, type);
        }
        return add;
    }

    static void refreshAfterToggle(ChannelsActivity a, int position) {
        // A position outside the list is ignored.
        if (position < 0 || position >= a.channels.size()) {
            return;
        }
        toggleFavoriteChannel(a, a.channels.get(position).getChannelId());
        // Rebuilding the favourites list drops the row whose favourite was removed.
        a.selectGroup(a.listMode);
        if (a.channels.size() > 0) {
            // The selection is clamped to the shorter list: removing row 4 of 5 leaves 4 rows, and
            // row 3 is selected.
            a.channelsList.setSelection(Math.min(position, a.channels.size() - 1));
        }
    }

    /** Plays a channel: 0 = live, 1 = from the start time it carries (archive). */
    static void openChannel(ChannelsActivity a, Channel channel, int mode) {
        a.playingChannel = channel;
        a.currentChannelId = channel.getChannelId();
        // Archive only when the mode asks for it and the channel carries a start time; otherwise
        // live, with playbackMode 0. Either way the URL arrives through onConnected.
        if (mode == 1 && channel.getStartTime() != 0) {
            a.playArchive(channel.getChannelId(), channel.getStartTime(), channel.isProtected(), a.parentalCode);
        } else {
            a.playbackMode = 0;
            a.service.requestUrl(channel.getChannelId(), channel.isProtected(), a.parentalCode);
        }
    }

    static int getChannelPlayMode(ChannelsActivity a) {
        return a.channelPlayMode;
    }

    private void startStream(String url) {
        // A null or empty URL shows the repository's error message and leaves the current stream
        // playing.
        if (url == null || url.equals("")) {
            Toast.makeText(this, repository.getErrorMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        paused = false;
        // Any ExoPlayer stream is stopped before the next one starts, whichever player plays it.
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        // a film plays in the ExoPlayer, whose track selector offers its tracks; channels and archive in the VideoView
        trackSelector = repository.getStatus() == RequestType.VOD_FILM_URL ? new DefaultTrackSelector() : null;
        // Decided by the selector set on the line above.
        if (isExoPlayerActive(this)) {
            videoView.stopPlayback();
            // A new ExoPlayer is built for every film on the new selector.
            exoPlayer = new SimpleExoPlayer(trackSelector);
            exoPlayer.prepare(((App) getApplication()).createDataSourceFactory(null), Uri.parse(url));
            exoPlayer.setPlayWhenReady(true);
            // the ExoPlayer is ready once prepared, without a MediaPlayer
            onMediaPlayerReady(this, null);
            return;
        }
        // The VideoView reports readiness through onPrepared.
        waitingForPlayer = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player goes to playerHandler as the message's object, so PlayerPreparedCallback
        // handles it from the handler's queue.
        playerHandler.sendMessage(playerHandler.obtainMessage(1, mp));
    }

    public void focusChannels() {
        channelsList.requestFocus();
        channelsList.setFocusLocked(false);
    }

    /** The channel with the number typed, or null; a text that is not a number gives -1. */
    public Channel findChannel(String text) {
        long number;
        try {
            number = Long.valueOf(text);
        } catch (NumberFormatException e) {
            number = -1L;
        }
        // A -1 from text that is not a number is looked up like any other code.
        return repository.findChannelByCode(number);
    }

    static void goToChannelNumber(ChannelsActivity a, long number) {
        // -1 stands for text that was not a number and is not looked up.
        Channel channel = number == -1L ? null : a.findChannel(String.valueOf(number));
        if (channel == null) {
            Toast.makeText(a, a.getResources().getString(R.string.channel_not_found), Toast.LENGTH_LONG).show();
            return;
        }
        int position = a.channels.indexOf(channel);
        // A channel outside the group shown switches to group 5668 and is looked up again; if
        // still absent, the position stays -1 and the channel plays with no row checked.
        if (position == -1) {
            a.selectGroup(5668);
            position = a.channels.indexOf(channel);
        }
        a.playListed(position, channel);
    }

    /** Marks the channel at the list position (-1 = not in the list) and plays it. */
    private void playListed(int position, Channel channel) {
        if (position != -1) {
            checkPosition(position);
        }
        selectChannel(channel);
        playChannel(channel);
    }

    private void checkPosition(int position) {
        // Checks the row and scrolls the list to it.
        channelsList.setItemChecked(position, true);
        channelsList.setSelection(position);
    }

    /**
     * Opens with the digit pressed already in the field and the cursor after it; the label under
     * the field shows the channel the number names, through ChannelNameWatcher.
     */
    private void showChannelNumberDialog(int digit) {
        View layout = getLayoutInflater().inflate(R.layout.channel_select_dlg, null);
        EditText input = (EditText) layout.findViewById(R.id.channel);
        TextView label = new TextView(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(layout);
        box.addView(label);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.channel_number).setView(box).create();
        input.addTextChangedListener(new ChannelNameWatcher(this, label, input));
        input.setOnKeyListener(new ChannelNumberKeyListener(this, input, dialog));
        input.setOnEditorActionListener(new SearchEditorActionListener(this));
        input.setText(String.valueOf(digit));
        input.setSelection(input.getText().length());
        // Posted in this order, so the focus request runs after the dialog is shown.
        handler.post(new ShowDialogRunnable(this, dialog));
        handler.post(new EditTextFocusRunnable(this, input));
    }

    private void showChannelNumberInput() {
        new ChannelNumberDialog(this) {
            @Override
            public void onChannelNumberEntered(long channelNumber) {
                goToChannelNumber(ChannelsActivity.this, channelNumber);
            }
        }.show();
    }

    static int getSortOrder(ChannelsActivity a) {
        return a.sortOrder;
    }

    /** Asks for the current programmes of the channels shown. */
    static void refreshList(ChannelsActivity a) {
        // Nothing is asked while fast scrolling or for an empty list.
        if (a.fastScrolling || a.channels.isEmpty()) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (Channel channel : a.channels) {
            // Rows with id -1 are skipped and each id is sent once: ids 5, 7, 5, -1 send [5, 7].
            if (channel.getChannelId() != -1 && !ids.contains(channel.getChannelId())) {
                ids.add(channel.getChannelId());
            }
        }
        a.service.requestEpgCurrent(ids);
    }

    static ChannelsListView getChannelsListView(ChannelsActivity a) {
        return a.channelsList;
    }

    static GroupsListView getGroupsListView(ChannelsActivity a) {
        return a.groupsList;
    }

    static boolean isIgnoringSelection(ChannelsActivity a) {
        return a.ignoringSelection;
    }

    static void setIgnoringSelection(ChannelsActivity a, boolean ignoring) {
        a.ignoringSelection = ignoring;
    }

    static boolean isLoading(ChannelsActivity a) {
        return a.loading;
    }

    static int getPendingChannelId(ChannelsActivity a) {
        return a.pendingChannelId;
    }

    static GroupDialog getGroupDialog(ChannelsActivity a) {
        return a.groupDialog;
    }

    /** Video library action of the menu. */
    static void showVideoLibrary(ChannelsActivity a) {
        a.selectGroup(5672);
        showMenu(a);
    }

    private void showGroupDialog() {
        // Kept in the field so that closeMenu can dismiss it.
        groupDialog = new GroupDialog(this, repository.getGroups(), listMode);
        groupDialog.show();
    }

    // ---- zapping and number keys ----

    static void setUpdateScheduled(ChannelsActivity a, boolean scheduled) {
        a.updateScheduled = scheduled;
    }

    static Handler getHandler(ChannelsActivity a) {
        return a.handler;
    }

    static int getZapPosition(ChannelsActivity a) {
        return a.zapPosition;
    }

    /** Plays the channel at the list position reached by zapping. */
    static void playZapPosition(ChannelsActivity a, int position) {
        // Resets the burst, so the next press starts again from the playing channel.
        a.zapPosition = -1;
        if (position < 0 || position >= a.channels.size()) {
            return;
        }
        a.playListed(position, a.channels.get(position));
    }

    static void setZapStartTime(ChannelsActivity a, long time) {
        a.zapStartTime = time;
    }

    static void setZapCount(ChannelsActivity a, int count) {
        a.zapCount = count;
    }

    static void setBusy(ChannelsActivity a, boolean isBusy) {
        a.busy = isBusy;
    }

    static void setTypingStartTime(ChannelsActivity a, long time) {
        a.typingStartTime = time;
    }

    static void setTypedNumber(ChannelsActivity a, int number) {
        a.typedNumber = number;
    }

    void zap(int step) {
        // With no rows there is nothing to zap to.
        if (channels.isEmpty()) {
            return;
        }
        // Progress updates stop while zapping.
        handler.removeCallbacks(progressUpdater);
        // The first press of a burst starts from the playing channel, or row 0 if it is not in the
        // list.
        if (zapPosition == -1) {
            zapPosition = Math.max(channels.indexOf(playingChannel), 0);
            zapStartTime = System.currentTimeMillis();
        }
        zapCount++;
        // Wraps both ways: with 10 rows, 0 with -1 gives (0 - 1 + 10) % 10 = 9, and 9 with +1
        // gives 0.
        zapPosition = (zapPosition + step + channels.size()) % channels.size();
        Toast.makeText(this, channels.get(zapPosition).getName(), Toast.LENGTH_SHORT).show();
        updateScheduled = true;
        // Each press restarts the 1-second delay, so only the position where the presses stop is
        // played, by ZapMessageCallback.
        zapHandler.removeMessages(1);
        zapHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void typeListNumber(int digit) {
        handler.removeCallbacks(progressUpdater);
        busy = true;
        typingStartTime = System.currentTimeMillis();
        // Digits accumulate, 1 then 2 giving 12, until typedNumber is reset through
        // setTypedNumber.
        typedNumber = typedNumber * 10 + digit;
        // The first row with that number is checked; with no match the selection stays.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getNumber() == typedNumber) {
                checkPosition(i);
                break;
            }
        }
        // Each digit restarts the 1.5-second timeout.
        numberHandler.removeMessages(1);
        numberHandler.sendEmptyMessageDelayed(1, 1500);
    }

    // ---- keys ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sorting works only with the panel open, the channel list focused and no number being
        // typed; it cycles 0, 1, 2 and rebuilds the list.
        if (KeyCodes.isSortOrderKey(keyCode) && isMenuVisible() && channelsList.isFocused() && typedNumber == 0) {
            sortOrder = (sortOrder + 1) % 3;
            selectGroup(listMode);
            return true;
        }
        // A digit with the panel hidden opens the number dialog; with the channels focused it
        // types a list number; otherwise it falls through to the later checks and to super.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (!isMenuVisible()) {
                showChannelNumberDialog(keyCode - KeyEvent.KEYCODE_0);
                return true;
            }
            if (channelsList.isFocused()) {
                typeListNumber(keyCode - KeyEvent.KEYCODE_0);
                return true;
            }
        }
        // Channel up is +1, channel down -1.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            zap(keyCode == KeyEvent.KEYCODE_CHANNEL_UP ? 1 : -1);
            return true;
        }
        // the remote's number-entry key (Enter and OK click the video, which shows the panel)
        if (keyCode == KeyEvent.KEYCODE_TV_NUMBER_ENTRY && !isMenuVisible()) {
            showChannelNumberInput();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isMenuVisible()) {
            if (channelsList.isFocused()) {
                // The runnable gets a Handler made here on the main thread, through which it can
                // post back from its worker thread.
                new Thread(new ChannelsHandlerRunnable(this, new Handler())).start();
                return true;
            }
            if (epgList.isFocused()) {
                new Thread(new FocusPostRunnable(this, new Handler())).start();
                return true;
            }
        }
        // Right on a channel opens that channel's guide.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isMenuVisible() && channelsList.isFocused()
                && channelsList.getSelectedItem() != null) {
            selectChannel((Channel) channelsList.getSelectedItem());
            showGuide(this);
            return true;
        }
        // OK opens the panel when it is hidden, or plays the focused channel.
        if (KeyCodes.isOkKey(keyCode)) {
            if (!isMenuVisible()) {
                showMenu(this);
                return true;
            }
            if (channelsList.isFocused() && channelsList.getSelectedItem() != null) {
                Channel channel = (Channel) channelsList.getSelectedItem();
                selectChannel(channel);
                playChannel(channel);
                return true;
            }
        }
        // Page keys open the page dialog only while the library is shown in the open panel.
        if ((KeyCodes.isPageUpKey(keyCode) || KeyCodes.isPageDownKey(keyCode)) && menuMode == 3 && isMenuVisible()) {
            showPageDialog();
            return true;
        }
        if (KeyCodes.isMenuKey(keyCode)) {
            // Menu on the groups list opens the group dialog; anywhere else it opens the main
            // menu.
            if (isMenuVisible() && groupsList.isFocused()) {
                showGroupDialog();
            } else {
                openMenu();
            }
            return true;
        }
        // Back only closes the open panel; with the panel hidden, super gives the default back
        // handling.
        if (KeyCodes.isBackKey(keyCode) && isMenuVisible()) {
            hideMenu();
            return true;
        }
        if (KeyCodes.isPlayPauseKey(keyCode)) {
            findViewById(R.id.play_button).performClick();
            return true;
        }
        // Fast-forward and rewind move in 30-second steps through seekBy.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            seekBy(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? 30 : -30);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- menu ----

    public void openMenu() {
        menuDialog = new MainMenuDialog(this);
        menuDialog.setOnCancelListener(new MainMenuCancelListener(this));
        menuDialog.show();
    }

    public boolean canShowMenu() {
        return !isMenuVisible() && !loading;
    }

    static void showMenu(ChannelsActivity a) {
        // The panel appears at once; PostChannelsRunnable runs on a worker thread with a Handler
        // made on the main thread.
        a.menuPanel.setVisibility(View.VISIBLE);
        new Thread(new PostChannelsRunnable(a, new Handler())).start();
    }

    public void hideMenu() {
        menuPanel.setVisibility(View.GONE);
        // Focus goes back to the video, whose click listener shows the panel again.
        videoView.requestFocus();
    }

    static void closeMenu(ChannelsActivity a) {
        // Either dialog may never have been created.
        if (a.menuDialog != null) {
            a.menuDialog.dismiss();
        }
        if (a.groupDialog != null) {
            a.groupDialog.dismiss();
        }
        a.hideMenu();
    }

    /** Switches the screen to the list with the given code (5673 = back to the TV channels). */
    public void showList(int code) {
        // Back to TV: selectGroup(5672) never changed listMode, so it still holds the last TV
        // group.
        if (code == 5673) {
            menuMode = 0;
            page = -1;
            selectGroup(listMode);
        } else {
            selectGroup(code);
        }
        showMenu(this);
    }

    static MainMenuDialog getMenuDialog(ChannelsActivity a) {
        return a.menuDialog;
    }

    /** Settings action of the menu. */
    static void openSettings(ChannelsActivity a) {
        // Request code 1; the result is handled in onActivityResult.
        a.startActivityForResult(new Intent(a, AppSettings.class), 1);
    }

    /** Font size action of the menu. */
    static void showFontSizeDialog(ChannelsActivity a) {
        com.media.PobedaTVBox.service.DialogHolder state = new com.media.PobedaTVBox.service.DialogHolder();
        // The holder gets the dialog returned by show(), so the dialog's own tasks can dismiss it
        // later.
        state.setDialog(new RestartDialog(a, a, state, AppUtils.getThemeName(a)).show());
    }

    /** Aspect ratio action of the menu. */
    static void showAspectRatioDialog(ChannelsActivity a) {
        com.media.PobedaTVBox.service.DialogHolder state = new com.media.PobedaTVBox.service.DialogHolder();
        // The dialog starts from the mode saved last.
        state.setDialog(new ChannelAspectDialog(a, a, state, a.aspectRatio).show());
    }

    public void onControlClicked() {
        if (isMenuVisible()) {
            hideMenu();
        } else {
            showMenu(this);
        }
    }

    static void handleFocusLost(ChannelsActivity a) {
        // the view that takes the focus has it already when the channels lose it
        if (a.isMenuVisible() && !a.groupsList.isFocused() && !a.epgList.isFocused()) {
            new Thread(new HandlerPostRunnable(a, new Handler())).start();
        }
    }

    public void exit() {
        // Logout is requested before the screen closes.
        service.requestLogout();
        finish();
    }

    public void refresh(boolean reload) {
        service.requestChannelList(reload);
    }

    // ---- programme guide ----

    static EPGListView getEpgListView(ChannelsActivity a) {
        return a.epgList;
    }

    static Channel getSelectedChannel(ChannelsActivity a) {
        return a.selectedChannel;
    }

    static HashMap<Integer, Long> getDayStartByKey(ChannelsActivity a) {
        return a.dayStartByKey;
    }

    static void loadEpg(ChannelsActivity a) {
        if (a.selectedChannel == null) {
            return;
        }
        // A day start in seconds; the day list finds its row by milliseconds, hence the factor of
        // 1000.
        long start = a.shownDay();
        int id = a.selectedChannel.getChannelId();
        a.epgList.setLoading(true);
        a.dayList.setItemChecked(a.dayAdapter.findPosition(start * 1000L), true);
        // a day the store holds is shown from it; without the store the day is asked for to be shown only
        if (a.openDatabase() == null) {
            a.service.requestEpgNoDatabase(id, start);
        } else if (a.database.programsExist(id, start)) {
            a.showPrograms(a.database.getProgramsForChannel(id, start));
        } else {
            a.service.requestEpg(id, start);
        }
    }

    /** The local store, opened the first time the guide asks for it; null while it cannot be opened. */
    private TvDatabase openDatabase() {
        if (database == null) {
            try {
                // A failure leaves the store null, so the next call tries again.
                database = new TvDatabase(this).open();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    /** The days of the archive, the oldest first: the two weeks up to today. */
    private static ArrayList<Date> archiveDays() {
        ArrayList<Date> days = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppUtils.startOfDay(new Date()));
        // Today minus 13 days, then 14 days up to and including today.
        calendar.add(Calendar.DAY_OF_MONTH, -13);
        for (int i = 0; i < 14; i++) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public void loadEpg(long dayStart) {
        if (selectedChannel == null) {
            return;
        }
        // Remembered per channel, so going back to a channel shows the day last chosen for it.
        dayStartByKey.put(selectedChannel.getChannelId(), dayStart);
        loadEpg(this);
    }

    public void loadPreviousDay() {
        shiftDay(-1);
    }

    public void loadNextDay() {
        shiftDay(1);
    }

    /** The day before or after the one shown, from its start: days of 23 or 25 hours (DST) are not skipped. */
    private void shiftDay(int days) {
        if (selectedChannel == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppUtils.startOfDayFromSeconds(shownDay()));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Milliseconds to seconds, the unit dayStartByKey holds.
        loadEpg(calendar.getTimeInMillis() / 1000L);
    }

    /** The start of the day shown for the selected channel (now, until one is chosen), in seconds. */
    private long shownDay() {
        Long day = dayStartByKey.get(selectedChannel.getChannelId());
        // With no day chosen this is now, not a day start.
        return day != null ? day : System.currentTimeMillis() / 1000L;
    }

    public void scrollEpgToCurrent() {
        // The programme running now; with none found the guide does not move.
        Program program = programAdapter.findProgramAt(System.currentTimeMillis() / 1000L);
        if (program != null) {
            int position = programAdapter.findIndexByStart(program.getStartTime());
            programAdapter.setSelectedIndex(position);
            epgList.setItemChecked(position, true);
            epgList.setSelection(position);
        }
    }

    public void refreshView() {
        channelAdapter.notifyDataSetChanged();
        programAdapter.notifyDataSetChanged();
    }

    private void showPrograms(ArrayList<Program> programs) {
        epgList.setLoading(false);
        programAdapter.setPrograms(programs);
        programAdapter.notifyDataSetChanged();
        epgList.applyScrollMode();
        // Runs ChannelsListCallback only while the guide holds the focus.
        if (epgList.hasFocus()) {
            new Thread(new ChannelsListCallback(this, new Handler())).start();
        }
    }

    /** Shows the guide of the selected channel. */
    static void showGuide(ChannelsActivity a) {
        new Thread(new ChannelsPostRunnable(a, new Handler())).start();
    }

    static void playProgram(ChannelsActivity a, int channelId, long start) {
        Channel channel = a.repository.findChannelById(channelId);
        if (channel == null) {
            return;
        }
        // A copy carries the start time, so the repository's channel keeps none.
        Channel program = new Channel(channel);
        program.setStartTime(start);
        openChannel(a, program, 1);
    }

    /** An entry of the favourite programmes chosen: played after asking, unless the user chose not to be asked. */
    static void playProgram(ChannelsActivity a, Channel entry) {
        // The preference defaults to true, which means asking first.
        if (!PreferenceManager.getDefaultSharedPreferences(a.getBaseContext()).getBoolean(SaveCheckboxPreferenceListener.preferenceKey, true)) {
            playProgram(a, entry.getChannelId(), entry.getStartTime());
            return;
        }
        EpgProgram program = new EpgProgram();
        program.setChannelId(entry.getChannelId());
        program.setStartTime(entry.getStartTime());
        CheckBox checkBox = new CheckBox(a);
        checkBox.setText(R.string.do_not_ask);
        checkBox.setOnCheckedChangeListener(new DoNotAskCheckedListener(a));
        AlertDialog.Builder builder = new ConfirmDialogBuilder(a, a).setTitle(entry.getName()).setMessage(R.string.play_program).setView(checkBox)
                .setPositiveButton(R.string.yes, new SaveCheckboxPreferenceListener(a, checkBox, program))
                .setNegativeButton(R.string.no, new ConfirmNoClickListener(a));
        a.handler.post(new ShowDialogTask(a, builder.create()));
    }

    /** The programme selected in the guide on the favourite button, the star on while the store keeps it. */
    private void showFavoriteState(Program program) {
        favoriteButton.setProgram(program);
        if (program != null && selectedChannel != null && openDatabase() != null
                && database.scheduleExists(selectedChannel.getChannelId(), program.getStartTime())) {
            favoriteButton.showFavoriteIcon();
        } else {
            favoriteButton.showDefaultIcon();
        }
    }

    /** The favourite button clicked: its programme is kept in the store, or taken out if it was kept. */
    private void toggleFavoriteProgram() {
        Program program = favoriteButton.getProgram();
        if (program == null || selectedChannel == null || openDatabase() == null) {
            return;
        }
        // A stored programme is keyed by channel id and start time.
        if (database.scheduleExists(selectedChannel.getChannelId(), program.getStartTime())) {
            database.deleteFavorite(selectedChannel.getChannelId(), program.getStartTime());
        } else {
            EpgProgram entry = new EpgProgram();
            entry.setChannelId(selectedChannel.getChannelId());
            entry.setStartTime(program.getStartTime());
            entry.setEndTime(program.getEndTime());
            entry.setTitle(program.getTitle());
            database.saveSchedule(entry);
        }
        showFavoriteState(program);
    }

    public void showProgram(Program program, int mode) {
        // The mode is stored even when no channel is selected.
        programMode = mode;
        if (selectedChannel == null) {
            return;
        }
        // the programme played is kept in the store for the recent programmes (5677)
        if (openDatabase() != null) {
            database.saveProgram(selectedChannel.getChannelId(), program.getStartTime(), program.getEndTime(), System.currentTimeMillis() / 1000L, program.getTitle());
        }
        // The copy carries start and end, so getDuration can use their difference in archive mode.
        Channel item = new Channel(selectedChannel);
        item.setStartTime(program.getStartTime());
        item.setEndTime(program.getEndTime());
        openChannel(this, item, mode);
    }

    static int getProgramMode(ChannelsActivity a) {
        return a.programMode;
    }

    // ---- parental code ----

    static void setParentalCode(ChannelsActivity a, String code) {
        a.parentalCode = code;
    }

    static void setPendingChannelId(ChannelsActivity a, int id) {
        a.pendingChannelId = id;
    }

    static String getParentalCode(ChannelsActivity a) {
        return a.parentalCode;
    }

    public void playArchive(int channelId, long start, boolean protectedChannel, String code) {
        currentChannelId = channelId;
        // Archive mode, from the programme's start.
        playbackMode = 2;
        positionSeconds = 0;
        service.requestArchiveUrl(channelId, start, protectedChannel, code);
    }

    // ---- archive, seek and player ----

    public void switchChannel(int channelIndex, long position, long offset, boolean protectedChannel) {
        // An index outside the list is ignored.
        if (channelIndex < 0 || channelIndex >= channels.size()) {
            return;
        }
        Channel channel = channels.get(channelIndex);
        currentChannelId = channel.getChannelId();
        playbackMode = 2;
        // Seconds from the start of the programme playing: start 1000, position 1000 and offset
        // 300 give 300.
        positionSeconds = (int) (position + offset - getBaseOffset());
        service.requestArchiveUrl(channel.getChannelId(), position + offset, protectedChannel, parentalCode);
    }

    public long getBaseOffset() {
        // 0 while nothing has played.
        return playingChannel != null ? playingChannel.getStartTime() : 0L;
    }

    public long getExtraOffset() {
        return positionSeconds;
    }

    static VideoView getPlayer(ChannelsActivity a) {
        return a.videoView;
    }

    static int getDuration(ChannelsActivity a, VideoView player) {
        // In the archive, the programme's length wins: start 1000 and end 4600 give 3,600,000 ms.
        if (a.playbackMode == 2 && a.playingChannel != null && a.playingChannel.getEndTime() > a.playingChannel.getStartTime()) {
            return (int) (a.playingChannel.getEndTime() - a.playingChannel.getStartTime()) * 1000;
        }
        if (isExoPlayerActive(a)) {
            // A negative ExoPlayer duration reads as 0.
            return (int) Math.max(a.exoPlayer.getDuration(), 0L);
        }
        return player.getDuration();
    }

    static SeekBar getSeekBar(ChannelsActivity a) {
        return a.seekBar;
    }

    static TextView getPositionView(ChannelsActivity a) {
        return a.positionView;
    }

    static TextView getDurationView(ChannelsActivity a) {
        return a.durationView;
    }

    static void refreshProgress(ChannelsActivity a) {
        // Buffer percent times 10 matches the seek bar's maximum of 1000.
        a.seekBar.setSecondaryProgress(a.videoView.getBufferPercentage() * 10);
    }

    static void onTick(ChannelsActivity a) {
        if (a.durationSeconds != 0 && a.positionSeconds >= a.durationSeconds) {
            a.positionSeconds = a.durationSeconds;
        }
    }

    static PlaybackProgressUpdater getProgressUpdater(ChannelsActivity a) {
        return a.progressUpdater;
    }

    static void setProgressUpdater(ChannelsActivity a, PlaybackProgressUpdater updater) {
        a.progressUpdater = updater;
    }

    static boolean isSeeking(ChannelsActivity a) {
        return a.seeking;
    }

    static void setSeeking(ChannelsActivity a, boolean isSeeking) {
        a.seeking = isSeeking;
    }

    static void handleSeekEvent(ChannelsActivity a, String event) {
        DebugLog.log(event);
        // Any pending update is removed first, so only one runs, one second later.
        a.handler.removeCallbacks(a.progressUpdater);
        a.handler.postDelayed(a.progressUpdater, 1000);
    }

    /** Moves the playback to the given second of the programme. */
    static void seekTo(ChannelsActivity a, int seconds) {
        a.positionSeconds = seconds;
        // In the archive a new URL is asked from start + seconds: start 1000 and 600 s ask from
        // 1600; otherwise the player seeks in milliseconds.
        if (a.playbackMode == 2 && a.playingChannel != null) {
            a.service.requestArchiveUrl(a.playingChannel.getChannelId(), a.playingChannel.getStartTime() + seconds, a.playingChannel.isProtected(), a.parentalCode);
            return;
        }
        a.seekTo(seconds * 1000);
    }

    private void seekBy(int seconds) {
        // Progress updates stop while the seek panel is shown.
        handler.removeCallbacks(progressUpdater);
        if (seekStartTime == 0L) {
            seekStartTime = System.currentTimeMillis();
        }
        seekSeconds += seconds;
        if (playbackMode == 2) {
            // In the archive the summed offset and the playing channel's list position wait in
            // PendingChannelSwitch until seekTo(int) commits them.
            PendingChannelSwitch.getInstance().setPending(channels.indexOf(playingChannel), seekSeconds);
        }
        seeking = true;
        seekBackground.setVisibility(View.VISIBLE);
        seekPanel.setVisibility(View.VISIBLE);
        seekIcon.setVisibility(View.VISIBLE);
        seekLabel.setVisibility(View.VISIBLE);
        seekProgress.setVisibility(View.VISIBLE);
        // The label shows the size of the jump without its direction: -60 reads as 60 s.
        seekLabel.setText(AppUtils.formatDuration((long) Math.abs(seekSeconds)));
        // Each press restarts the 1.5-second delay before SeekHandler acts.
        seekHandler.removeMessages(2);
        seekHandler.sendEmptyMessageDelayed(2, 1500);
    }

    static View getSeekPanel(ChannelsActivity a) {
        return a.seekPanel;
    }

    static View getSeekBackground(ChannelsActivity a) {
        return a.seekBackground;
    }

    static ImageView getSeekIcon(ChannelsActivity a) {
        return a.seekIcon;
    }

    static TextView getSeekLabel(ChannelsActivity a) {
        return a.seekLabel;
    }

    static ProgressBar getSeekProgress(ChannelsActivity a) {
        return a.seekProgress;
    }

    static int getSeekSeconds(ChannelsActivity a) {
        return a.seekSeconds;
    }

    static void setSeekSeconds(ChannelsActivity a, int seconds) {
        a.seekSeconds = seconds;
    }

    static void setSeekStartTime(ChannelsActivity a, long time) {
        a.seekStartTime = time;
    }

    /** Time typed in the seek dialog, in minutes from the start of the programme; -1 = not a number. */
    static void seekToMinutes(ChannelsActivity a, long minutes) {
        if (minutes < 0L) {
            return;
        }
        // Minutes become seconds: 5 gives 300.
        seekTo(a, (int) (minutes * 60L));
    }

    public void start() {
        // The ExoPlayer plays and pauses through playWhenReady.
        if (isExoPlayerActive(this)) {
            exoPlayer.setPlayWhenReady(true);
            return;
        }
        videoView.start();
    }

    public void pause() {
        if (isExoPlayerActive(this)) {
            exoPlayer.setPlayWhenReady(false);
            return;
        }
        videoView.pause();
    }

    public int getCurrentPosition() {
        return isExoPlayerActive(this) ? (int) exoPlayer.getCurrentPosition() : videoView.getCurrentPosition();
    }

    public void seekTo(int ms) {
        // the archive is asked for again from the time that fast-forward/rewind left pending
        if (playbackMode == 2 && playingChannel != null) {
            PendingChannelSwitch.getInstance().commit(playingChannel.isProtected());
            return;
        }
        if (isExoPlayerActive(this)) {
            exoPlayer.seekTo(ms);
            return;
        }
        videoView.seekTo(ms);
    }

    static boolean isPaused() {
        return paused;
    }

    static void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    static boolean isExoPlayerActive(ChannelsActivity a) {
        // True exactly while a track selector is set, that is while a film plays.
        return a.trackSelector != null;
    }

    static DefaultTrackSelector getTrackSelector(ChannelsActivity a) {
        return a.trackSelector;
    }

    static SimpleExoPlayer getExoPlayer(ChannelsActivity a) {
        return a.exoPlayer;
    }

    /** The audio track chosen for the channel playing. */
    static int getAudioTrack(ChannelsActivity a) {
        return a.audioTrack;
    }

    static boolean isWaitingForPlayer(ChannelsActivity a) {
        return a.waitingForPlayer;
    }

    static void setWaitingForPlayer(ChannelsActivity a, boolean waiting) {
        a.waitingForPlayer = waiting;
    }

    static void onMediaPlayerReady(ChannelsActivity a, MediaPlayer player) {
        // Null for the ExoPlayer, so MediaPlayer-only code skips it.
        a.mediaPlayer = player;
        // The saved mode is applied again without being saved.
        setAspectRatio(a, a.aspectRatio, false);
        // The archive keeps mode 2; anything else becomes 3, the position read from the player.
        if (a.playbackMode != 2) {
            a.playbackMode = 3;
        }
        // The old updater is removed before a new one is posted, so only one runs.
        a.handler.removeCallbacks(a.progressUpdater);
        a.progressUpdater = new PlaybackProgressUpdater(a);
        a.handler.postDelayed(a.progressUpdater, 1000);
        // A track chosen earlier is selected again on the new player.
        if (a.audioTrack != -1) {
            a.runOnUiThread(new RestoreAudioTrackRunnable(a, player));
        }
    }

    /** Lists the audio tracks of the channel playing in an ActionPopup; onItemClick switches to the one chosen. */
    public void AudiotrackSelect(View view) {
        // With the ExoPlayer and mapped tracks, the choice is made in a TrackSelectionView dialog
        // instead of the popup.
        if (isExoPlayerActive(this) && trackSelector.getCurrentMappedTrackInfo() != null) {
            new AlertDialog.Builder(this).setView(new TrackSelectionView(this)).show();
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        ActionPopup popup = new ActionPopup(this);
        MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
        // Each action's id is the track's index among all tracks, not only audio: [video, audio,
        // audio] gives ids 1 and 2.
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                popup.addAction(new ActionItem(i, tracks[i].getLanguage(), null));
            }
        }
        popup.setCallback(this);
        popup.show(findViewById(R.id.menu_button));
    }

    @Override
    public void onItemClick(ActionPopup source, int pos, int actionId) {
        // Remembered, so onMediaPlayerReady selects it again on the next stream.
        audioTrack = actionId;
        runOnUiThread(new SelectAudioTrackRunnable(this, mediaPlayer, actionId));
    }

    /** Shows the video in the given mode; the mode clicked in the dialog is kept for the next streams. */
    static void setAspectRatio(ChannelsActivity a, int ratio, boolean save) {
        if (save) {
            // Only the dialog's choice is saved; a ready player reapplies the saved mode with save
            // false.
            a.aspectRatio = ratio;
        }
        // 3 = fill the screen; the other modes keep the shape of the video: 1 as wide as the screen, 2 as high,
        // 8 the video's own size, the others within the screen
        AspectFrameLayout frame = a.findViewById(R.id.video_frame);
        View screen = (View) frame.getParent();
        ViewGroup.LayoutParams size = frame.getLayoutParams();
        // Both sides start at the full frame; the modes below shrink one of them.
        size.width = size.height = ViewGroup.LayoutParams.MATCH_PARENT;
        double videoRatio = 0;
        // Without a MediaPlayer or with a height of 0, the ratio stays 0 and the frame fills its
        // parent.
        if (a.mediaPlayer != null && a.mediaPlayer.getVideoHeight() != 0) {
            // 1920 × 1080 gives 1.777…; mode 1 on a 1280-wide screen gives height 720, and mode 2
            // on a 720-high screen gives width 1280.
            videoRatio = (double) a.mediaPlayer.getVideoWidth() / a.mediaPlayer.getVideoHeight();
            if (ratio == 1) size.height = (int) (screen.getWidth() / videoRatio);
            if (ratio == 2) size.width = (int) (screen.getHeight() * videoRatio);
            if (ratio == 8) {
                size.width = a.mediaPlayer.getVideoWidth();
                size.height = a.mediaPlayer.getVideoHeight();
            }
        }
        frame.setLayoutParams(size);
        // Mode 3 passes 0 instead of the video's ratio.
        frame.setAspectRatio(ratio == 3 ? 0 : videoRatio);
        a.aspectOverlay.showAspectMode(ratio);
    }

    // ---- video library ----

    static int getPage(ChannelsActivity a) {
        return a.page;
    }

    static void setPage(ChannelsActivity a, int value) {
        a.page = value;
    }

    static void incrementPage(ChannelsActivity a) {
        a.page++;
    }

    static void decrementPage(ChannelsActivity a) {
        a.page--;
    }

    static void openPage(ChannelsActivity a, int value) {
        a.page = value;
        // A search pages through the same query; every other genre pages through its listing.
        if (a.vodGenre == 6003) {
            a.service.requestVodFilter(6003, value, a.searchQuery);
            return;
        }
        a.service.requestVodGenre(a.vodGenre, value);
    }

    static void openVideo(ChannelsActivity a, Video video, String code) {
        // The code given is kept for the following requests.
        a.parentalCode = code;
        a.playbackMode = 0;
        a.service.requestVodFilmUrl(video.getId(), code);
    }

    static void setPendingRequest(ChannelsActivity a, int request) {
        // Sets both the request kind used by search and the genre that openPage reads.
        a.pendingRequest = request;
        a.vodGenre = request;
    }

    static Handler getSearchHandler(ChannelsActivity a) {
        return a.handler;
    }

    /** Searches the video library; the reply arrives through onConnected. */
    public void search(Handler replyHandler, int firstPage, String query) {
        // The page and query are kept, so openPage can ask for later pages of genre 6003 with the
        // same query.
        page = firstPage;
        searchQuery = query;
        service.requestVodFilter(pendingRequest, firstPage, query);
    }

    /** Shows the video library (genres, films, pages) in the panel instead of the TV lists, or the TV lists again. */
    private void showVodPanel(boolean vod) {
        int tv = vod ? View.GONE : View.VISIBLE;
        groupsList.setVisibility(tv);
        channelsList.setVisibility(tv);
        dayList.setVisibility(tv);
        epgList.setVisibility(tv);
        vodPanel.setVisibility(vod ? View.VISIBLE : View.GONE);
    }

    /** A channel, a day of the archive, a programme of the guide, a film or a page-turning cell of the video grid, or a page of the page list chosen. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // OK or a tap on a channel (the list takes the key before onKeyDown)
        if (parent == channelsList) {
            selectChannel((Channel) parent.getItemAtPosition(position));
            // In the favourite programmes (5675) a row carries a programme's start time and is
            // played as one, after asking.
            if (listMode == 5675) {
                playProgram(this, selectedChannel);
                return;
            }
            playChannel(selectedChannel);
            return;
        }
        if (parent == dayList) {
            // the day chosen: its guide from the first programme
            epgList.scrollToFirst(dayAdapter.getItem(position).getTime() / 1000L);
            return;
        }
        if (parent == epgList) {
            Program program = (Program) parent.getItemAtPosition(position);
            // A protected channel with no code asks for one first; the guide always opens
            // programmes in mode 1.
            if (selectedChannel != null && selectedChannel.isProtected() && parentalCode.equals("")) {
                programMode = 1;
                askProgramCode(program);
            } else {
                showProgram(program, 1);
            }
            return;
        }
        if (parent == vodPages) {
            openPage(this, pageAdapter.getItem(position));
            return;
        }
        // Any other parent is the film grid.
        Video video = vodGridAdapter.getItem(position);
        // The page-turning cells move one page back or forward and reload the grid.
        if (video.isPreviousPageItem()) {
            decrementPage(this);
            openPage(this, page);
        } else if (video.isNextPageItem()) {
            incrementPage(this);
            openPage(this, page);
        } else {
            // the dialog takes the replies until it closes
            PlayVideoFileDialog dialog = new PlayVideoFileDialog(this, this, video);
            service.setListener(dialog);
            dialog.show();
            dialog.showVideo(video);
            // Asked after the dialog became the listener, so the details reach the dialog.
            service.requestVodFilmData(video.getId(), page);
        }
    }

    /** A long press on a film of the grid adds it to the favourite videos or takes it out. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = vodGridAdapter.getItem(position);
        // Page-turning cells return false and are left to the normal click handling.
        if (video.isPreviousPageItem() || video.isNextPageItem()) {
            return false;
        }
        // The server is told whether the film was added (true) or removed.
        service.requestVodFavoritesUpdate(toggleFavorite(video.getId(), ChannelType.VOD));
        return true;
    }

    private void askProgramCode(Program program) {
        View view = getLayoutInflater().inflate(R.layout.parental_code, null);
        ((EditText) view.findViewById(R.id.password)).setOnEditorActionListener(new EnterKeyEditorActionListener(this));
        new AlertDialog.Builder(this).setTitle(R.string.parental_code).setView(view)
                .setPositiveButton(android.R.string.ok, new ParentalCodeListener(this, view, new StringBuffer(), program))
                .setNegativeButton(R.string.cancel, new PlaceholderDialogListener(this)).show();
    }

    private void showSearchDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        new AlertDialog.Builder(this).setTitle(AppUtils.vodSearchTitle).setView(input)
                .setPositiveButton(android.R.string.ok, new SearchDialogListener(this, input))
                .setNegativeButton(R.string.cancel, new MessageDialogListener(this)).show();
    }

    /** The page shown; left and right turn it, OK opens it. */
    private void showPageDialog() {
        TextView label = new TextView(this);
        label.setText(String.format(getResources().getString(R.string.vod_page), page));
        // PageKeyListener gets the page count, so it can keep the page within it.
        new AlertDialog.Builder(this).setView(label)
                .setOnKeyListener(new PageKeyListener(this, repository.getPageCount(), label)).show();
    }

    /** Asks for the minute of the programme to go to. */
    private void showSeekInput() {
        EditText input = new EditText(this);
        // Number-only input; SeekInputListener reads the minutes typed.
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(R.string.seek_to).setView(input)
                .setPositiveButton(R.string.start, new SeekInputListener(this, input))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
    }
}
