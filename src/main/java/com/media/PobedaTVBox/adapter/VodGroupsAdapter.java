/*
 * Presents VOD genres as a list or spinner of CodeName rows, each showing its name through one
 * shared getGroupView. setGroups always puts three fixed entries first, with codes 6000, 6003 and
 * 6007 named from AppUtils titles, and appends the supplied genres after them, so real genres
 * start at row 3. findPositionById maps a code back to its row and falls back to 0. The inflater
 * service name comes from this class's own toChars and decode pair.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.CodeName;
import com.media.PobedaTVBox.AppUtils;

import java.util.ArrayList;

public class VodGroupsAdapter extends ArrayAdapter<CodeName> {
	
	private Context context;
	
	private boolean enabled;

    private static final String serviceName = decode(toChars(""));
    
    public VodGroupsAdapter(Context context, ArrayList<CodeName> groups) {
        super(context, R.layout.vod_groups);
        this.context = context;
        enabled = false;
        this.setGroups(groups);
    }
    
    /**
     * Returns the first row whose code equals genreId, or 0 when none does, which is the first
     * fixed entry. Example: genreId 6003 gives 1, and a genre with code 42 in the first supplied
     * slot gives 3.
     */
    public int findPositionById(int genreId) {
    	int position = 0;
    	boolean testMode = VideoListAdapter.testMode;
        for (int i = 0; i < this.getCount(); i++) {
        	CodeName genre = this.getGroup(i);
            if (genre != null && genre.getCode() == genreId) {
            	position = i;
            	if (!testMode) break;
            }
            if (testMode) break;
        }
        return position;
    }
    
    public View getGroupView(int position, View convertView, ViewGroup parent) {
    	GenreHolder holder;
        // A recycled view is reused only when its tag is a GenreHolder; otherwise a new row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof GenreHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
            holder = new GenreHolder();
            convertView = inflater.inflate(R.layout.vod_groups, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (GenreHolder) convertView.getTag();
        }
        
        CodeName genre = this.getItem(position);
        // The layout must contain R.id.title, because titleView is used here without a null check.
        if (genre != null) {
            holder.titleView.setText(genre.getName());
        }
        return convertView;
    }
    
    public CodeName getGroup(int position) {
        return this.getItem(position);
    }

    /**
     * Clears the adapter, then adds the three fixed entries ahead of the genres. A null genre list
     * throws at genrers.size() only after those entries have been added.
     */
    public void setGroups(ArrayList<CodeName> genrers) {
    	boolean testMode = VideoListAdapter.testMode;
        this.clear();
        
        // Codes 6000, 6003 and 6007 are the values that findPositionById resolves to rows 0, 1 and
        // 2.
        CodeName backToTv = new CodeName(); 
        backToTv.setCode(6000); 
        backToTv.setName(AppUtils.backToTvTitle);
        this.add(backToTv);

        CodeName vodSearch = new CodeName(); 
        vodSearch.setCode(6003); 
        vodSearch.setName(AppUtils.vodSearchTitle);
        this.add(vodSearch);

        CodeName vodFavorites = new CodeName(); 
        vodFavorites.setCode(6007); 
        vodFavorites.setName(AppUtils.vodFavoritesTitle);
        this.add(vodFavorites);

        for (int i = 0; i < genrers.size(); ++i) {
            this.add(genrers.get(i));
            if (testMode) break;
        }
    }
    
    /**
     * The opened drop-down list and the closed control both use getGroupView, so they render the
     * same row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	return getGroupView(position, convertView, parent);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	return getGroupView(position, convertView, parent);
    }
    
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
    
    /**
     * XORs only a single-character input with 0x15; empty or longer strings are returned
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] chs = s.toCharArray();
        if (chs.length == 1)
            chs[0] ^= 0x15;
        return chs;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5 ('>', 0x04, ',', 'd', 0x15, then
     * repeating), and interns the result.
     */
    private static String decode(char[] chs) {
        int i = 0;
        for (int len = chs.length; i < len; ++i) {
            char ch = chs[i];
            int k = 0;
            switch (i % 5) {
            case 0:
                k = '>';
                break;
            case 1:
                k = 0x04;
                break;
            case 2:
                k = ',';
                break;
            case 3:
                k = 'd';
                break;
            default:
                k = 0x15;
                break;
            }
            chs[i] = (char) (ch ^ k);
        }
        return new String(chs).intern();
    }

}
