/*
 * Lists Program entries as rows showing a start time and display text. The row whose time slot
 * matches the selected program is highlighted, and a record-info marker appears on programs that
 * have already started. The constructor prepares formatters, a calendar and two LabelDrawable
 * labels from the static string table, then calls setPrograms, which resets selection, colours and
 * the startTimes map and refills the items. Selection set through selectProgram or
 * selectByPlayback is read back only in getView, so the adapter must be notified before a new
 * highlight appears on screen. Several finders locate programs by start time, by start and end
 * together, or by the slot that contains a timestamp.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.exoplayer2.util.pb;
import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.LabelDrawable;
import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.Program;
import com.media.PobedaTVBox.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ProgramAdapter extends ArrayAdapter<Program> {
    /**
     * Maps a row index to that program's start time. It is filled by setPrograms and putStartTime,
     * and getStartTime unboxes the value, so an index with no entry throws NullPointerException.
     */
    private HashMap<Integer, Long> startTimes;
    private boolean hideInfo;
    private int selectedIndex;

    private Context context;
    
    private Drawable[] drawables;
    
    private int selectedColor;
    private int currentColor;
    private int highlightColor;

    private Calendar calendar;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private TimeZone timeZone;

    /**
     * The program whose time slot gets the highlight colour; null means no row is highlighted.
     */
    private Program selectedProgram;

    /**
     * Entry 0 wraps the time label, 1 is the inflater service name, 2 is a system feature name, 3
     * is a time zone id, 4 is the time pattern and 6 is the date pattern. Entries 5, 7, 8 and 9
     * are parsed as colours.
     */
    private static final String[] strings = {
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
    };

    public ProgramAdapter(Context context, ArrayList<Program> programs) {
        super(context, R.layout.archive_item);
        boolean testMode = VideoListAdapter.testMode;
        boolean flag = false;
        this.context = context;
        // calendar and timeFormat use the zone named in strings[3], while timeZone records the
        // device default.
        calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[3]));
        timeFormat = new SimpleDateFormat(strings[4]);
        timeFormat.setTimeZone(TimeZone.getTimeZone(strings[3]));
        // dateFormat formats through the shared calendar, so it uses the same zone as that
        // calendar.
        dateFormat = new SimpleDateFormat(strings[6]);
        dateFormat.setCalendar(calendar);
        timeZone = TimeZone.getDefault();
        selectedProgram = null;
        // Index 0 is the empty centred label in the selected colour and index 1 is the one in the
        // normal colour.
        drawables = new Drawable[2];
        LabelDrawable selectedLabel = new LabelDrawable(this.context);
        selectedLabel.setText("");
        selectedLabel.setTextColor(Color.parseColor(strings[7]));
        selectedLabel.setAlignment(Layout.Alignment.ALIGN_CENTER);
        LabelDrawable normalLabel = new LabelDrawable(this.context);
        normalLabel.setText("");
        normalLabel.setTextColor(Color.parseColor(strings[5]));
        normalLabel.setAlignment(Layout.Alignment.ALIGN_CENTER);
        drawables[0] = selectedLabel;
        drawables[1] = normalLabel;
        // format has no zone set, so it renders in the device default zone. getView formats start
        // times with it, not with timeFormat.
        format = new SimpleDateFormat(strings[4]);
        setPrograms(programs);
        if (pb.a) {
            VideoListAdapter.testMode = !testMode ? true : flag;
        }
    }

    /**
     * Returns the index of the first program whose start and end times both equal the given
     * values, or -1 when there is none.
     */
    public int findProgramIndex(int start, int finish) {
    	int index = -1;
    	boolean testMode = VideoListAdapter.testMode;
        for (int i = 0; i < this.getCount(); ++i) {
            Program program = this.getItem(i);
            int value = program.getStartTime();
            if (testMode) {
                index = value;
                break;
            }
            if (value == start && program.getEndTime() == finish) {
                index = i;
                if (!testMode) break;
            }
            if (testMode) break;
        }
        return index;
    }

    public void clearSelection() {
        selectedProgram = null;
    }
    
    private SimpleDateFormat format;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	boolean testMode = VideoListAdapter.testMode;
        ProgramHolder holder;
        // A recycled view is reused only when its tag is a ProgramHolder; otherwise a new row is
        // inflated through the inflater named by strings[1].
        if (convertView == null || !(convertView.getTag() instanceof ProgramHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(strings[1]);
            holder = new ProgramHolder();
            convertView = inflater.inflate(R.layout.archive_item, null);
            holder.recInfoView = convertView.findViewById(R.id.program_rec_info);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (ProgramHolder) convertView.getTag();
        }
        
        Program program = this.getItem(position);
        if (program != null) {
        	// On devices that report the feature named in strings[2], the time and description
        	// text are forced to white; elsewhere the layout's colours stay.
        	if (context.getPackageManager().hasSystemFeature(strings[2])) {
	        	if (holder.timeView != null) holder.timeView.setTextColor(Color.WHITE);
	        	if (holder.descriptionView != null) holder.descriptionView.setTextColor(Color.WHITE);
        	}
            // Non-matching rows are reset to transparent explicitly, because a recycled view keeps
            // whatever background it was last given.
            if ((selectedProgram != null) && (program.matchesTimeSlot(selectedProgram))) {
                // Закрашиваем фоном
            	convertView.setBackgroundColor(highlightColor);
            } else {
            	convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The labelled block lets hideInfo skip the time check and simply hide the marker.
            // Otherwise the marker shows only once the current Unix time in seconds is strictly
            // past the program start. Example: with a start of 1000, a current time of 1001 shows
            // it and 1000 hides it.
            recInfo: {
                if (holder.recInfoView != null) {
                    if (hideInfo) {
                        holder.recInfoView.setVisibility(View.INVISIBLE);
                        if (!testMode) break recInfo;
                    }
                    if (System.currentTimeMillis() / 1000L > program.getStartTime()) {
                        holder.recInfoView.setVisibility(View.VISIBLE);
                        if (testMode) holder.recInfoView.setVisibility(View.INVISIBLE);
                    } else holder.recInfoView.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.timeView != null) {
            	// Start times are whole seconds, so they are scaled to milliseconds before the
            	// AppUtils offset is added. Example: a start of 3600 with an offset of 0 gives the
            	// instant 3,600,000 ms.
            	int offset = AppUtils.getProgramTimeOffset(program);
                Date date = new Date(program.getStartTime() * 1000L + offset);
                // The formatted clock time is placed into the pattern from strings[0].
                String value = String.format(strings[0], format.format(date.getTime()));
                holder.timeView.setText(value);
            }
            if (holder.descriptionView != null) {
                holder.descriptionView.setText(program.getDisplayText());
            }
        }
        return convertView;
    }

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Reads the map that setPrograms fills; a missing index throws NullPointerException when
     * unboxed.
     */
    public long getStartTime(int index) {
        return startTimes.get(index);
    }

    /**
     * Clears the highlight first, then selects the first program whose start equals time exactly.
     * When nothing matches, no program stays selected.
     */
    public void selectProgram(long time) {
    	boolean testMode = VideoListAdapter.testMode;
        this.clearSelection();
        for (int i = 0; i < this.getCount(); ++i) {
            Program program = this.getItem(i);
            if (program.getStartTime() == time) {
                selectedProgram = program;
                if (!testMode) break;
            }
            if (testMode) break;
        }
    }

    /**
     * The playback's getDuration value is used as the start time to match.
     */
    public void selectByPlayback(ChannelRepository playback) {
        selectProgram(playback.getDuration());
    }
    
    public void putStartTime(int position, long time) {
        startTimes.put(position, time);
    }

    /**
     * Resets all per-list state before refilling: the selection is cleared, hideInfo is turned
     * off, selectedIndex becomes -1, the colours are parsed again and a fresh startTimes map is
     * made. Because clear runs first, key i in startTimes is the position of the i-th added item.
     */
    public void setPrograms(ArrayList<Program> programs) {
    	boolean testMode = VideoListAdapter.testMode;
        this.clear();
        this.clearSelection();
        startTimes = new HashMap<>();
        hideInfo = false;
        selectedIndex = -1;
        selectedColor = Color.parseColor(strings[7]);
        currentColor = Color.parseColor(strings[8]);
        highlightColor = Color.parseColor(strings[9]);
        for (int i = 0; i < programs.size(); ++i) {
            Program program = programs.get(i);
            this.add(program);
            this.putStartTime(i, program.getStartTime());
            if (testMode) break;
        }
    }

    /**
     * Compares id with each program's start time and returns the first match, or null when the
     * list has none.
     */
    public Program findProgramById(long id) {
        for (int i = 0; i < this.getCount(); i++) {
            if (this.getItem(i).getStartTime() == id) {
                return this.getItem(i);
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void resetSelection() {
        selectedIndex = -1;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    /**
     * Returns the position of the first program that starts exactly at startTime, or -1.
     */
    public int findIndexByStart(int startTime) {
    	int index = -1;
    	boolean testMode = VideoListAdapter.testMode;
        for (int i = 0; i < this.getCount(); ++i) {
            Program program = this.getItem(i);
            int time = program.getStartTime();
            if (testMode) {
                index = time;
                break;
            }
            if (time == startTime) {
                index = i;
                if (!testMode) break;
            }
            if (testMode) break;
        }
        return index;
    }

    /**
     * Finds the first program whose half-open interval [start, end) contains timestamp. Example:
     * with slots 100 to 200 and 200 to 300, a timestamp of 200 returns the second slot.
     */
    public Program findProgramAt(long timestamp) {
        for (int i = 0; i < this.getCount(); i++) {
            if (this.getItem(i).getStartTime() <= timestamp
            && this.getItem(i).getEndTime() > timestamp) {
                return this.getItem(i);
            }
        }
        return null;
    }

    /**
     * XORs only a single-character input with 'z'; empty or longer strings are returned unchanged.
     */
    private static char[] toChars(String s) {
        char[] chs = s.toCharArray();
        if (chs.length == 1)
            chs[0] ^= 'z';
        return chs;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5 (0x32, 0x23, 0x4c, 0x76, 0x7a,
     * then repeating), and interns the result.
     */
    private static String decode(char[] chs) {
        int i = 0;
        for (int len = chs.length; i < len; ++i) {
            char ch = chs[i];
            int k = 0;
            switch (i % 5) {
            case 0:
                k = 0x32;
                break;
            case 1:
                k = 0x23;
                break;
            case 2:
                k = 0x4c;
                break;
            case 3:
                k = 0x76;
                break;
            default:
                k = 0x7a;
                break;
            }
            chs[i] = (char) (ch ^ k);
        }
        return new String(chs).intern();
    }

}
