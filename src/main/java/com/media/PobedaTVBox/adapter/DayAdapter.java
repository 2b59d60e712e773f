/*
 * Supplies a list widget with one row per Date, each showing a capitalised short weekday name and
 * a formatted date, with Saturday and Sunday in a different colour. The constructor parses both
 * colours from the static string table and then fills the adapter through setDates, which replaces
 * all items. getView reuses a convertView only when its tag is a DayHolder and otherwise inflates
 * a fresh row. findPosition maps an exact millisecond timestamp back to a row index. The static
 * table is built once at class load by passing each entry through toChars and then decode.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayAdapter extends ArrayAdapter<Date> {

    private Context context;
    private int weekdayColor;
    private int weekendColor;
    
    /**
     * Built at class load. Entries 0 and 1 feed the weekday and weekend colours, entry 2 is the
     * date pattern and entry 3 is the two-argument pattern for the capitalised weekday, so
     * reordering entries changes what each consumer receives.
     */
    private static final String[] strings = {
    	decode(toChars("")),
    	decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    public DayAdapter(Context context, ArrayList<Date> dates) {
        super(context, R.layout.day_gallery_item);
        this.context = context;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // table entry makes construction fail.
        this.weekdayColor = Color.parseColor(strings[0]);
        this.weekendColor = Color.parseColor(strings[1]);
        this.setDates(dates);
    }

    /**
     * Scans the rows in order, comparing each Date's millisecond value with time, and stops at the
     * first exact match. A time one millisecond off matches nothing. Example: with rows at 1000,
     * 2000 and 3000 and a time of 2000, the result is 1.
     */
    public int findPosition(long time) {
    	int position = -1;
    	boolean valueFound = false;
    	boolean testMode = VideoListAdapter.testMode;
    	int i = 0;
        for (; i < this.getCount(); ++i) {
            long value = this.getItem(i).getTime();
            if (value < time)
                position = -1;
            else if (value == time)
                position = 0;
            else
                position = 1;
            if (testMode) {
                valueFound = position != 0;
                break;
            }
            if (position == 0) {
                valueFound = true;
                if (!testMode) break;
            }
            if (testMode) break;
        }
        // i holds the matching index only because the loop breaks on it; without a match, i has
        // run up to getCount and -1 is returned instead.
        return (valueFound? i : -1);
    }

    /**
     * Clears first, so the adapter then holds exactly the given list in order, duplicates
     * included. A null list throws NullPointerException at dates.size() after the old items are
     * already gone.
     */
    public void setDates(ArrayList<Date> dates) {
    	boolean testMode = VideoListAdapter.testMode;
        this.clear();
        for (int i = 0; i < dates.size(); ++i) {
            Date date = dates.get(i);
            this.add(date);
            if (testMode) break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	boolean testMode = VideoListAdapter.testMode;
        DayHolder holder;
        // A recycled view is reused only when its tag is a DayHolder; any other view is replaced
        // by a newly inflated row, so the cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof DayHolder)) {
            holder = new DayHolder();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            convertView = inflater.inflate(R.layout.day_gallery_item, null);
            holder.dayView = (TextView) convertView.findViewById(R.id.day);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (DayHolder) convertView.getTag();
        }
        Date date = this.getItem(position);
        if (date != null) {
            // Calendar.getInstance uses the device's default time zone, so the weekday shown for
            // an instant near midnight depends on that zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String weekday = AppUtils.getShortWeekdayName(dayOfWeek, AppUtils.getLocale(context));
            // The length check guards substring(0, 1). The first letter is upper-cased with the
            // default locale and rejoined with the rest through the pattern in strings[3].
            if (weekday.length() > 0)
                weekday = String.format(strings[3],
                        weekday.substring(0, 1).toUpperCase(), weekday.substring(1));
            // Only SATURDAY and SUNDAY count as weekend; every other DAY_OF_WEEK value gets the
            // weekday colour.
            boolean isWeekend = (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY);
            // Either child view may be missing from the layout, so each one is updated only when
            // it was found.
            if (holder.dayView != null) {
                if (isWeekend){
                	holder.dayView.setTextColor(weekendColor);
                	if(testMode) {
                		holder.dayView.setTextColor(weekdayColor);
                	}
                } else
                    holder.dayView.setTextColor(weekdayColor);
                holder.dayView.setText(weekday);
            }
            
            if (holder.dateView != null) {
                // A second Calendar holding the same instant is attached, so the formatter reads
                // default-zone calendar fields for the date text.
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(date);

                // A new formatter is built for each bound row from the date pattern in strings[2].
                SimpleDateFormat sdf = new SimpleDateFormat(strings[2]);
                sdf.setCalendar(dateCalendar);
                
                if (isWeekend){
                	holder.dateView.setTextColor(weekendColor);
                	if(testMode) {
	            		holder.dateView.setTextColor(weekdayColor);
                	}
                } else
                    holder.dateView.setTextColor(weekdayColor);
                holder.dateView.setText(sdf.format(date));
            }
        }
        return convertView;
    }

    /**
     * XORs only a single-character input with 'P'; empty or longer strings pass through unchanged,
     * and decode then rewrites the returned array in place.
     */
    private static char[] toChars(String s) {
        char[] chs = s.toCharArray();
        if (chs.length == 1) chs[0] ^= 'P';
        return chs;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5 (0x3f, 0x3d, 0x1a, 0x4a, 0x50,
     * then repeating), so index 7 uses 0x1a. The result is interned, so equal table strings share
     * one instance.
     */
    private static String decode(char[] chs) {
        int i = 0;
        for (int len = chs.length; i < len; ++i) {
            char ch = chs[i];
            int k = 0;
            switch (i % 5) {
            case 0:
                k = 0x3f;
                break;
            case 1:
                k = 0x3d;
                break;
            case 2:
                k = 0x1a;
                break;
            case 3:
                k = 0x4a;
                break;
            default:
                k = 0x50;
                break;
            }
            chs[i] = (char) (ch ^ k);
        }
        return new String(chs).intern();
    }

}
