/*
 * Keeps the client-side state of a TV and video-on-demand service: channel groups, favourite
 * programme entries, programme listings, video pages, categories, and the login, status and error
 * strings. Each parse method takes a server JSON object, reads it by keys from the static string
 * table, and replaces one stored list or string. The getters and lookups then read those stored
 * values. parseChannels builds the group list, including an all-channels group at position 5668
 * that holds copies of every other group's channels. findChannelById and findChannelByCode search
 * only that group, so parseChannels must run before parseFavorites, parsePrograms, parseChannelIds
 * and any lookup. The FavoritesRegistry singleton is read while channels are parsed and listed, so
 * its contents decide each channel's favourite flag.
 */
package com.media.PobedaTVBox.service;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.media.PobedaTVBox.AppUtils;
import com.media.PobedaTVBox.ChannelType;
import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.RequestType;
import com.media.PobedaTVBox.FavoritesRegistry;
import com.media.PobedaTVBox.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the MediaSource calls from stored fields: isReady returns the login flag, getUrl the
 * login message and getName the user name, while getDuration and getQuality return fixed values.
 */
public class ChannelRepository implements MediaSource {
    /**
     * Table of JSON keys and text pieces, each built at class load by passing a literal through
     * stringToChars and then decryptChars; every parse method reads it by index, so reordering or
     * removing an entry changes which key each lookup uses, and entry 12 must stay a colour string
     * that Color.parseColor accepts.
     */
    private static final String[] strings = { decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")),
            decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")),
            decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")),
            decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")),
            decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")) };
    /**
     * Set only by parseErrorMessage; empty means no error was reported.
     */
    private String errorMessage;
    /**
     * Rebuilt by parseChannels with the built-in groups first and the server's groups after them,
     * in response order.
     */
    private ArrayList<ChannelGroup> groups;
    private ArrayList<CodeName> categories;
    private ArrayList<Video> videos;
    private VodInfo settings;
    private RequestType status;
    private String streamUrl;
    private boolean loggedIn;
    private String userName;
    private String loginMessage;
    /**
     * Holds copies made by parseFavorites, not the channel objects stored in groups.
     */
    private ArrayList<Channel> favoriteChannels;
    private ArrayList<Program> programs;
    /**
     * Number of video pages from the last parseVideos call; it is 1 when no paging data was given.
     */
    private int pageCount;
    /**
     * Channel ids from the last parseChannelIds call, in response order, including ids that
     * matched no stored channel.
     */
    private ArrayList<Integer> channelIds;
    private String channelTitle;
    private String searchQuery;
    private ResponseData programGuide;
    private ArrayList<Video> vodList;

    /**
     * Starts with empty lists and strings, status NONE and one page, so every list getter returns
     * a usable list before any parse; only settings starts as null.
     */
    public ChannelRepository() {
        this.errorMessage = "";
        this.groups = new ArrayList<ChannelGroup>();
        this.categories = new ArrayList<CodeName>();
        this.videos = new ArrayList<Video>();
        this.settings = null;
        this.status = RequestType.NONE;
        this.streamUrl = "";
        this.loggedIn = false;
        this.userName = "";
        this.loginMessage = "";
        this.favoriteChannels = new ArrayList<Channel>();
        this.programs = new ArrayList<Program>();
        this.pageCount = 1;
        this.programs = new ArrayList<Program>();
        this.channelIds = new ArrayList<Integer>();
        this.channelTitle = "";
        this.searchQuery = "";
        this.programGuide = new ResponseData();
        this.vodList = new ArrayList<Video>();
    }

    /**
     * Matches by channel id rather than by object, so a channel placed in two groups counts once;
     * null entries in the list are skipped, but the channel argument must be non-null.
     */
    private boolean containsChannel(final ArrayList<Channel> arrayList, final Channel channel) {
        for (int i = 0; i < arrayList.size(); ++i) {
            if (arrayList.get(i) != null && arrayList.get(i).getChannelId() == channel.getChannelId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * XORs each character in place with a five-character key chosen by index mod 5, then interns
     * the result so that equal table entries share one String instance; an empty array gives an
     * empty string.
     */
    private static String decryptChars(final char[] array) {
        final int length = array.length;
        for (int i = 0; length > i; ++i) {
            final char c;
            switch (i % 5) {
                case 0:
                    c = '9';
                    break;
                case 1:
                    c = '6';
                    break;
                case 2:
                    c = '!';
                    break;
                case 3:
                    c = '>';
                    break;
                default:
                    c = '\\';
                    break;
            }
            array[i] = (char) (c ^ array[i]);
        }
        return new String(array).intern();
    }

    /**
     * A one-character input gets an extra XOR with a backslash before decryptChars runs; inputs of
     * any other length pass through unchanged.
     */
    private static char[] stringToChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            charArray[0] ^= '\\';
        }
        return charArray;
    }

    /**
     * Walks the groups in list order and returns the value of the first channel whose id matches,
     * or 0 when no group holds it; after parseChannels the all-channels group comes first, so its
     * copy is the one that is read.
     */
    public long getLastModified(final int channelId) {
        long lastModified = 0L;
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); ++i) {
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                boolean found = false;
                if (channels != null) {
                    for (int j = 0; j < channels.size(); ++j) {
                        final Channel channel = channels.get(j);
                        if (channel != null && channel.getChannelId() == channelId) {
                            lastModified = channel.getLastModified();
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    return lastModified;
                }
            }
        }
        return lastModified;
    }

    /**
     * Finds the first group at position 5668 and returns null if there is none, for example before
     * parseChannels has run. It then scans the whole group without stopping early, so if two
     * channels share an id the later one is returned; entries must be non-null.
     */
    public Channel findChannelById(final long channelId) {
        Channel channel = null;
        int n2 = 0;
        // 5668 is the group that holds all channels
        while (true) {
            if (n2 >= this.groups.size()) {
                return channel;
            }
            if (this.groups.get(n2).getPosition() == 5668) {
                break;
            }
            ++n2;
        }
        final ArrayList<Channel> channels = this.groups.get(n2).getChannels();
        for (int i = 0; i < channels.size(); ++i) {
            if (channels.get(i).getChannelId() == channelId) {
                channel = channels.get(i);
            }
        }
        return channel;
    }

    public ArrayList<Integer> getChannelIds() {
        return this.channelIds;
    }

    /**
     * Writes the values onto every matching channel in every group, so the copy in the
     * all-channels group and the original in its own group stay in step; parseChannelIds supplies
     * the arguments.
     */
    public void updateChannel(final int channelId, final String category, final int startTime, final int catchup, final int position, final String description, final int endTime, final int expiry) {
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); ++i) {
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                if (channels == null) {
                    continue;
                }
                for (int j = 0; j < channels.size(); ++j) {
                    final Channel channel = channels.get(j);
                    if (channel != null && channel.getChannelId() == channelId) {
                        channel.setCategory(category);
                        channel.setStartTime(startTime);
                        channel.setCatchup(catchup);
                        channel.setPosition(position);
                        channel.setDescription(description);
                        channel.setEndTime(endTime);
                        channel.setExpiry(expiry);
                    }
                }
            }
        }
    }

    /**
     * Sets the favourite flag on matching channels in all groups except those at position 5671;
     * unlike the other walkers, this one assumes every group's channel list is non-null.
     */
    public void setChannelEnabled(final long channelId, final boolean favorite) {
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); ++i) {
                if (this.groups.get(i).getPosition() == 5671) {
                    continue;
                }
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                for (int j = 0; j < channels.size(); ++j) {
                    final Channel channel = channels.get(j);
                    if (channel != null && channel.getChannelId() == channelId) {
                        channel.setFavorite(favorite);
                    }
                }
            }
        }
    }

    @Override
    public void init(final Context context) {
        String message = this.getUrl();
        if (message.equals("")) {
            message = context.getResources().getString(R.string.login_failed);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void setStatus(final RequestType status) {
        this.status = status;
    }

    public void setLoginMessage(final String loginMessage) {
        this.loginMessage = loginMessage;
    }

    /**
     * A null or empty id list changes nothing; otherwise each non-null channel in any group whose
     * id is in the list gets the new time.
     */
    public void setLastModified(final ArrayList<Integer> list, final long lastModified) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); ++i) {
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                if (channels == null) {
                    continue;
                }
                for (int j = 0; j < channels.size(); ++j) {
                    final Channel channel = channels.get(j);
                    if (channel != null && list.contains(channel.getChannelId())) {
                        channel.setLastModified(lastModified);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds favoriteChannels from scratch. Each outer entry must carry keys 21 and 4, and each
     * inner entry keys 22 and 23. An entry is kept only when the channel is found in the
     * all-channels group and isLocked returns true.
     */
    public void parseFavorites(final JSONObject jsonObject) throws JSONException {
        this.favoriteChannels.clear();
        if (!jsonObject.has(ChannelRepository.strings[20])) {
            return;
        }
        final JSONArray jsonArray = jsonObject.getJSONArray(ChannelRepository.strings[20]);
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
            if (jsonObject2 == null || !jsonObject2.has(ChannelRepository.strings[21]) || !jsonObject2.has(ChannelRepository.strings[4])) {
                continue;
            }
            long n2 = -1L;
            try {
                // A non-numeric id leaves -1, which matches no channel unless one actually has id
                // -1, so that entry's inner items are dropped.
                n2 = Long.valueOf(jsonObject2.getString(ChannelRepository.strings[4]));
            }
            catch (NumberFormatException ex) {}
            final JSONArray jsonArray2 = jsonObject2.getJSONArray(ChannelRepository.strings[21]);
            for (int n = 0; n < jsonArray2.length(); ++n) {
                final JSONObject jsonObject3 = jsonArray2.getJSONObject(n);
                if (jsonObject3 == null || !jsonObject3.has(ChannelRepository.strings[22]) || !jsonObject3.has(ChannelRepository.strings[23])) {
                    continue;
                }
                final String string = jsonObject3.getString(ChannelRepository.strings[22]);
                final String string2 = jsonObject3.getString(ChannelRepository.strings[23]);
                final Channel channel = this.findChannelById(n2);
                if (channel != null && channel.isLocked()) {
                    long n3 = 0L;
                    try {
                        n3 = Long.valueOf(string);
                    }
                    catch (NumberFormatException ex) {}
                    // The start time must be non-zero and accepted by AppUtils.isWithinTwoWeeks; a
                    // non-numeric value stays 0 and is skipped.
                    if (n3 != 0L && AppUtils.isWithinTwoWeeks(n3)) {
                        // Works on a copy so the stored channel keeps its own times; the copy gets
                        // this programme's start, zero catchup, number -1 and the inner entry's
                        // text as its category.
                        final Channel channel2 = new Channel(channel);
                        channel2.setStartTime(n3);
                        channel2.setCatchup(0L);
                        channel2.setNumber(-1);
                        channel2.setCategory(string2);
                        this.favoriteChannels.add(channel2);
                    }
                }
            }
        }
    }

    public void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public boolean isReady() {
        return this.loggedIn;
    }

    /**
     * Searches the same all-channels group as findChannelById, but compares channel numbers and
     * returns the first match, or null when no group sits at 5668 or no number matches.
     */
    public Channel findChannelByCode(final long number) {
        int n2 = 0;
        while (true) {
            if (n2 >= this.groups.size()) {
                return null;
            }
            if (this.groups.get(n2).getPosition() == 5668) {
                break;
            }
            ++n2;
        }
        final ArrayList<Channel> channels = this.groups.get(n2).getChannels();
        for (int i = 0; i < channels.size(); ++i) {
            final Channel channel = channels.get(i);
            if (channel.getNumber() == number) {
                return channel;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return this.userName;
    }

    public ArrayList<Video> getVodList() {
        return this.vodList;
    }

    /**
     * Changes only the copies in favoriteChannels; channels in groups keep their own flag, which
     * setChannelEnabled handles.
     */
    public void setFavoriteById(final long channelId, final boolean favorite) {
        if (this.favoriteChannels == null) {
            return;
        }
        for (int i = 0; i < this.favoriteChannels.size(); ++i) {
            final Channel channel = this.favoriteChannels.get(i);
            if (channel != null && channel.getChannelId() == channelId) {
                channel.setFavorite(favorite);
            }
        }
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Clears programs first and reads only the first element of array 3. The timestamp given to
     * every Program starts from key 1, but the position of the channel named by key 4 overrides it
     * when that channel is found. A programme that fails to parse is skipped and the rest are
     * kept.
     */
    public void parsePrograms(final JSONObject jsonObject) throws JSONException {
        this.programs.clear();
        if (!jsonObject.has(ChannelRepository.strings[3])) {
            return;
        }
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray(ChannelRepository.strings[3]);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            jsonArray = null;
        }
        if (jsonArray == null) {
            return;
        }
        final JSONObject jsonObject2 = jsonArray.getJSONObject(0);
        if (jsonObject2 == null) {
            return;
        }
        long position = 0L;
        if (jsonObject2.has(ChannelRepository.strings[1])) {
            position = jsonObject2.getInt(ChannelRepository.strings[1]);
        }
        if (jsonObject2.has(ChannelRepository.strings[4])) {
            final Channel channel = this.findChannelById((long) jsonObject2.getInt(ChannelRepository.strings[4]));
            if (channel != null) {
                position = channel.getPosition();
            }
        }
        // Unlike the keys above, key 2 is not checked first, so a missing programme array throws
        // JSONException to the caller.
        final JSONArray jsonArray2 = jsonObject2.getJSONArray(ChannelRepository.strings[2]);
        if (jsonArray2 != null && jsonArray2.length() > 0) {
            for (int n = 0; n < jsonArray2.length(); ++n) {
                try {
                    final Program element = new Program(jsonArray2.getJSONObject(n));
                    element.setTimestamp(position);
                    this.programs.add(element);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    /**
     * Resolves channelIds in order through findChannelById; ids with no channel in the
     * all-channels group are left out, so the result can be shorter than channelIds.
     */
    public ArrayList<Channel> getChannelsById() {
        final ArrayList<Channel> list = new ArrayList<Channel>();
        if (this.channelIds != null) {
            final Iterator<Integer> iterator = this.channelIds.iterator();
            while (iterator.hasNext()) {
                final Channel channelById = this.findChannelById((long) iterator.next().intValue());
                if (channelById != null) {
                    list.add(channelById);
                }
            }
        }
        return list;
    }

    /**
     * Stamps every non-null channel in every group, including the copies in the all-channels
     * group, with the same time.
     */
    public void setAllLastModified(final long lastModified) {
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); ++i) {
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                if (channels == null) {
                    continue;
                }
                for (int j = 0; j < channels.size(); ++j) {
                    final Channel channel = channels.get(j);
                    if (channel != null) {
                        channel.setLastModified(lastModified);
                    }
                }
            }
        }
    }

    /**
     * Hands the string under key 11 to FavoritesRegistry as the TV items; when the key is absent
     * the registry is left as it was. Favourite flags set by parseChannels reflect the registry
     * only as it was when that parse ran.
     */
    public void saveSession(final JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(ChannelRepository.strings[11])) {
            return;
        }
        FavoritesRegistry.getInstance().setItems(jsonObject.getString(ChannelRepository.strings[11]), ChannelType.TV);
    }

    @Override
    public ServiceType getQuality() {
        return ServiceType.Service1;
    }

    /**
     * Returns only the server-supplied groups' channels. A channel listed in several groups
     * appears once, as the instance from the first group that holds it.
     */
    public ArrayList<Channel> getVisibleChannels() {
        final ArrayList<Channel> list = new ArrayList<Channel>();
        for (int n = 0; n < this.groups.size(); ++n) {
            final int position = this.groups.get(n).getPosition();
            // built-in groups are left out
            if (position == 5668 || position == 5669 || position == 5671 || position == 5675 || position == 5672 || position == 5677) {
                continue;
            }
            final ArrayList<Channel> channels = this.groups.get(n).getChannels();
            for (int i = 0; i < channels.size(); ++i) {
                if (!this.containsChannel(list, channels.get(i))) {
                    list.add(channels.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Resets the URL to empty. A null object, or one carrying key 5, leaves it empty; otherwise
     * the text under key 10 is read. Entry 6 is replaced with entry 7, and then only the part
     * before the first match of entry 8 is kept. Because split takes a regular expression, entry 8
     * is read as a regex.
     */
    public void parseStreamUrl(final JSONObject jsonObject) throws JSONException {
        this.streamUrl = "";
        if (jsonObject == null || jsonObject.has(ChannelRepository.strings[5])) {
            return;
        }
        try {
            this.streamUrl = jsonObject.getString(ChannelRepository.strings[10]);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (!this.streamUrl.equals("")) {
            this.streamUrl = this.streamUrl.replace(ChannelRepository.strings[6], ChannelRepository.strings[7]);
            this.streamUrl = this.streamUrl.split(ChannelRepository.strings[8])[0];
        }
    }

    public ResponseData getProgramGuide() {
        return this.programGuide;
    }

    @Override
    public String getUrl() {
        return this.loginMessage;
    }

    /**
     * Order matters here: the groups are cleared, the built-in groups are added, the server groups
     * are parsed, and then every channel outside the all-channels group is copied into it and the
     * result is sorted. The lookups rely on this group being present and filled.
     */
    public void parseChannels(final JSONObject jsonObject) {
        this.groups.clear();
        JSONObject jsonObject2 = null;
        try {
            if (jsonObject.has(ChannelRepository.strings[14])) {
                jsonObject2 = jsonObject.getJSONObject(ChannelRepository.strings[14]);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            // channelTitle changes only when the nested object and its key are present; otherwise
            // the value from an earlier call is kept.
            if (jsonObject2 != null && jsonObject2.has(ChannelRepository.strings[13])) {
                this.channelTitle = jsonObject2.getString(ChannelRepository.strings[13]);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The all-channels group is added first, so walkers that stop at the first match, such as
        // getLastModified and collectAllChannels, meet it before any other group.
        final ChannelGroup channelGroup = new ChannelGroup();
        channelGroup.setPosition(5668);
        channelGroup.setDefaultName(AppUtils.allGroupsTitle);
        this.groups.add(channelGroup);
        final ChannelGroup channelGroup2 = new ChannelGroup();
        channelGroup2.setPosition(5672);
        channelGroup2.setDefaultName(AppUtils.vodTitle);
        this.groups.add(channelGroup2);
        final ChannelGroup channelGroup3 = new ChannelGroup();
        channelGroup3.setPosition(5669);
        channelGroup3.setDefaultName(AppUtils.favoritesTitle);
        this.groups.add(channelGroup3);
        final ChannelGroup channelGroup4 = new ChannelGroup();
        channelGroup4.setPosition(5675);
        channelGroup4.setDefaultName(AppUtils.favProgramsTitle);
        this.groups.add(channelGroup4);
        final ChannelGroup channelGroup5 = new ChannelGroup();
        channelGroup5.setPosition(5677);
        channelGroup5.setDefaultName(AppUtils.recentProgramsTitle);
        this.groups.add(channelGroup5);
        JSONArray jsonArray2 = null;
        if (jsonObject != null) {
            try {
                jsonArray2 = jsonObject.getJSONArray(ChannelRepository.strings[0]);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        if (jsonArray2 != null && jsonArray2.length() > 0) {
            for (int n = 0; n < jsonArray2.length(); ++n) {
                final ChannelGroup group = new ChannelGroup();
                try {
                    // A group that fails to parse is still added with whatever it had read, so the
                    // number of groups follows the array length.
                    group.parseJson(jsonArray2.getJSONObject(n));
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // AppUtils.getThemeColor is called with the group's index in the server array, so
                // the first server group gets index 0 even though it sits after the built-in
                // groups.
                group.setLocalName(AppUtils.getThemeColor(n));
                this.groups.add(group);
            }
        }
        // Copies in the all-channels group carry this colour instead of their source group's
        // colour; getDefaultColor parses the same entry.
        final int color = Color.parseColor(ChannelRepository.strings[12]);
        // every channel of the other groups is copied once into the all-channels group
        for (int i = 0; i < this.groups.size(); ++i) {
            final ChannelGroup channelGroup10 = this.groups.get(i);
            if (channelGroup10 == null || channelGroup10.getPosition() == 5668) {
                continue;
            }
            final ArrayList<Channel> channels = this.groups.get(i).getChannels();
            for (int j = 0; j < channels.size(); ++j) {
                final Channel channel = channels.get(j);
                channel.setLabel(this.channelTitle);
                channel.setSubtitle(channelGroup10.getDefaultName());
                channel.setColor(channelGroup10.getColor());
                // The copy shares the label and subtitle set on the original just above, so the
                // all-channels entry shows the source group's name.
                final Channel channel2 = new Channel(channel);
                channel2.setColor(color);
                channel2.setFavorite(false);
                channel.setFavorite(false);
                // Both the copy and the original take their favourite flag from the registry at
                // this moment; a later registry change shows up only after another parse or a
                // getAvailableChannels call.
                if (FavoritesRegistry.getInstance().containsItem(channel2.getChannelId(), ChannelType.TV)) {
                    channel2.setFavorite(true);
                    channel.setFavorite(true);
                }
                // Uses ArrayList.contains and so Channel.equals; a channel found in several server
                // groups is added only when no equal copy is already there, and the first group's
                // version wins.
                if (!channelGroup.getChannels().contains(channel2)) {
                    channelGroup.getChannels().add(channel2);
                }
            }
        }
        // Sorts only the all-channels group; the other groups keep their server order.
        Collections.sort(channelGroup.getChannels(), new ChannelNumberComparator(this));
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getDefaultColor() {
        return Color.parseColor(ChannelRepository.strings[12]);
    }

    /**
     * Clears the programme guide and categories before reading, so a null object leaves both
     * empty. When key 0 is not an object, null is passed on to programGuide.parseJson. The
     * categories are then rebuilt as code and message pairs from the guide's genres, in genre
     * order.
     */
    public void parseCategories(final JSONObject jsonObject) throws JSONException {
        this.programGuide.clear();
        this.categories.clear();
        if (jsonObject == null) {
            return;
        }
        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = jsonObject.getJSONObject(ChannelRepository.strings[0]);
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        this.programGuide.parseJson(jsonObject2);
        final Iterator<VodGenre> iterator = this.programGuide.getGenres().iterator();
        while (iterator.hasNext()) {
            final VodGenre genre = iterator.next();
            this.categories.add(new CodeName(genre.getCode(), genre.getMessage()));
        }
    }

    /**
     * Follows the same steps as parseStreamUrl but stores and returns an error text. A null object
     * or key 5 means no error, and a value equal to entry 9 is also treated as no error and gives
     * an empty string.
     */
    public String parseErrorMessage(final JSONObject jsonObject) {
        this.errorMessage = "";
        if (jsonObject == null) {
            return this.errorMessage;
        }
        if (jsonObject.has(ChannelRepository.strings[5])) {
            return this.errorMessage;
        }
        try {
            this.errorMessage = jsonObject.getString(ChannelRepository.strings[10]);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (this.errorMessage.equals(ChannelRepository.strings[9])) {
            this.errorMessage = "";
            return this.errorMessage;
        }
        this.errorMessage = this.errorMessage.replace(ChannelRepository.strings[6], ChannelRepository.strings[7]);
        this.errorMessage = this.errorMessage.split(ChannelRepository.strings[8])[0];
        return this.errorMessage;
    }

    /**
     * Returns a new list, so callers can change it without touching the stored categories; the
     * CodeName elements themselves are shared.
     */
    public ArrayList<CodeName> getCategories() {
        final ArrayList<CodeName> list = new ArrayList<CodeName>();
        for (int i = 0; i < this.categories.size(); ++i) {
            list.add(this.categories.get(i));
        }
        return list;
    }

    public ArrayList<Channel> getFavoriteChannels() {
        return this.favoriteChannels;
    }

    /**
     * Unlike parseVideos, this adds no paging markers, and a failing fromJson is not caught, so
     * the exception reaches the caller with vodList only partly filled.
     */
    public void parseVodList(final JSONObject jsonObject) throws JSONException {
        this.vodList.clear();
        if (jsonObject.has(ChannelRepository.strings[0])) {
            final JSONArray jsonArray = jsonObject.getJSONArray(ChannelRepository.strings[0]);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final Video video = new Video();
                video.fromJson(jsonArray.getJSONObject(i));
                this.vodList.add(video);
            }
        }
    }

    public VodInfo getSettings() {
        return this.settings;
    }

    public void saveVodSession(final JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(ChannelRepository.strings[11])) {
            return;
        }
        FavoritesRegistry.getInstance().setItems(jsonObject.getString(ChannelRepository.strings[11]), ChannelType.VOD);
    }

    /**
     * Includes every group except position 5672, including the all-channels group, and does not
     * remove duplicates. A channel kept under the current quality can therefore appear once as the
     * all-channels copy and once as the original. Each kept channel's subtitle is overwritten with
     * its group's name, and its favourite flag is refreshed from the registry.
     */
    public ArrayList<Channel> getAvailableChannels() {
        final ArrayList<Channel> list = new ArrayList<Channel>();
        for (int n = 0; n < this.groups.size(); ++n) {
            if (this.groups.get(n).getPosition() == 5672) {
                continue;
            }
            final ArrayList<Channel> channels = this.groups.get(n).getChannels();
            for (int i = 0; i < channels.size(); ++i) {
                final Channel channel = channels.get(i);
                if (AppUtils.containsCurrentQuality(channel.getQualities(), ServiceLocator.getInstance().getCurrentQuality())) {
                    channel.setSubtitle(this.groups.get(n).getDefaultName());
                    channel.setFavorite(false);
                    if (FavoritesRegistry.getInstance().containsItem(channel.getChannelId(), ChannelType.TV)) {
                        channel.setFavorite(true);
                    }
                    list.add(channel);
                }
            }
        }
        return list;
    }

    /**
     * Clears channelIds, then reads each entry's required id under key 4; a missing id throws, and
     * an id of -1 is skipped. Key 1 gives the position and defaults to 0. Two optional nested
     * objects, at keys 16 and 17, each give a string and two ints read from keys 19, 18 and 15.
     */
    public void parseChannelIds(final JSONObject jsonObject) throws JSONException {
        this.channelIds.clear();
        if (!jsonObject.has(ChannelRepository.strings[3])) {
            return;
        }
        final JSONArray jsonArray = jsonObject.getJSONArray(ChannelRepository.strings[3]);
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
            if (jsonObject2 == null) {
                continue;
            }
            int n = 0;
            if (jsonObject2.has(ChannelRepository.strings[1])) {
                n = jsonObject2.getInt(ChannelRepository.strings[1]);
            }
            final int int1 = jsonObject2.getInt(ChannelRepository.strings[4]);
            if (int1 == -1) {
                continue;
            }
            String s = "";
            int int2 = 0;
            int int3 = 0;
            if (jsonObject2.has(ChannelRepository.strings[16])) {
                final JSONObject jsonObject3 = jsonObject2.getJSONObject(ChannelRepository.strings[16]);
                if (jsonObject3 != null) {
                    s = jsonObject3.getString(ChannelRepository.strings[19]);
                    int2 = jsonObject3.getInt(ChannelRepository.strings[18]);
                    int3 = jsonObject3.getInt(ChannelRepository.strings[15]);
                }
            }
            String s2 = "";
            int int4 = 0;
            int int5 = 0;
            if (jsonObject2.has(ChannelRepository.strings[17])) {
                final JSONObject jsonObject4 = jsonObject2.getJSONObject(ChannelRepository.strings[17]);
                if (jsonObject4 != null) {
                    s2 = jsonObject4.getString(ChannelRepository.strings[19]);
                    int4 = jsonObject4.getInt(ChannelRepository.strings[18]);
                    int5 = jsonObject4.getInt(ChannelRepository.strings[15]);
                }
            }
            // The first nested object fills category, start time and catchup, and the second fills
            // description, end time and expiry. The id is recorded even when no stored channel
            // matches it.
            this.updateChannel(int1, s, int2, int3, n, s2, int4, int5);
            this.channelIds.add(Integer.valueOf(int1));
        }
    }

    public ArrayList<ChannelGroup> getGroups() {
        return this.groups;
    }

    /**
     * Clears videos and resets pageCount to 1. The paging object at key 26 supplies page size (key
     * 24), total (key 25) and current page (key 27); leading and trailing marker items are added
     * for previous and next pages.
     */
    public void parseVideos(final JSONObject jsonObject) throws JSONException {
        this.videos.clear();
        this.pageCount = 1;
        if (jsonObject == null) {
            return;
        }
        boolean hasPrevious = false;
        boolean hasNext = false;
        if (jsonObject.has(ChannelRepository.strings[26])) {
            final JSONObject jsonObject2 = jsonObject.getJSONObject(ChannelRepository.strings[26]);
            if (jsonObject2.has(ChannelRepository.strings[24]) && jsonObject2.has(ChannelRepository.strings[25])) {
                final int pageSize = jsonObject2.getInt(ChannelRepository.strings[24]);
                final int total = jsonObject2.getInt(ChannelRepository.strings[25]);
                if (total != 0) {
                    // Rounds up: a total of 45 with a page size of 20 gives 45 / 20 = 2, and the
                    // remainder of 5 adds one more page, for 3. A total of 0 keeps a single page.
                    this.pageCount = total / pageSize;
                    if (total % pageSize != 0) {
                        ++this.pageCount;
                    }
                }
            }
            if (jsonObject2.has(ChannelRepository.strings[27])) {
                final int page = jsonObject2.getInt(ChannelRepository.strings[27]);
                // Page 1 of 3 gets only a next marker, page 2 gets both, and page 3 gets only a
                // previous marker, since 3 + 1 is greater than 3.
                hasPrevious = page > 1;
                hasNext = page + 1 <= this.pageCount;
            }
        }
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray(ChannelRepository.strings[0]);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            jsonArray = null;
        }
        if (hasPrevious) {
            final Video video = new Video();
            video.markPreviousPageItem();
            this.videos.add(video);
        }
        if (jsonArray != null) {
            for (int n = 0; n < jsonArray.length(); ++n) {
                final Video video = new Video();
                try {
                    video.fromJson(jsonArray.getJSONObject(n));
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // A video whose fromJson fails is still added, so the list keeps one item for each
                // array element between the markers.
                this.videos.add(video);
            }
        }
        if (hasNext) {
            final Video video = new Video();
            video.markNextPageItem();
            this.videos.add(video);
            return;
        }
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public ArrayList<Program> getPrograms() {
        return this.programs;
    }

    public ArrayList<Video> getVideos() {
        return this.videos;
    }

    public RequestType getStatus() {
        return this.status;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * Returns a new list with the channels of the first group at position 5668, which after
     * parseChannels are the sorted copies; it is empty when no such group exists.
     */
    public ArrayList<Channel> collectAllChannels() {
        final ArrayList<Channel> list = new ArrayList<Channel>();
        for (int i = 0; i < this.groups.size(); ++i) {
            if (this.groups.get(i).getPosition() == 5668) {
                final ArrayList<Channel> channels = this.groups.get(i).getChannels();
                for (int j = 0; j < channels.size(); ++j) {
                    list.add(channels.get(j));
                }
                break;
            }
        }
        return list;
    }
}
