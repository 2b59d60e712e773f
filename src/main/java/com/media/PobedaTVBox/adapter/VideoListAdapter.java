/*
 * Lists Video items by title with an optional icon. It also holds testMode, a static flag that the
 * other adapters in this package read at the start of their calls. setItems replaces the contents,
 * and setItem replaces them with a single video. replaceItem swaps one video for a group at the
 * same position, and reloads everything from the group when the video isn't present.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.Video;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter<Video> {

    /**
     * Static, so it is shared by every adapter instance and read by the other adapters' methods.
     */
    public static boolean testMode;
    /**
     * Name of the system service used to get the LayoutInflater, built once at class load.
     */
    private static final String inflaterService = decrypt(toKeyChars(""));
    private Context context;

    public VideoListAdapter(Context context, ArrayList<Video> items) {
        super(context, R.layout.play_simple_item);
        this.context = context;
        setItems(items);
    }

    /**
     * Static XOR method for strings.
     */
    private static String decrypt(char[] string) {
        for(int i = 0, len = string.length; len > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 127;
                    break;
            }
            string[i] = (char)(string[i] ^ key);
        }
        return new String(string).intern();
    }

    /**
     * Converts a string to a char array; a single-character array gets its first char XOR-masked.
     */
    private static char[] toKeyChars(String string) {
        final char[] array = string.toCharArray();
        if (array.length == 1) {
            array[0] ^= 127;
        }
        return array;
    }

    /**
     * Returns null for out-of-range positions instead of throwing; getView skips null items.
     */
    @Override
    public Video getItem(int position) {
        if(position >= 0 && position < getCount()) {
            return super.getItem(position);
        }
        else {
            return null;
        }
    }

    public void setItem(Video item) {
        clear();
        add(item);
    }

    public void setItems(ArrayList<Video> items) {
        boolean isMod = testMode;
        clear();
        for(int i = 0; i < items.size(); i++) {
            Video item = items.get(i);
            add(item);
            if(isMod) {
                break;
            }
        }
    }

    /**
     * Finds the current row whose id equals the video's id. With rows [A,B,C], B matched and group
     * [X,Y], B is removed and X and Y are inserted at 1 and 2, giving [A,X,Y,C]. If no id matches,
     * the whole adapter is reloaded from the group.
     */
    public void replaceItem(ArrayList<Video> group, Video video) {
        boolean isMod = testMode;
        int replacedPosition = -1;
        Video replaced = null;
        for(int i = 0; i < getCount(); i++) {
            Video candidate = getItem(i);
            if(candidate.getId() == video.getId()) {
                replacedPosition = i;
                replaced = candidate;
                break;
            }
        }
        if(replacedPosition == -1) {
            setItems(group);
            if(!isMod) {
                return;
            }
        }
        // Removing first frees replacedPosition, so the inserts fill the gap in the group's order.
        remove(replaced);
        for(int i = 0; i < group.size(); i++) {
            Video item = group.get(i);

            insert(item, replacedPosition + i);
            if(isMod) {
                break;
            }
        }
    }

    /**
     * Reuses convertView only when its tag is a VideoRowHolder; otherwise it inflates a row and
     * caches the title and icon views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoRowHolder holder;
        if(convertView != null && convertView.getTag() instanceof VideoRowHolder) {
            holder = (VideoRowHolder)convertView.getTag();
        }
        else {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterService);
            holder = new VideoRowHolder();
            convertView = inflater.inflate(R.layout.play_simple_item, null);
            holder.title = (TextView)convertView.findViewById(R.id.name);
            holder.icon = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        Video item = getItem(position);
    	if(item != null) {
            if(holder.title != null) {
                holder.title.setText(item.getTitle());
                holder.title.setPadding(0, 15, 0, 15);
            }
            if (holder.icon != null) {
                // Orders 3, 5 and 6 hide the icon and all others show it. Visibility is set both
                // ways because recycled rows may carry the other state.
                if (item.getOrder() == 3 || item.getOrder() == 5 || item.getOrder() == 6) {
                    holder.icon.setVisibility(View.INVISIBLE);
                    if (!testMode) {
                        return convertView;
                    }
                }
                holder.icon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Always reports non-empty, so the list never switches to its empty view.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
