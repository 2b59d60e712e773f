/*
 * Fills a grid with Video tiles showing a cover image, a title and a genre. Items flagged as
 * previous-page or next-page markers are drawn as text-only navigation tiles, using labels read
 * from string resources. Covers load asynchronously through the Universal Image Loader singleton,
 * with shared options that blank the view first and cache in memory and on disk. The constructor
 * appends the given videos, getVideos collects the current items into a new list and clearVideos
 * empties the adapter. Two table strings supply the colour for protected titles and the inflater
 * service name.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VodGridAdapter extends ArrayAdapter<Video> {
	
	private Context context;

    private String prevPageLabel;
    private String nextPageLabel;

    private static final String[] strings = {
    	decode(toChars("")),
    	decode(toChars("")),
    };

    /**
     * Built once and reused for every tile. resetViewBeforeLoading blanks a recycled ImageView
     * before its new image arrives, and EXACTLY_STRETCHED scales the bitmap to the exact target
     * size.
     */
    private DisplayImageOptions imageOptions;

    public VodGridAdapter(Context context, ArrayList<Video> videos) {
        super(context, R.layout.vod_grid_item);
        boolean testMode = VideoListAdapter.testMode;
        this.context = context;
        this.prevPageLabel = context.getResources().getString(R.string.prev_page);
        this.nextPageLabel = context.getResources().getString(R.string.next_page);
        
        imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

        // Items are appended in list order; a null list throws NullPointerException at
        // videos.size().
        for (int i = 0; i < videos.size(); ++i) {
            this.add(videos.get(i));
            if (testMode) break;
        }
    }
    
    /**
     * Returns a newly built ArrayList, so adding to it or removing from it leaves the adapter
     * unchanged, although the Video objects are the same references.
     */
    public ArrayList<Video> getVideos() {
    	boolean testMode = VideoListAdapter.testMode;
        ArrayList<Video> videos = new ArrayList<>();
        for (int i = 0; i < this.getCount() && !testMode; i++) {
            videos.add(this.getItem(i));
            if (testMode) break;
        }
        return videos;
    }

    public void clearVideos() {
        this.clear();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	boolean testMode = VideoListAdapter.testMode;
        getItemViewType(position);
        VideoHolder holder;

        // A recycled view is reused only when its tag is a VideoHolder; any other view is replaced
        // by a newly inflated tile.
        if (convertView == null || !(convertView.getTag() instanceof VideoHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(strings[1]);
            holder = new VideoHolder();
            convertView = inflater.inflate(R.layout.vod_grid_item, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.genre = (TextView) convertView.findViewById(R.id.genre);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        Video video = this.getItem(position);
        if (video != null) {

            if (holder.cover != null) {
                // Navigation tiles get their cover cleared, so a recycled view does not keep an
                // earlier video's image.
                if (video.isPreviousPageItem() || video.isNextPageItem()) {
                    holder.cover.setImageDrawable(null);
                } else {
                    // The request is asynchronous: the image appears once the loader finishes,
                    // with caching and scaling taken from imageOptions.
                    ImageLoader.getInstance().displayImage(video.getCoverUrl(), holder.cover, imageOptions);
                    if (testMode) holder.cover.setImageDrawable(null);
                }
            }

            if (holder.title != null) {
                // A regular video gets its display title, coloured from strings[0] when protected
                // and white otherwise, and then leaves the block. Navigation tiles fall through
                // and get the previous-page or next-page label.
                pageLabel: {
                    if (!video.isPreviousPageItem() && !video.isNextPageItem()) {
                        // Build and display the text
                        holder.title.setText(video.getDisplayTitle());
                        holder.title.setTextColor(video.isProtected()? Color.parseColor(strings[0]) : Color.WHITE);
                        if (!testMode) break pageLabel;
                    }
                    holder.title.setText(video.isPreviousPageItem()? this.prevPageLabel : this.nextPageLabel);
                    if (testMode) holder.title.setText(this.nextPageLabel);
                }
            }

            // The genre text is set for every item, navigation tiles included.
            if (holder.genre != null) {
                holder.genre.setText(video.getGenre());
            }
        }

        return convertView;
    }
    
    /**
     * XORs only a single-character input with 'M'; empty or longer strings are returned unchanged.
     */
    private static char[] toChars(String s) {
        char[] chs = s.toCharArray();
        if (chs.length == 1)
            chs[0] ^= 'M';
        return chs;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5 (0x03, 0x7e, 0x6f, 0x55, 0x4d,
     * then repeating), and interns the result.
     */
    private static String decode(char[] chs) {
        int i = 0;
        for (int len = chs.length; i < len; ++i) {
            char ch = chs[i];
            int k = 0;
            switch (i % 5) {
            case 0:
                k = 0x03;
                break;
            case 1:
                k = 0x7e;
                break;
            case 2:
                k = 0x6f;
                break;
            case 3:
                k = 0x55;
                break;
            default:
                k = 0x4d;
                break;
            }
            chs[i] = (char) (ch ^ k);
        }
        return new String(chs).intern();
    }

}
