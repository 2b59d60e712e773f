/*
 * Keeps one list of integer ids per ChannelType in a shared instance that is created on first
 * request. A type's list is made on first access. setItems replaces the list wholesale, addItem
 * and removeItem edit it, and buildEncodedIds serialises it for sending.
 */
package com.media.PobedaTVBox;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

// The favourite ids (TV channels, VOD films): set from the service's list, changed by the user, sent back as a list.
public class FavoritesRegistry {
    private static FavoritesRegistry instance;
    private final HashMap<ChannelType, ArrayList<Integer>> items = new HashMap<ChannelType, ArrayList<Integer>>();

    public static FavoritesRegistry getInstance() {
        if (instance == null) {
            instance = new FavoritesRegistry();
        }
        return instance;
    }

    /**
     * Never returns null: a missing type gets a fresh empty list stored in the map, so later
     * changes to that list persist.
     */
    private ArrayList<Integer> getItems(ChannelType type) {
        if (!items.containsKey(type)) {
            items.put(type, new ArrayList<Integer>());
        }
        return items.get(type);
    }

    public void setItems(String ids, ChannelType type) {
        ArrayList<Integer> list = getItems(type);
        list.clear();
        // Splits on runs of non-digits, so "12, 7;3" gives 12, 7 and 3. A leading separator, as in
        // ",5", yields an empty first token, which the length check skips. A digit run above
        // Integer.MAX_VALUE makes valueOf throw.
        for (String id : ids.split("\\D+")) {
            if (id.length() > 0) {
                list.add(Integer.valueOf(id));
            }
        }
    }

    public boolean containsItem(int id, ChannelType type) {
        return getItems(type).contains(id);
    }

    /**
     * Adds the id at the end only if it is absent, so the list holds no duplicates and keeps
     * insertion order.
     */
    public void addItem(int id, ChannelType type) {
        if (!containsItem(id, type)) {
            getItems(type).add(id);
        }
    }

    public void removeItem(int id, ChannelType type) {
        // Boxing first selects remove(Object), so the id 12 is removed rather than the element at
        // index 12; an absent id is ignored.
        getItems(type).remove(Integer.valueOf(id));
    }

    public String buildEncodedIds(ChannelType type) {
        try {
            // Joins the ids with commas, then percent-encodes them: ids 3 and 12 become "3,12" and
            // then "3%2C12". An empty list gives an empty string.
            return URLEncoder.encode(TextUtils.join(",", getItems(type)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
