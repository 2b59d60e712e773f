/*
 * Shows InfoItem entries as single text rows using the play_simple_item layout. setItems replaces
 * the contents and fills any empty item text with a localized placeholder. getView shows the text
 * alone, or, when a link is present, text and link through a two-argument template from the label
 * table.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.InfoItem;

import java.util.ArrayList;

public class DescribedItemAdapter extends ArrayAdapter<InfoItem> {

    /**
     * labels[0] is the LayoutInflater service name and labels[1] is a two-argument text and link
     * template.
     */
    private static final String[] labels = {
            decrypt(toKeyChars("")),
            decrypt(toKeyChars(""))
    };
    private Context context;

    public DescribedItemAdapter(Context context, ArrayList<InfoItem> items) {
        super(context, R.layout.play_simple_item);
        this.context = context;
        setItems(items);
    }

    /**
     * Static XOR method for strings.
     */
    private static String decrypt(char[] string) {
        for (int i = 0, len = string.length; len > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 91;
                    break;
            }
            string[i] ^= key;
        }
        return new String(string).intern();
    }

    /**
     * Converts a string to a char array; a single-character array gets its first char XOR-masked.
     */
    private static char[] toKeyChars(final String string) {
        final char[] array = string.toCharArray();
        if (array.length == 1) array[0] ^= 0x5b;
        return array;
    }

    /**
     * Out-of-range positions return null instead of throwing; getView relies on this by skipping
     * null items.
     */
    @Override
    public InfoItem getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return super.getItem(position);
        } else {
            return null;
        }
    }

    public void setItems(ArrayList<InfoItem> items) {
        boolean isMod = VideoListAdapter.testMode;
        clear();
        for (int i = 0; i < items.size(); i++) {
            InfoItem item = items.get(i);
            // Changes the caller's InfoItem: empty text is replaced with the selectVideoFile
            // string resource.
            if (item.getText().length() == 0) {
                item.setText(getContext().getResources().getText(R.string.selectVideoFile).toString());
            }
            add(item);

            if (isMod) {
                break;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        // Only a null view is inflated; any non-null view is reused as it is, on the assumption
        // that it uses the same layout.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(labels[0]);
            row = inflater.inflate(R.layout.play_simple_item, null);
        }

        InfoItem item = getItem(position);
        if (item != null) {

            TextView nameView = (TextView) row.findViewById(R.id.name);
            if (nameView != null) {
                // getLink must not return null here, because equals is called on its result.
                if (item.getLink().equals("")) {
                    nameView.setText(item.getText());

                    if (VideoListAdapter.testMode) {
                        nameView.setText(String.format(labels[1], item.getText(), item.getLink()));
                    }

                } else {
                    nameView.setText(String.format(labels[1], item.getText(), item.getLink()));
                }

                nameView.setPadding(0, 15, 0, 15);

            }
        }

        return row;
    }

    /**
     * Always reports non-empty, so a list using this adapter never switches to its empty view.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
