/*
 * Singleton client for a remote TV and video-on-demand service. It builds request queries from
 * format templates held in a static string table, sends each one as a JsonPostTask, and routes
 * every JSON reply back through handleResponse. One shared instance holds the session id, cookie
 * store, account settings and channel names, and every request method reads them. buildAuthQuery
 * adds the session id to most queries, and every request except login reuses the cookie store
 * taken from the latest reply. Parsed replies land in a ChannelRepository, which is passed to the
 * ServiceListener through onConnected or onDisconnected, so setListener must be called before any
 * reply arrives.
 */
package com.media.PobedaTVBox.service;

import android.content.Context;
import android.text.TextUtils;

import com.media.PobedaTVBox.AppUtils;
import com.media.PobedaTVBox.ChannelType;
import com.media.PobedaTVBox.EpgProgram;
import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.RequestType;
import com.media.PobedaTVBox.FavoritesRegistry;
import com.media.PobedaTVBox.ServiceListener;
import com.media.PobedaTVBox.ServiceType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceProvider; login, attach, setListener, setPassword, setUserName,
 * requestAccountInfo, isActive and getSession are the overridden entry points.
 */
public class ServiceLocator implements ServiceProvider {

    /**
     * Decoded once when the class loads. Entries are looked up by position everywhere below, so
     * inserting or reordering one shifts the meaning of every later index. Index 39, for example,
     * is both the default session parameter name and the JSON key that readSessionInfo reads the
     * session id from.
     */
    private static final String[] encodedStrings = {decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars("")), decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars("")), decrypt(toDecodeChars(""))};
    /**
     * Passed as the second format argument of almost every request, right after the platform id.
     */
    private static String clientTag = decrypt(toDecodeChars(""));

    /**
     * Maps channel id to label; putChannelName fills it and getChannelName reads it, and a
     * repeated id overwrites the earlier label.
     */
    private HashMap<Integer, String> channelNames;
    /**
     * Receives reply headers and settings and supplies the timezone and quality info that many
     * queries embed.
     */
    private AccountInfo settings;
    private ServiceListener callback;
    /**
     * Replaced by the cookies of each reply in handleResponse and cleared by the reply that
     * reaches dispatch case 3; isActive reports whether it is non-null.
     */
    private CookieStore cookieStore;
    /**
     * Read by getAllChannels, which flattens the groups into one list.
     */
    private ArrayList<ChannelGroup> channelGroups;
    private ChannelRepository responseParser;
    private Context context;
    /**
     * Both flags start true and change only through the private setters setLoaded and setBusy.
     */
    private boolean loaded;
    private boolean busy;
    /**
     * Set by requestSetTimeshift; zero makes getTimeShiftText return an empty string.
     */
    private int timeShiftHours;
    private static ServiceLocator instance;
    private String extraParam;
    /**
     * Copied from the integer under table key 7 whenever a reply carries it.
     */
    private long lastUpdateTime;
    private String serverAddress;
    private boolean channelsChanged;
    /**
     * Stored by setParentCodeAndSend and reset to empty by every non-null reply in handleResponse.
     */
    private String parentCode;
    private String password;
    private String userName;
    /**
     * sessionParamName and sessionId together form the parameter that buildAuthQuery appends to
     * most queries.
     */
    private String sessionId;
    private String sessionParamName;

    /**
     * Package-private, so callers normally go through getInstance. Every string starts empty
     * rather than null so that String.format and equals calls never see null.
     */
    ServiceLocator() {
        context = null;
        callback = null;
        responseParser = new ChannelRepository();
        channelGroups = new ArrayList();
        loaded = true;
        busy = true;
        channelsChanged = false;
        channelNames = new HashMap();
        settings = new AccountInfo();
        cookieStore = null;
        serverAddress = "";
        timeShiftHours = 0;
        lastUpdateTime = 0;
        extraParam = "";
        sessionId = "";
        // Defaults to the same table key that readSessionInfo looks up in replies.
        sessionParamName = ServiceLocator.encodedStrings[39];
        parentCode = "";
        userName = "";
        password = "";
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ServiceLocator getInstance() {
        if (ServiceLocator.instance == null) {
            ServiceLocator.instance = new ServiceLocator();
        }
        return ServiceLocator.instance;
    }

    /**
     * Keeps the previous session id when the reply lacks the key. A JSON error is only printed,
     * and the header is still parsed either way.
     */
    private void readSessionInfo(final JSONObject jsonObject) {
        try {
            if (jsonObject.has(ServiceLocator.encodedStrings[39])) {
                this.sessionId = jsonObject.getString(ServiceLocator.encodedStrings[39]);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        settings.parseHeader(jsonObject);
    }

    private void setBusy(final boolean busy) {
        this.busy = busy;
    }

    private void parseSettings(final JSONObject jsonObject) {
        settings.parseJson(jsonObject);
    }

    private void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    private String getClientTag() {
        return ServiceLocator.clientTag;
    }

    /**
     * Formats template 50 with the parameter name and the current id. Before any session id has
     * been read, the id part is the empty string.
     */
    private String buildAuthQuery() {
        return String.format(ServiceLocator.encodedStrings[50], new Object[]{this.sessionParamName, this.sessionId});
    }

    // XOR-decodes an obfuscated string with a repeating five-value key.
    private static String decrypt(final char[] array) {
        for (int length = array.length, i = 0; length > i; ++i) {
            // The key depends only on the position: i % 5 of 0, 1, 2 and 3 selects 77, 13, 86 and
            // 46, and 4 keeps this default of 23. Index 5 wraps back to 77.
            int n = 23;
            switch (i % 5) {
                case 0: {
                    n = 77;
                    break;
                }
                case 1: {
                    n = 13;
                    break;
                }
                case 2: {
                    n = 86;
                    break;
                }
                case 3: {
                    n = 46;
                    break;
                }
            }
            // XOR with the same key undoes itself, so applying this loop twice restores the input.
            // The array is changed in place, which is why each call receives a fresh array from
            // toDecodeChars.
            array[i] = (char) (array[i] ^ n);
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(array).intern();
    }

    /**
     * Arrays of length one get an extra XOR with 0x17 before decrypt applies its positional key,
     * so a single character ends up XORed with 0x17 and then 77. Longer and empty strings pass
     * through unchanged.
     */
    private static char[] toDecodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            final int n = 0;
            charArray[n] ^= 0x17;
        }
        return charArray;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void requestFavoritesUpdate() {
        // The VOD variant is requestVodFavoritesUpdate, which uses a different template.
        final String format = String.format(ServiceLocator.encodedStrings[44], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), FavoritesRegistry.getInstance().buildEncodedIds(ChannelType.TV)});
        new JsonPostTask(this, RequestType.FAVORITES_UPDATE, format).startWithCookies(this.cookieStore);
    }

    /**
     * Scans the entries linearly instead of calling get. It returns "" when no key matches. When
     * Channel.guard is non-zero, it stops after the first entry whether or not that entry matched.
     */
    public String getChannelName(final int channelId) {
        final int guard = Channel.guard;
        String name = "";
        for (final Map.Entry<Integer, String> entry : this.channelNames.entrySet()) {
            if (entry.getKey().intValue() == channelId) {
                name = entry.getValue();
                if (guard == 0) {
                    return name;
                }
            }
            if (guard != 0) {
                break;
            }
        }
        return name;
    }

    /**
     * Called with each finished request. It records cookies and status, parses the body according
     * to the request type, then notifies the listener. Returns null on every path.
     */
    public JSONObject handleResponse(final JsonPostTask jsonPostTask, final JSONObject response) throws InterruptedException, JSONException {
        final int guard = Channel.guard;
        // Cookies are taken before anything else, so even a null reply updates the store that
        // later requests reuse.
        this.cookieStore = jsonPostTask.getCookies();
        final RequestType section = jsonPostTask.getSection();
        // The status is set before parsing so the listener can tell which request produced the
        // update.
        this.responseParser.setStatus(section);
        // A null reply skips all parsing and is reported through onDisconnected with the logged-in
        // flag set to true.
        if (response == null) {
            this.parentCode = "";
            this.responseParser.setLoggedIn(true);
            this.callback.onDisconnected(this.responseParser);
            return null;
        }
        try {
            // A malformed value here is only printed; dispatch below still runs.
            if (response.has(ServiceLocator.encodedStrings[7])) {
                this.setLastUpdateTime(response.getInt(ServiceLocator.encodedStrings[7]));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Dispatch by request type; when the guard flag is set, each case falls through to the next.
        if (!response.has(ServiceLocator.encodedStrings[5])) {
            // The section ordinal is translated through RequestTypeOrdinals.ordinalMap, so the
            // case labels are positions in that map, not RequestType ordinals. A mapped value
            // outside 1 to 24 parses nothing.
            switch (RequestTypeOrdinals.ordinalMap[section.ordinal()]) {
                case 1:
                    this.readSessionInfo(response);
                    if (guard == 0) {
                        break;
                    }
                case 2:
                    this.parseSettings(response);
                    if (guard == 0) {
                        break;
                    }
                case 3:
                    // Dropping the cookies makes isActive false, and later requests start with no
                    // cookies until a new reply supplies them.
                    this.cookieStore = null;
                    if (guard == 0) {
                        break;
                    }
                case 4:
                case 5:
                case 6:
                    this.responseParser.parseChannels(response);
                    if (guard == 0) {
                        break;
                    }
                case 7:
                case 8:
                case 9:
                case 10:
                    this.responseParser.parseStreamUrl(response);
                    if (guard == 0) {
                        break;
                    }
                case 11:
                case 12:
                case 13:
                    this.responseParser.parsePrograms(response);
                    if (guard == 0) {
                        break;
                    }
                case 14:
                    this.responseParser.parseChannelIds(response);
                    if (guard == 0) {
                        break;
                    }
                case 15:
                    this.responseParser.parseCategories(response);
                    if (guard == 0) {
                        break;
                    }
                case 16:
                    this.responseParser.parseVideos(response);
                    if (guard == 0) {
                        break;
                    }
                case 17:
                    this.responseParser.parseVodList(response);
                    if (guard == 0) {
                        break;
                    }
                case 18:
                    this.responseParser.parseStreamUrl(response);
                    if (guard == 0) {
                        break;
                    }
                case 19:
                    this.responseParser.parseFavorites(response);
                    // Favorites parsing is followed by saving session data from the same reply.
                    this.responseParser.saveSession(response);
                    if (guard == 0) {
                        break;
                    }
                case 20:
                    this.responseParser.parsePrograms(response);
                    this.responseParser.parseErrorMessage(response);
                    if (guard == 0) {
                        break;
                    }
                case 21:
                    // The section mapped to 21 parses nothing.
                    if (guard == 0) {
                        break;
                    }
                case 22:
                    // Qualities are stored in the account settings, not the repository, because
                    // buildQualityParam reads them there.
                    this.settings.getInfo().parseQualities(response);
                    if (guard == 0) {
                        break;
                    }
                case 23:
                case 24:
                    this.responseParser.saveVodSession(response);
                    // This last case breaks unconditionally, which ends any fall-through chain
                    // started when the guard is non-zero.
                    break;
                default:
                    break;
            }
        }
        this.parentCode = "";
        // The logged-in flag is true exactly when the reply contains the key 5 object. User name
        // and message are reset first so that values from an earlier reply do not carry over.
        this.responseParser.setLoggedIn(response.has(ServiceLocator.encodedStrings[5]));
        this.responseParser.setUserName("");
        this.responseParser.setLoginMessage("");
        if (response.has(ServiceLocator.encodedStrings[5])) {
            // For such a reply, the user name comes from entry 9 and the message from entry 8. The
            // listener then gets onDisconnected instead of onConnected.
            final JSONObject jsonObject = response.getJSONObject(ServiceLocator.encodedStrings[5]);
            if (jsonObject != null) {
                if (jsonObject.has(ServiceLocator.encodedStrings[9])) {
                    this.responseParser.setUserName(jsonObject.getString(ServiceLocator.encodedStrings[9]));
                }
            }
            if (jsonObject.has(ServiceLocator.encodedStrings[8])) {
                this.responseParser.setLoginMessage(jsonObject.getString(ServiceLocator.encodedStrings[8]));
            }
            this.callback.onDisconnected(this.responseParser);
            return null;
        }
        if (response.has(ServiceLocator.encodedStrings[6])) {}
        // Every reply without the key 5 object ends here.
        this.callback.onConnected(this.responseParser);
        return null;
    }

    @Override
    public void login() {
        // The password is never sent as is. Both credentials are digested separately, concatenated
        // and digested again: user "a" and password "b" give toHexDigest(toHexDigest("a") +
        // toHexDigest("b")).
        final String hexDigest = AppUtils.toHexDigest(AppUtils.toHexDigest(this.userName) + AppUtils.toHexDigest(this.password));
        final String format = String.format(ServiceLocator.encodedStrings[40], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.userName, hexDigest});
        // Passing null cookies starts a fresh session instead of reusing the stored one.
        new JsonPostTask(this, RequestType.LOGIN, format).startWithCookies(null);
    }

    /**
     * Builds a movie-list query for one page. A few genre ids select special filters instead of
     * the plain genre filter.
     */
    public void requestVodGenre(int genreId, final int page) {
        final int guard = Channel.guard;
        // 5672 and -1 are replaced by the code of the first genre in the program guide. When that
        // list is empty, the id stays as given and takes the plain genre filter below.
        if (genreId == 5672 || genreId == -1) {
            if (this.responseParser.getProgramGuide().getGenres().size() > 0) {
                genreId = this.responseParser.getProgramGuide().getGenres().get(0).getCode();
            }
        }
        int pageNumber;
        // A page of -1 is sent as page 1.
        if (page == -1) {
            pageNumber = 1;
        } else {
            pageNumber = page;
        }
        String query = String.format(ServiceLocator.encodedStrings[34], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), pageNumber});
        filter:
        {
            if (genreId == 6004) {
                String encodedYear = "";
                try {
                    // Uses the year before the current one: if Calendar reports year N, N - 1 is
                    // formatted with template 17 and URL-encoded with table entry 2 as the charset
                    // name.
                    encodedYear = URLEncoder.encode(String.format(ServiceLocator.encodedStrings[17], new Object[]{Calendar.getInstance().get(Calendar.YEAR) - 1}), ServiceLocator.encodedStrings[2]);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                query = query + String.format(ServiceLocator.encodedStrings[14], new Object[]{encodedYear});
                // With guard 0, this break skips the later filters, so a year-filtered query
                // carries no genre id.
                if (guard == 0) {
                    break filter;
                }
            }
            if (genreId == 6007) {
                // 6007 sends the VOD favorites request instead and builds no movie query at all.
                this.requestVodFavoritesInit();
                return;
            }
            if (genreId == 6008) {
                final String encodedIds = FavoritesRegistry.getInstance().buildEncodedIds(ChannelType.VOD);
                // An empty id list is replaced by table entry 10, so the filter never gets an
                // empty value.
                final String idList = encodedIds.length() == 0 ? ServiceLocator.encodedStrings[10] : encodedIds;
                query = query + String.format(ServiceLocator.encodedStrings[18], new Object[]{idList});
                if (guard == 0) {
                    break filter;
                }
            }
            // With guard 0, this line is reached only for ids other than 6004, 6007 and 6008.
            query = query + String.format(ServiceLocator.encodedStrings[12], new Object[]{genreId});
        }
        // The language id for the device locale is appended last, after whichever filter was
        // chosen.
        final String format = query + String.format(ServiceLocator.encodedStrings[15], new Object[]{this.responseParser.getProgramGuide().getLanguageId(AppUtils.getLocaleCode(this.context))});
        new JsonPostTask(this, RequestType.VOD_MOVIES_GENRE, format).startWithCookies(this.cookieStore);
    }

    /**
     * Same filters as requestVodGenre, plus a text search for genre 6003. Page size is fixed at
     * 50.
     */
    public void requestVodFilter(final int genreId, final int page, final String searchText) {
        final int guard = Channel.guard;
        String query;
        filter:
        {
            // The search branch adds page size, encoded text and, unless page is -1, the page
            // number. With guard 0 it breaks straight to sending.
            if (genreId == 6003) {
                String encodedSearch = "";
                try {
                    encodedSearch = URLEncoder.encode(searchText, ServiceLocator.encodedStrings[2]);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                final String pageSize = "" + String.format(ServiceLocator.encodedStrings[11], new Object[]{50});
                query = pageSize + String.format(ServiceLocator.encodedStrings[16], new Object[]{encodedSearch});
                if (page != -1) {
                    query = query + String.format(ServiceLocator.encodedStrings[13], new Object[]{page});
                }
                if (guard == 0) {
                    break filter;
                }
            } else {
                // Every other genre starts from an empty query and needs a real page.
                query = "";
            }
            if (page == -1) {
                // For non-search genres, page -1 returns without sending anything.
                return;
            }
            final String pageSize = query + String.format(ServiceLocator.encodedStrings[11], new Object[]{50});
            query = pageSize + String.format(ServiceLocator.encodedStrings[13], new Object[]{page});
            if (genreId == 6004) {
                String encodedYear = "";
                try {
                    encodedYear = URLEncoder.encode(String.format(ServiceLocator.encodedStrings[17], new Object[]{Calendar.getInstance().get(Calendar.YEAR) - 1}), ServiceLocator.encodedStrings[2]);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                query = query + String.format(ServiceLocator.encodedStrings[14], new Object[]{encodedYear});
                if (guard == 0) {
                    break filter;
                }
            }
            if (genreId == 6007) {
                this.requestVodFavoritesInit();
                return;
            }
            if (genreId == 6008) {
                final String encodedIds = FavoritesRegistry.getInstance().buildEncodedIds(ChannelType.VOD);
                final String idList = encodedIds.length() == 0 ? ServiceLocator.encodedStrings[10] : encodedIds;
                final String idFilter = "" + String.format(ServiceLocator.encodedStrings[18], new Object[]{idList});
                query = query + idFilter;
                if (guard == 0) {
                    break filter;
                }
            }
            query = query + String.format(ServiceLocator.encodedStrings[12], new Object[]{genreId});
        }
        // The built filter goes into template 19 as its fourth argument, followed by the locale's
        // language id.
        final String format = String.format(ServiceLocator.encodedStrings[19], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), query})
                + String.format(ServiceLocator.encodedStrings[15], new Object[]{this.responseParser.getProgramGuide().getLanguageId(AppUtils.getLocaleCode(this.context))});
        new JsonPostTask(this, RequestType.VOD_MOVIES_GENRE, format).startWithCookies(this.cookieStore);
    }

    /**
     * Requests one channel's programme guide, starting at the start of the day that contains time,
     * which is given in seconds.
     */
    public void requestEpg(final int channelId, final long time) {
        final Date date = new Date(time * 1000L);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ServiceLocator.encodedStrings[25]);
        TimeZone.getDefault();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(ServiceLocator.encodedStrings[23]));
        // startOfDayFromSeconds returns a Date, so its milliseconds are divided by 1000 to go back
        // to seconds. The fixed 24 and the account timezone are passed alongside.
        final String format = String.format(ServiceLocator.encodedStrings[33], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, AppUtils.startOfDayFromSeconds(time).getTime() / 1000L, 24, this.settings.getInfo().getTimezone() });
        new JsonPostTask(this, RequestType.EPG, format).startWithCookies(this.cookieStore);
    }

    /**
     * The protected template 29 adds the parental code. The request type also differs, so
     * handleResponse and the listener can tell the two replies apart.
     */
    public void requestArchiveUrl(final int channelId, final long time, final boolean isProtected, final String parentalCode) {
        final String format = String.format(ServiceLocator.encodedStrings[28], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, time, this.buildQualityParam(), this.settings.getInfo().getTimezone() });
        String format2;
        if (isProtected) {
            format2 = String.format(ServiceLocator.encodedStrings[29], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, time, parentalCode, this.buildQualityParam(), this.settings.getInfo().getTimezone() });
        }
        else {
            format2 = format;
        }
        new JsonPostTask(this, !isProtected ? RequestType.URL_ARCHIVE : RequestType.URL_PROTECTED_ARCHIVE, format2).startWithCookies(this.cookieStore);
    }

    /**
     * A non-empty parental code selects template 43. parentalCode must not be null, since equals
     * is called on it.
     */
    public void requestVodFilmUrl(final int videoId, final String parentalCode) {
        final String format = String.format(ServiceLocator.encodedStrings[42], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, videoId, this.buildAuthQuery() });
        String format2;
        if (!parentalCode.equals("")) {
            format2 = String.format(ServiceLocator.encodedStrings[43], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, videoId, this.buildAuthQuery(), parentalCode });
        }
        else {
            format2 = format;
        }
        new JsonPostTask(this, RequestType.VOD_FILM_URL, format2).startWithCookies(this.cookieStore);
    }

    /**
     * Same request as requestArchiveUrl; only the parameter order differs.
     */
    public void requestArchiveUrlSwapped(final int channelId, final boolean isProtected, final long time, final String parentalCode) {
        final String format = String.format(ServiceLocator.encodedStrings[28], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, time, this.buildQualityParam(), this.settings.getInfo().getTimezone() });
        String format2;
        if (isProtected) {
            format2 = String.format(ServiceLocator.encodedStrings[29], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, time, parentalCode, this.buildQualityParam(), this.settings.getInfo().getTimezone() });
        }
        else {
            format2 = format;
        }
        new JsonPostTask(this, !isProtected ? RequestType.URL_ARCHIVE : RequestType.URL_PROTECTED_ARCHIVE, format2).startWithCookies(this.cookieStore);
    }

    /**
     * Live-stream URL. Templates 36 and 35 take the timezone before the quality parameter, the
     * reverse of the archive templates.
     */
    public void requestUrl(final int channelId, final boolean isProtected, final String parentalCode) {
        final String format = String.format(ServiceLocator.encodedStrings[36], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, this.settings.getInfo().getTimezone(), this.buildQualityParam() });
        String format2;
        if (isProtected) {
            format2 = String.format(ServiceLocator.encodedStrings[35], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, parentalCode, this.settings.getInfo().getTimezone(), this.buildQualityParam() });
        }
        else {
            format2 = format;
        }
        new JsonPostTask(this, !isProtected ? RequestType.URL : RequestType.URL_PROTECTED, format2).startWithCookies(this.cookieStore);
    }

    protected void setLastUpdateTime(final long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void attach(final Context context) {
        this.context = context;
    }

    public void onStatusChanged(final EpgProgram epgProgram, final long n, final boolean linkRules) {
    }

    public void onStateChanged(final EpgProgram epgProgram, final boolean b) {
    }

    /**
     * Marks the channel names as changed on every call, even when the label is the same.
     */
    public void putChannelName(final Channel channel) {
        this.channelNames.put(channel.getChannelId(), channel.getLabel());
        this.channelsChanged = true;
    }

    @Override
    public void setListener(final ServiceListener listener) {
        this.callback = listener;
    }

    @Override
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * An empty new code sends nothing; the old code is passed after the new one.
     */
    public void changeParentCode(final String oldCode, final String newCode) {
        if (!newCode.equals("")) {
            final String format = String.format(ServiceLocator.encodedStrings[27], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, newCode, oldCode, this.buildAuthQuery()});
            new JsonPostTask(this, RequestType.SETTINGS_SET_PARENT_CODE, format).startWithCookies(this.cookieStore);
        }
    }

    /**
     * Ids are joined with commas and then URL-encoded, so [1, 2, 3] becomes "1,2,3" and then
     * "1%2C2%2C3". An empty list sends an empty value.
     */
    public void requestEpgCurrent(final ArrayList<Integer> list) {
        final String join = TextUtils.join(",", list);
        String encode = "";
        try {
            encode = URLEncoder.encode(join, ServiceLocator.encodedStrings[2]);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final String format = String.format(ServiceLocator.encodedStrings[3], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), encode, this.settings.getInfo().getTimezone()});
        new JsonPostTask(this, RequestType.EPG_CURRENT, format).startWithCookies(this.cookieStore);
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Returns "" unless the settings, their info and the saved quality are all available.
     * Otherwise it formats template 46 with the saved quality. The checks go through getInstance,
     * which is this same object when the singleton is used.
     */
    public String buildQualityParam() {
        String format = "";
        if (ServiceLocator.getInstance().getSettings() != null && ServiceLocator.getInstance().getSettings().getInfo() != null && ServiceLocator.getInstance().getSettings().getInfo().isCurrentQualityAvailable(this.getContext())) {
            format = String.format(ServiceLocator.encodedStrings[46], new Object[]{AppUtils.getSavedQuality(this.getContext())});
        }
        return format;
    }

    protected void setTimeShiftHours(final int timeShiftHours) {
        this.timeShiftHours = timeShiftHours;
    }

    public void requestVodMoviesData(final int genreId, final int page) {
        // Only 5672 takes the movies-data request; every other id, including -1, goes to
        // requestVodGenre.
        if (genreId != 5672) {
            this.requestVodGenre(genreId, page);
        } else {
            final String format = String.format(ServiceLocator.encodedStrings[26], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery()});
            new JsonPostTask(this, RequestType.VOD_GET_MOVIES_DATA, format).startWithCookies(this.cookieStore);
        }
    }

    /**
     * Sends the same query as requestEpg; only the request type differs, so the reply can be told
     * apart.
     */
    public void requestEpgSilent(final int channelId, final long time) {
        final Date date = new Date(time * 1000L);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ServiceLocator.encodedStrings[25]);
        TimeZone.getDefault();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(ServiceLocator.encodedStrings[23]));
        final String format = String.format(ServiceLocator.encodedStrings[33], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, AppUtils.startOfDayFromSeconds(time).getTime() / 1000L, 24, this.settings.getInfo().getTimezone() });
        new JsonPostTask(this, RequestType.EPG_SILENT, format).startWithCookies(this.cookieStore);
    }

    @Override
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * The code fills two format slots. It is kept locally only until the next reply arrives,
     * because handleResponse clears parentCode.
     */
    public void setParentCodeAndSend(final String parentCode, final String s) {
        if (!parentCode.equals("")) {
            final String format = String.format(ServiceLocator.encodedStrings[48], new Object[]{this.getPlatformId(), this.getClientTag(), s, parentCode, parentCode, this.buildAuthQuery()});
            new JsonPostTask(this, RequestType.SETTINGS_SET_PARENT_CODE, format).startWithCookies(this.cookieStore);
            this.parentCode = parentCode;
        }
    }

    /**
     * The payload is the same for adding and deleting; the flag only selects which request type
     * comes back to handleResponse.
     */
    public void requestVodFavoritesUpdate(final boolean add) {
        final String format = String.format(ServiceLocator.encodedStrings[21], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), FavoritesRegistry.getInstance().buildEncodedIds(ChannelType.VOD)});
        new JsonPostTask(this, add ? RequestType.VOD_FAVORITES_UPDATE_ADD : RequestType.VOD_FAVORITES_UPDATE_DELETE, format).startWithCookies(this.cookieStore);
    }

    @Override
    public boolean isActive() {
        // True once some reply has supplied cookies, and false again after dispatch case 3 clears
        // them.
        return this.cookieStore != null;
    }

    @Override
    public ServiceType getSession() {
        return ServiceType.Service1;
    }

    /**
     * Builds two lines per packet from templates 37 and 38 using localized labels. attach must
     * have been called, because the context supplies the resources.
     */
    public String getPacketsText() {
        final int guard = Channel.guard;
        final StringBuilder sb = new StringBuilder();
        for (final PacketInfo packet : this.settings.getItems()) {
            sb.append(String.format(ServiceLocator.encodedStrings[37], new Object[]{this.context.getResources().getString(R.string.title), packet.getMessage()}));
            sb.append(String.format(ServiceLocator.encodedStrings[38], new Object[]{this.context.getResources().getString(R.string.packet_valid), packet.getDetail()}));
            if (guard != 0) {
                break;
            }
        }
        return sb.toString();
    }

    public void requestVodFilmData(final int videoId, final int page) {
        // The fixed 1 and 100 are passed as format arguments, and the locale code is appended raw
        // after the template.
        final String format = String.format(ServiceLocator.encodedStrings[31], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), videoId, 1, 100 }) + AppUtils.getLocaleCode(this.context);
        new JsonPostTask(this, RequestType.VOD_FILM_DATA, format).startWithCookies(this.cookieStore);
    }

    public void requestEpgNoDatabase(final int channelId, final long time) {
        final Date date = new Date(time * 1000L);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ServiceLocator.encodedStrings[25]);
        TimeZone.getDefault();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(ServiceLocator.encodedStrings[23]));
        final String format = String.format(ServiceLocator.encodedStrings[33], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), channelId, AppUtils.startOfDayFromSeconds(time).getTime() / 1000L, 24, this.settings.getInfo().getTimezone() });
        new JsonPostTask(this, RequestType.EPG_NO_DATABASE, format).startWithCookies(this.cookieStore);
    }

    public void requestSetTimezone(final String timezone) {
        // The local timezone is updated before the request is sent, so it changes even if the
        // server rejects the request.
        this.settings.getInfo().setTimezone(timezone);
        final String format = String.format(ServiceLocator.encodedStrings[0], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, timezone, this.buildAuthQuery()});
        new JsonPostTask(this, RequestType.SETTINGS_SET_TIMEZONE, format).startWithCookies(this.cookieStore);
    }

    /**
     * With reload, it fetches the list from the server. Without it, it immediately reports the
     * current repository to the listener as a channel-list result, without a network call.
     */
    public void requestChannelList(final boolean reload) {
        if (reload) {
            final String format = String.format(ServiceLocator.encodedStrings[4], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), this.settings.getInfo().getTimezone()});
            new JsonPostTask(this, RequestType.CHANNEL_LIST, format).startWithCookies(this.cookieStore);
            if (Channel.guard == 0) {
                return;
            }
        }
        this.responseParser.setStatus(RequestType.CHANNEL_LIST);
        this.callback.onConnected(this.responseParser);
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public void requestAccountInfo() {
        final String format = String.format(ServiceLocator.encodedStrings[30], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery()});
        new JsonPostTask(this, RequestType.GET_ACCOUNT_INFO, format).startWithCookies(this.cookieStore);
    }

    public void requestSetInterfaceLanguage(final String language) {
        if (language != null) {
            if (this.settings != null && this.settings.getInfo() != null) {
                // The language is stored locally in lower case, but the query sends the string
                // exactly as given.
                this.settings.getInfo().setInterfaceLanguage(language.toLowerCase());
            }
            final String format = String.format(ServiceLocator.encodedStrings[41], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, language, this.buildAuthQuery()});
            new JsonPostTask(this, RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, format).startWithCookies(this.cookieStore);
        }
    }

    public void reloadChannels(final boolean reload) {
        this.requestChannelList(reload);
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public void requestSetStreamServer(final String server) {
        this.settings.getInfo().setStreamServer(server);
        final String format = String.format(ServiceLocator.encodedStrings[49], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, server, this.buildAuthQuery()});
        new JsonPostTask(this, RequestType.SETTINGS_SET_STREAM_SERVER, format).startWithCookies(this.cookieStore);

    }

    public String getSessionParamName() { return this.sessionParamName;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void requestRadioList() {
        final String format = String.format(ServiceLocator.encodedStrings[47], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.RADIO_LIST, format).startWithCookies(this.cookieStore);

    }
    protected void setServerAddress(final String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void requestQualityTv() {
        final String format = String.format(ServiceLocator.encodedStrings[20], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.GET_QUALITY_TV, format).startWithCookies(this.cookieStore);

    }

    /**
     * Formats the current time with pattern 25 in the zone named by table entry 23 and sends it
     * with the encoded text. This query has no session parameter.
     */
    public void requestEpgSearch(final String text) {
        final Date date = new Date(System.currentTimeMillis());
        TimeZone.getDefault();
        final GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(ServiceLocator.encodedStrings[23]));
        gregorianCalendar.setTime(date);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ServiceLocator.encodedStrings[25]);
        simpleDateFormat.setCalendar(gregorianCalendar);
        final String format = simpleDateFormat.format(date);
        String encode = "";
        try {
            encode = URLEncoder.encode(text, ServiceLocator.encodedStrings[2]);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final String format2 = String.format(ServiceLocator.encodedStrings[24], new Object[] { this.getPlatformId(), this.getClientTag(), format, encode });
        new JsonPostTask(this, RequestType.EPG_SEARCH, format2).startWithCookies(this.cookieStore);

    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setSessionParamName(final String sessionParamName) {
        this.sessionParamName = sessionParamName;
    }

    public String getTimeShiftText() {
        String s;
        // Zero shift yields an empty string; any other value is formatted by
        // AppUtils.formatDateTime.
        if (this.timeShiftHours == 0) {
            s = "";
        }
        else {
            s = AppUtils.formatDateTime(this.timeShiftHours);
        }
        return s;
    }

    public void requestSetTimeshift(final String timeshift) {
        // Integer.parseInt throws NumberFormatException for non-numeric text, before anything
        // changes or is sent.
        this.setTimeShiftHours(Integer.parseInt(timeshift));
        final String format = String.format(ServiceLocator.encodedStrings[45], new Object[]{this.getPlatformId(), ServiceLocator.clientTag, timeshift, this.buildAuthQuery()});
        new JsonPostTask(this, RequestType.SETTINGS_SET_TIMESHIFT, format).startWithCookies(this.cookieStore);

    }

    public void requestVodFavoritesInit() {
        // Uses the same template as requestVodInit; only the request type differs, which decides
        // how handleResponse dispatches the reply.
        final String format = String.format(ServiceLocator.encodedStrings[1], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.VOD_FAVORITES_INIT, format).startWithCookies(this.cookieStore);

    }

    public void requestLogout() {
        final String format = String.format(ServiceLocator.encodedStrings[22], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.LOGOUT, format).startWithCookies(this.cookieStore);

    }

    public String getUserName() {
        return this.userName;
    }

    public int getTimeShiftHours() {
        return this.timeShiftHours;
    }

    public String getLoginName() {
        return this.userName;
    }

    /**
     * Flattens all groups in order and sets each channel's subtitle to its group's default name.
     * The Channel objects are changed in place, not copied.
     */
    public ArrayList<Channel> getAllChannels() {
        final int guard = Channel.guard;
        ArrayList<Channel> list = new ArrayList<Channel>();
        int groupIndex = 0;
        while (groupIndex < this.channelGroups.size()) {
            final ArrayList<Channel> channels = this.channelGroups.get(groupIndex).getChannels();
            // When guard is non-zero, the first group's own list is returned as is, without
            // subtitles being set.
            if (guard != 0) {
                list = channels;
                break;
            }
            int channelIndex = 0;
            while (true) {
                if (channelIndex < channels.size()) {
                    final Channel channel = channels.get(channelIndex);
                    channel.setSubtitle(this.channelGroups.get(groupIndex).getDefaultName());
                    list.add(channel);
                    ++channelIndex;
                    if (guard != 0) {
                        break;
                    }
                    continue;
                }
                // Moves to the next group only after every channel of the current group has been
                // added.
                ++groupIndex;
                break;
            }
            if (guard != 0) {
                return list;
            }
        }
        return list;
    }

    public ChannelRepository getResponseParser() {
        return this.responseParser;
    }

    public void requestFavoritesGet() {
        final String format = String.format(ServiceLocator.encodedStrings[32], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.FAVORITES_GET, format).startWithCookies(this.cookieStore);

    }

    public void requestVodInit() {
        final String format = String.format(ServiceLocator.encodedStrings[1], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery() });
        new JsonPostTask(this, RequestType.VOD_INIT, format).startWithCookies(this.cookieStore);

    }

    public void requestChannelListFirstTime() {
        // Same query as a reloading requestChannelList, but under a separate request type for the
        // first load.
        final String format = String.format(ServiceLocator.encodedStrings[4], new Object[] { this.getPlatformId(), ServiceLocator.clientTag, this.buildAuthQuery(), this.settings.getInfo().getTimezone() });
        new JsonPostTask(this, RequestType.CHANNEL_LIST_FIRST_TIME, format).startWithCookies(this.cookieStore);

    }

    public AccountInfo getSettings() {
        return this.settings;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Used as the first format argument of every request.
     */
    public String getPlatformId() {
        return AppUtils.getDefaultUrl();
    }

    public Context getContext() {
        return this.context;
    }

    public String getCurrentQuality() {
        return AppUtils.getSavedQuality(this.context);
    }
}
