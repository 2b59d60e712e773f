/*
 * Turns a list of Channel objects into list rows. Each row is either a channel or program entry,
 * or a day separator whose adapter positions are kept in a sorted set. Each bulk loader
 * (addChannels, setChannels, addPrograms, addEpgEntries) calls resetList first, so each call
 * replaces what was shown. The program and EPG loaders build synthetic Channel rows with the start
 * time in startTime and the end time in catchup, and add a separator whenever the day of week
 * changes. They also set compact, which getView reads to choose how rows look. getView recycles
 * rows through ChannelRowHolder and fills in text, logo, progress and favorite state.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.util.pb;
import com.media.PobedaTVBox.AppUtils;
import com.media.PobedaTVBox.EpgProgram;
import com.media.PobedaTVBox.GradientShape;
import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.service.ServiceLocator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public class ChannelListAdapter extends ArrayAdapter<Channel> {

    /**
     * Built once at class load and used by index: date patterns for SimpleDateFormat, a time zone
     * ID, the LayoutInflater service name, String.format templates and a colour string. The order
     * of the entries must match the indexes used in the code below.
     */
    private static final String[] strings = {
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars("")),
            decrypt(toKeyChars(""))
    };
    
    /**
     * Shared by every row's logo load. The view is reset before loading so a recycled row never
     * shows the previous image, results are cached in memory and on disc, and images are stretched
     * to the view bounds.
     */
    private DisplayImageOptions imageOptions;

    /**
     * View type values returned by getItemViewType; getViewTypeCount reports two types, matching
     * the two values that method can return.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_LOADING = 2;

    /**
     * Positions of separator rows, recorded as getCount() - 1 when each one is appended. They stay
     * correct only while rows are appended at the end, so resetList must clear this set together
     * with the items.
     */
    private TreeSet<Integer> separatorPositions = new TreeSet<Integer>();
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat endFormat;
    private SimpleDateFormat dateFormat;

    private SimpleDateFormat dayFormat;
    private TimeZone timeZone;
    private Context context;

    private GradientShape iconDrawable;
    private GradientShape separatorDrawable;
    /**
     * Reread by resetList. When true, getView shows the plain name instead of the numbered HTML
     * title.
     */
    private boolean showIcons = false;
    /**
     * True for program and EPG lists, false for channel lists. It hides the progress bar and
     * favorite marker, and gives separators a translucent gradient background.
     */
    private boolean compact;

    /**
     * Sets up the formats and drawables before setChannels loads the items. The time, day and end
     * formats share the time zone named by strings[3], while dateFormat keeps the default zone and
     * is the one used for row time ranges.
     */
    public ChannelListAdapter(Context context, ArrayList<Channel> items) {
        super(context, R.layout.channel_list_item);
        boolean isMod = VideoListAdapter.testMode;

        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        this.context = context;
        timeZone = TimeZone.getDefault();
        timeFormat = new SimpleDateFormat(strings[1]);
        timeFormat.setTimeZone(TimeZone.getTimeZone(strings[3]));
        dayFormat = new SimpleDateFormat(strings[2]);
        dayFormat.setTimeZone(TimeZone.getTimeZone(strings[3]));
        endFormat = new SimpleDateFormat(strings[2]);
        endFormat.setTimeZone(TimeZone.getTimeZone(strings[3]));
        iconDrawable = new GradientShape(null, 0);
        iconDrawable.setCornerRadius(0f);
        separatorDrawable = new GradientShape(null, 0);
        separatorDrawable.setCornerRadius(0f);
        separatorDrawable.setShape(GradientDrawable.RECTANGLE);
        separatorDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        dateFormat = new SimpleDateFormat(strings[2]);
        setChannels(items);

        if (isMod) {
            boolean b;
            if (pb.a) b = false;
            else b = true;
            pb.a = b;
        }

    }

    /**
     * Changes the passed array in place, XOR-ing each char with a key chosen by its index modulo
     * 5. Index 5 therefore reuses the index-0 key. The result is interned.
     */
    private static String decrypt(char[] string) {
        for (int i = 0, len = string.length; len > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 82;
                    break;
            }
            string[i] ^= key;
        }
        return new String(string).intern();
    }

    /**
     * Copies the string into a char array. Only a one-character string gets an extra XOR on its
     * single char before decrypt runs.
     */
    private static char[] toKeyChars(String string) {
        char[] array = string.toCharArray();
        if (array.length == 1) array[0] ^= 82;
        return array;
    }

    /**
     * Scans item rows for the first channel ID matching the argument, copies category, start time,
     * catchup and position into that stored Channel in place, and returns its index, or -1 if none
     * matches. Separator rows are skipped by view type because they are blank Channel
     * placeholders. The change is made inside the object, so the list shows it only after the
     * adapter is told its data changed.
     */
    public int updateChannel(Channel channel) {
        boolean isMod = VideoListAdapter.testMode;
        int position = -1;

        for (int i = 0; i < getCount(); i++) {

            int type = getItemViewType(i);
            if (isMod) {
                position = type;
                break;
            }

            switch (type) {
                case TYPE_ITEM:
                    Channel chan = getItem(i);
                    if (chan.getChannelId() == channel.getChannelId()) {
                        chan.setCategory(channel.getCategory());
                        chan.setStartTime(channel.getStartTime());
                        chan.setCatchup(channel.getCatchup());
                        chan.setPosition(channel.getPosition());
                        position = i;
                        if (!isMod) return i;

                    }
                    break;
            }
        }
        return position;
    }

    /**
     * Returns a new list of every row in adapter order, separator placeholders included.
     */
    public ArrayList<Channel> getChannels() {
        boolean isMod = VideoListAdapter.testMode;
        ArrayList<Channel> grid = new ArrayList<>();
        for (int i = 0; i < getCount() && !isMod; i++) {
            grid.add(getItem(i));
            if (isMod) {
                break;
            }
        }
        return grid;
    }

    /**
     * A separator is a blank Channel whose subtitle holds the label. Its position is recorded as
     * the last index, so it must be appended: with three rows already present it lands at index 3.
     */
    public void addSeparator(String date) {
        Channel channel = new Channel();
        channel.setSubtitle(date);
        add(channel);
        separatorPositions.add(getCount() - 1);
    }

    /**
     * Rebuilds the list from programs grouped by day of week. weekday starts at -1, so the first
     * program always adds a separator, and later ones add one only when DAY_OF_WEEK changes. Input
     * in start-time order therefore gives one separator per day.
     */
    public void addPrograms(ArrayList<Program> list) {
        boolean isMod = VideoListAdapter.testMode;
        compact = true;
        resetList();
        int weekday = -1;
        for (Program e : list) {
            if (e != null) {
                // Start times are in seconds; multiplying by 1000L converts them to milliseconds
                // in long arithmetic, for example 1700000000 becomes 1700000000000.
                Date d = new Date(e.getStartTime() * 1000L);
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                int wd = c.get(Calendar.DAY_OF_WEEK);
                if (weekday != wd) {
                    weekday = wd;
                    Locale cLocale = AppUtils.getLocale(context);
                    String day = AppUtils.getWeekdayName(weekday, cLocale);
                    // Capitalises the first letter; the length check keeps substring from failing
                    // on an empty weekday name.
                    if (day.length() > 0) {
                        day = day.substring(0, 1).toUpperCase() + day.substring(1);
                    }
                    String format = strings[1];
                    SimpleDateFormat formatter = new SimpleDateFormat(format);
                    formatter.setCalendar(c);
                    String date = formatter.format(d);
                    addSeparator(String.format(strings[0], day, date));
                }
                // Program rows reuse Channel fields: startTime holds the start, catchup holds the
                // end and category holds the display text.
                Channel channel = new Channel();
                channel.setStartTime((long) e.getStartTime());
                channel.setCatchup((long) e.getEndTime());
                channel.setCategory(e.getDisplayText());
                // The program ID is used as a channel lookup key. When a channel is found, its ID,
                // number, name, lock state, colour and position are copied; otherwise the row
                // carries only times and text.
                Channel channel1 = ServiceLocator.getInstance().getResponseParser().findChannelById(e.getProgramId());
                if (channel1 != null) {
                    channel.setChannelId(channel1.getChannelId());
                    channel.setNumber(channel1.getNumber());
                    channel.setName(channel1.getName());
                    channel.setReplacement(channel1.getReplacement());
                    channel.setColor(ServiceLocator.getInstance().getResponseParser().getDefaultColor());
                    channel.setProtected(channel1.isProtected());
                    channel.setLocked(channel1.isLocked());
                    channel.setColor(channel1.getColor());
                    channel.setPosition(channel1.getPosition());
                }
                add(channel);
            }
            if (isMod) {
                break;
            }
        }
    }

    /**
     * Clears the separator positions along with the items so that stale positions can't mark new
     * rows as separators, and rereads the icon setting for the next binds.
     */
    public void resetList() {
        showIcons = (AppUtils.getShowIcons(context) != 0);
        clear();
        separatorPositions.clear();
    }

    /**
     * Uses the same day grouping as addPrograms, but for EPG entries. Here the EPG title becomes
     * the row name, and the channel lookup fills in only the number.
     */
    public void addEpgEntries(ArrayList<EpgProgram> list) {
        boolean isMod = VideoListAdapter.testMode;
        compact = true;
        resetList();
        int weekday = -1;
        for (EpgProgram e : list) {
            if (e != null) {
                Date d = new Date(e.getStartTime() * 1000);
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                int wd = c.get(Calendar.DAY_OF_WEEK);
                if (weekday != wd) {
                    weekday = wd;
                    Locale cLocale = AppUtils.getLocale(context);
                    String day = AppUtils.getWeekdayName(weekday, cLocale);
                    if (day.length() > 0) {
                        day = day.substring(0, 1).toUpperCase() + day.substring(1);
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat(strings[1]);
                    formatter.setCalendar(c);
                    String date = formatter.format(d);
                    addSeparator(String.format(strings[0], day, date));
                }
                Channel channel = new Channel();
                channel.setChannelId((long) e.getChannelId());
                Channel channel1 = ServiceLocator.getInstance().getResponseParser().findChannelById((long) e.getChannelId());
                if (channel1 != null) {
                    channel.setNumber(channel1.getNumber());
                }
                channel.setName(e.getTitle());
                channel.setCategory(e.getCategory());
                channel.setReplacement(e.getReplacement());
                channel.setColor(ServiceLocator.getInstance().getResponseParser().getDefaultColor());
                channel.setStartTime(e.getStartTime());
                channel.setCatchup(e.getEndTime());
                channel.setProtected(e.isVisible());
                channel.setLabel(e.getLabel());
                channel.setColor(e.getColor());
                add(channel);
            }
            if (isMod) {
                break;
            }
        }
    }

    /**
     * Loads channels in non-compact mode and drops any entry whose channel ID is -1.
     */
    public void addChannels(ArrayList<Channel> group) {
        boolean isMod = VideoListAdapter.testMode;
        compact = false;
        resetList();
        for (int i = 0; i < group.size(); i++) {
            Channel item = group.get(i);
            if (item.getChannelId() != -1) {
                add(item);
            }

            if (isMod) {
                break;
            }
        }
    }

    /**
     * Loads every channel in non-compact mode without adding any separators.
     */
    public void setChannels(ArrayList<Channel> group) {
        boolean isMod = VideoListAdapter.testMode;
        compact = false;
        resetList();
        String last = "";
        for (int i = 0; i < group.size(); i++) {
            Channel item = group.get(i);
            if (last != item.getSubtitle()) {
                last = item.getSubtitle();
            }

            add(item);
            if (isMod) {
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Separator status comes only from separatorPositions, so the positions recorded there must
     * still line up with the items.
     */
    @Override
    public int getItemViewType(int position) {
        return separatorPositions.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    /**
     * Makes separator rows unselectable and unclickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return !separatorPositions.contains(position);
    }

    /**
     * Reuses convertView only when it carries a ChannelRowHolder; otherwise it inflates a row and
     * caches its subviews. Separator rows hide all item subviews and return early. Item rows
     * reverse those visibilities, then fill in logo, title, time range, progress, favorite marker
     * and badge. Each state is set explicitly because a recycled view may have last shown the
     * other row type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isMod = VideoListAdapter.testMode;
        ImageLoader loader;
        DisplayImageOptions options;

        int rowType = getItemViewType(position);

        ChannelRowHolder holder;

        if (convertView != null && convertView.getTag() instanceof ChannelRowHolder) {
            holder = (ChannelRowHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(strings[4]);
            holder = new ChannelRowHolder();

            convertView = inflater.inflate(R.layout.channel_list_item, null);

            holder.cover = (ImageView) convertView.findViewById(R.id.iconID);
            holder.badge = (ImageView) convertView.findViewById(R.id.audiotracks);
            holder.nameView = (TextView) convertView.findViewById(R.id.channel);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.prgTimeLeft);
            holder.favoriteView = convertView.findViewById(R.id.favorite);
            holder.separatorView = (TextView) convertView.findViewById(R.id.textSeparator);

            convertView.setTag(holder);
        }

        Channel item = getItem(position);

        // Colours are reset on every bind because recycled rows keep whatever was set before.
        if (holder.separatorView != null) {
            holder.separatorView.setTextColor(Color.WHITE);
        }
        if (holder.nameView != null) {
            holder.nameView.setTextColor(Color.WHITE);
        }
        if (holder.descriptionView != null) {
            holder.descriptionView.setTextColor(Color.WHITE);
        }

        switch (rowType) {
            case TYPE_ITEM:
                break;
            case TYPE_SEPARATOR:
                holder.separatorView.setVisibility(View.VISIBLE);
                if (item != null) {
                    holder.separatorView.setText(item.getSubtitle());
                    if (isMod) {
                        holder.separatorView.setText("");
                    }
                } else {
                    holder.separatorView.setText("");
                }
                holder.cover.setVisibility(View.GONE);
                holder.badge.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.descriptionView.setVisibility(View.GONE);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                if (holder.favoriteView != null) {
                    holder.favoriteView.setVisibility(View.GONE);
                }
                // In compact lists, separators get the gradient at alpha 70. A single drawable
                // instance is shared by every separator row.
                if (compact) {
                    separatorDrawable.setAlphaValue(70);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        separatorDrawable.setColors(new int[]{});
                        holder.separatorView.setBackground(separatorDrawable);
                        if (isMod) {
                            holder.separatorView.setBackgroundDrawable(separatorDrawable);
                        }
                    } else {
                        holder.separatorView.setBackgroundDrawable(separatorDrawable);
                    }

                    separatorDrawable.setAlphaValue(70);
                }

                holder.separatorView.setPadding(0, 4, 0, 4);
                if (isMod) {
                    break;
                }
                return convertView;
            default:
                return convertView;
        }

        // Undoes the visibilities a separator bind may have left on this recycled view.
        holder.separatorView.setVisibility(View.GONE);
        holder.cover.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);
        if (!compact) {
            holder.progressBar.setVisibility(View.VISIBLE);
            if (isMod) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        else {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (!compact) {
            holder.favoriteView.setVisibility(View.VISIBLE);
            if (isMod) {
                holder.favoriteView.setVisibility(View.GONE);
            }
        }
        else {
            holder.favoriteView.setVisibility(View.GONE);
        }

        if (item == null) {
            return convertView;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            convertView.setBackground(null);
            if (isMod) {
                convertView.setBackgroundDrawable(null);
            }
        } else {
            convertView.setBackgroundDrawable(null);
        }
        if (holder.cover != null) {
            loader = ImageLoader.getInstance();
            options = imageOptions;
            // The label is used as the image URI for the logo.
            loader.displayImage(item.getLabel(), holder.cover, options);
        }

        if (holder.nameView != null) {
            // Number and name are formatted into an HTML title, with a separate template for
            // locked channels. When icons are shown, or the number is -1, only the plain name is
            // displayed.
            String titleText = String.format(strings[8], item.getNumber(), item.getName());
            if (item.isLocked()) {
                titleText = String.format(strings[7], item.getNumber(), item.getName());
            }
            if (showIcons || item.getNumber() == -1) {
                holder.nameView.setText(item.getName());
                if (isMod) {
                    titleText = String.format(strings[8], item.getNumber(), item.getName());
                    if (item.isLocked()) {
                        titleText = String.format(strings[7],
                                item.getNumber(),
                                item.getName());
                    }
                    holder.nameView.setText(Html.fromHtml(titleText));
                }
            } else {
                holder.nameView.setText(Html.fromHtml(titleText));
            }
            holder.nameView.setTextColor(Color.WHITE);
        }

        // set when only a start time is shown; suppresses the progress bar below
        boolean showPlaying = false;
        // Text set here is temporary: further down, descriptionView is cleared and refilled from
        // the time range and category.
        if (holder.descriptionView != null) {
            String info = "";
            if (item.getStartTime() != 0 && item.getCatchup() != 0) {
                int startOfs = AppUtils.getChannelTimeOffset(item);
                Date start = new Date(item.getStartTime() * 1000L + (long) startOfs);
                Date end = new Date(item.getCatchup() * 1000L + (long) startOfs);
                SimpleDateFormat formatter = new SimpleDateFormat(strings[2]);
                info = String.format(strings[10], formatter.format(start), formatter.format(end));
            }
            if (item.getStartTime() != 0 && (item.getCatchup() == 0 || isMod)) {
                int startOfs = AppUtils.getChannelTimeOffset(item);
                Date start = new Date(item.getStartTime() * 1000L + (long) startOfs);
                SimpleDateFormat formatter = new SimpleDateFormat(strings[2]);
                info = String.format(strings[10], formatter.format(start), formatter.format(start));
                showPlaying = true;
            }

            String title = String.format(strings[10],
                                    info, item.getCategory());
            if (info != "") {
                holder.descriptionView.setText(title);
                if (isMod) {
                    title = item.getCategory();
                    holder.descriptionView.setText(title);
                }
            } else {
                title = item.getCategory();
                holder.descriptionView.setText(title);
            }
        }

        boolean setProgress = false;
        String minutesLeft = "";
        // Progress is the elapsed share of the programme window. With start 1000, end 4600 and now
        // 2800, remain is 1800 of a 3600 duration, so prg = 100 - 50 = 50. The offset is in
        // milliseconds and is divided by 1000 to match times in seconds, for example 3600000
        // becomes 3600.
        if (!showPlaying && holder.progressBar != null
                && item.getStartTime() != 0
                && item.getCatchup() != 0
                && item.getStartTime() < item.getCatchup()) {
            int timeShift = AppUtils.getChannelTimeOffset(item);
            long start = item.getStartTime() + timeShift / 1000;
            long end = item.getCatchup() + timeShift / 1000;
            long now = System.currentTimeMillis() / 1000;
            long duration = end - start;
            long remain = end - now;
            int prg = 100 - (int) ((double) remain / (double) duration * 100);
            holder.progressBar.setProgress(prg);
            minutesLeft = AppUtils.formatChannelRemainingMinutes(item.getStartTime(), item.getCatchup(), item);
            setProgress = true;
            if (isMod) {
                setProgress = false;
            }
        }
        // A row without a usable window gets the bar hidden and zeroed, so a recycled row shows no
        // old progress.
        if (holder.progressBar != null && !setProgress) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.progressBar.setProgress(0);
        }

        String info = "";

        // The final description is the start–end range, with the remaining minutes added in
        // non-compact mode. The category is appended after a separator when it is not empty. Rows
        // that lack either time get an empty description, even if they have a category.
        if (item.getStartTime() != 0 && item.getCatchup() != 0) {
            long timeShift = AppUtils.getChannelTimeOffset(item);
            Date start = new Date(item.getStartTime() * 1000L + timeShift);
            Date end = new Date(item.getCatchup() * 1000L + timeShift);
            info = String.format(strings[10],
                    dateFormat.format(start), dateFormat.format(end));
            if (!minutesLeft.equals("")) {
                if (!compact) {
                    info = String.format(strings[5],
                            dateFormat.format(start), dateFormat.format(end), minutesLeft);
                    if (isMod) {
                        info = String.format(strings[10],
                                dateFormat.format(start), dateFormat.format(end));
                    }
                }
                else {
                    info = String.format(strings[10],
                            dateFormat.format(start), dateFormat.format(end));
                }
            }

            if (isMod) {
                info = "";
            }
        }
        if (holder.descriptionView != null) {
            holder.descriptionView.setText("");
            if (!info.equals("")) {
                holder.descriptionView.setText(info);
                if (item.getCategory().length() != 0) {
                    holder.descriptionView.setText(info + strings[9] + item.getCategory());
                }
            }

        }
        // Favorite rows get a solid colour parsed from the string table; other rows have the
        // background removed, because the view may be recycled from a favorite.
        if (holder.favoriteView != null) {
            if (item.isFavorite()) {
                holder.favoriteView.setBackgroundColor(Color.parseColor(strings[6]));
                if (isMod) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.favoriteView.setBackground(null);
                        if (isMod) {
                            holder.favoriteView.setBackgroundDrawable(null);
                        }
                    } else {
                        holder.favoriteView.setBackgroundDrawable(null);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.favoriteView.setBackground(null);
                    if (isMod) {
                        holder.favoriteView.setBackgroundDrawable(null);
                    }
                } else {
                    holder.favoriteView.setBackgroundDrawable(null);
                }
            }
        }
        if (holder.badge != null) {
            // Shows the badge only for items with multiple tags.
            holder.badge.setVisibility(item.hasMultipleTags() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

}
