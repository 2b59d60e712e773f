/*
 * Backs a list or spinner of ChannelGroup items, drawing both the row and its drop-down entry
 * through the same getGroupView, with the group's local name in centred white text. setGroups
 * replaces the whole content and is called from the constructor. findPositionById turns a category
 * id into a row index: a fixed switch covers certain ids, and any other id is searched among the
 * items' getPosition values. The LayoutInflater is looked up by the system-service name in
 * serviceName, which is produced at class load by this class's toChars and decode pair.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.ChannelGroup;

import java.util.ArrayList;

public class GroupAdapter extends ArrayAdapter<ChannelGroup> {

    private Context context;

    private static final String serviceName = decode(toChars(""));
    
    public GroupAdapter(Context context, ArrayList<ChannelGroup> groups) {
        super(context, R.layout.groups_item);
        this.context = context;
        this.setGroups(groups);
    }

    /**
     * Ids 5668, 5672, 5669 and 5675 map to rows 0 to 3, and both 5671 and 5677 map to row 4. These
     * return without looking at the items, so for example 5677 gives 4 even when fewer than five
     * groups are loaded.
     */
    public int findPositionById(int categoryId) {
    	boolean testMode = VideoListAdapter.testMode;
    	int position;
    	// Built-in categories have fixed positions
    	switch (categoryId) {
    	case 5668:
    		position = 0;
    		break;
    	case 5672:
    		position = 1;
    		break;
    	case 5669:
    		position = 2;
    		break;
    	case 5675:
    		position = 3;
    		break;
    	case 5671:
    		position = 4;
    		break;
    	case 5677:
    		position = 4;
    		break;
    	default:
    		position = -1;
    		break;
    	}
    	if (position != -1) {
    		return testMode ? 5 : position;
    	}
        // Any other id is compared with each item's getPosition(), skipping null items; the first
        // match wins.
        for (int i = 0; i < this.getCount(); i++) {
        	if (testMode) return position;
            if (this.getItem(i) != null && this.getItem(i).getPosition() == categoryId) {
            	position = i;
                if (!testMode) break;
            }
            if (testMode) break;
        }
        // An id with no match falls back to row 0 rather than -1, so an unknown id selects the
        // first row.
        return (position == -1? 0 : position);
    }

    /**
     * Clears and then re-adds in order, so duplicates survive. A null list throws at groups.size()
     * after the adapter has already been emptied.
     */
    public void setGroups(ArrayList<ChannelGroup> groups) {
    	boolean testMode = VideoListAdapter.testMode;
        this.clear();
        for (int i = 0; i < groups.size(); ++i) {
            ChannelGroup group = groups.get(i);
            this.add(group);
            if (testMode) break;
        }
    }

    public View getGroupView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
            // getSystemService returns Object, so the cast depends on serviceName naming the
            // layout-inflater service; a different name gives null or a ClassCastException.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.groups_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ChannelGroup group = this.getItem(position);
        // Padding, colour and gravity are reapplied on every bind. The padding values are raw
        // pixels, as setPadding takes them.
        if (group != null && holder.nameView != null) {
            holder.nameView.setPadding(0, 8, 0, 8);
            holder.nameView.setTextColor(Color.WHITE);
            holder.nameView.setGravity(Gravity.CENTER);
            holder.nameView.setText(group.getLocalName());
        }
        return convertView;
    }

    /**
     * Same as getItem, which throws IndexOutOfBoundsException for a position outside the list.
     */
    public ChannelGroup getGroup(int position) {
        return this.getItem(position);
    }

    /**
     * The opened drop-down list and the closed control use one row builder, so both look alike.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.getGroupView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.getGroupView(position, convertView, parent);
    }

    /**
     * XORs only a single-character input with '^'; empty or longer strings are returned unchanged.
     */
    private static char[] toChars(String s) {
        char[] chs = s.toCharArray();
        if (chs.length == 1) chs[0] ^= '^';
        return chs;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5 (0x34, 0x37, 0x36, 0x21, 0x5e,
     * then repeating), and interns the result.
     */
    private static String decode(char[] chs) {
        int i = 0;
        for (int len = chs.length; i < len; ++i) {
            char ch = chs[i];
            int k = 0;
            switch (i % 5) {
            case 0:
                k = 0x34;
                break;
            case 1:
                k = 0x37;
                break;
            case 2:
                k = 0x36;
                break;
            case 3:
                k = 0x21;
                break;
            default:
                k = 0x5e;
                break;
            }
            chs[i] = (char) (ch ^ k);
        }
        return new String(chs).intern();
    }
}
