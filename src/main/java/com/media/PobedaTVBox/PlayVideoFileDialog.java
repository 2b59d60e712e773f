/*
 * Dialog that shows one video's details in a list header and that video's entries in the list
 * below, and takes replies from a media source. onCreate must run first, because it builds the
 * header, the list and the adapter that updateViews and populateList use. showVideo sets the video
 * and redraws. onConnected refills the list when the source reports film data. When the dialog
 * stops, replies are routed back to the activity.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.media.PobedaTVBox.adapter.VideoListAdapter;
import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.ExcludedNames;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.ServiceLocator;
import com.media.PobedaTVBox.service.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PlayVideoFileDialog extends AlertDialog implements ServiceListener
{
	/**
	 * Inflated in onCreate. Until then it is null, and updateViews leaves the header and the list
	 * untouched.
	 */
	private View headerView = null;
	private ListView listView;
	private Context context = null;
	private Video video = null;
    private DisplayImageOptions imageOptions;
    /**
     * Cleared by the second constructor, resetVideo and showVideo. Nothing in this class sets it
     * to true; isReady only reports it.
     */
    boolean ready = false;

    private ChannelsActivity activity;
    /**
     * Computed once when the class loads, by passing a literal through toCharArray and then
     * decrypt. onCreate uses it as the system-service name for getting the layout inflater.
     */
    private static final String serviceName = decrypt(toCharArray(""));

    /**
     * Static accessors give other classes in the package the private activity, video and list
     * view. setVideo returns the value it stored.
     */
    static ChannelsActivity getActivity(PlayVideoFileDialog playVideoFileDialog) {
        return playVideoFileDialog.activity;
    }

    static Video setVideo(PlayVideoFileDialog playVideoFileDialog, Video video) {
        playVideoFileDialog.video = video;
        return video;
    }

    static ListView getListView(PlayVideoFileDialog playVideoFileDialog) {
        return playVideoFileDialog.listView;
    }

    /**
     * Leaves video null. A video must come later through showVideo or resetVideo before the header
     * can show anything.
     */
    public PlayVideoFileDialog(Context context, ChannelsActivity activity, int theme)
    {
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    public PlayVideoFileDialog(Context context, ChannelsActivity activity, Video video)
    {
        super(context);
        this.video = video;
        this.ready = false;
        this.context = context;
        this.activity = activity;
    }

    /**
     * XORs each character in place with a key character chosen by i % 5, so the key repeats every
     * five positions; for example, index 7 uses the case-2 key. The passed array is overwritten.
     * The result is interned.
     */
    private static String decrypt(char[] cArr) {
        int length = cArr.length;
        int i = 0;
        while (length > i) {
            char c;
            switch (i % 5) {
                case 0:
                    c = '\u0010';
                    break;
                case 1:
                    c = 'r';
                    break;
                case 2:
                    c = '.';
                    break;
                case 3:
                    c = 'x';
                    break;
                default:
                    c = ',';
                    break;
            }
            cArr[i] = (char) (c ^ cArr[i]);
            i++;
        }
        return new String(cArr).intern();
    }

    /**
     * A one-character input is first XORed with 44. Decrypt then XORs that same character again
     * with the position-0 key. Longer inputs pass through unchanged.
     */
    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 44);
        }
        return charArray;
    }

    /**
     * Sets the dialog width to 80% of the screen width when an activity is known. It then fills
     * the header fields from the current video, if there is one. If the header exists, it rebuilds
     * the list from a one-element list holding that video.
     */
    private void updateViews()
    {
        if(activity != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cast drops the fraction. For example, 1366 px gives 1092.8, which becomes 1092,
            // and 1920 px gives 1536.
            int newWidth = (int)(metrics.widthPixels * 0.8);

            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = newWidth;
            this.getWindow().setAttributes(lp);
        }
        if(headerView != null)
        {
            if(video != null) {
                this.setTitle(video.getTitle());
                ImageView preview = (ImageView) headerView.findViewById(R.id.cover);
                if(preview != null)
                {
                    ImageLoader.getInstance().displayImage(video.getCoverUrl(), preview, imageOptions);
                }

                TextView txtCountry = (TextView) headerView.findViewById(R.id.vod_country);
                if(txtCountry != null) {
                    txtCountry.setText(getContext().getString(R.string.vod_country) + " " + video.getCountry());
                }
                TextView txtReleaseYear = (TextView) headerView.findViewById(R.id.vod_release_year);
                if(txtReleaseYear != null) {
                    txtReleaseYear.setText(getContext().getString(R.string.vod_release_date) + " " + video.getReleaseYear());
                }
                TextView txtDescr = (TextView) headerView.findViewById(R.id.description);
                if(txtDescr != null) {
                    txtDescr.setText(video.getDescription());
                }

                TextView txtChoiceHint = (TextView) headerView.findViewById(R.id.select_video);
                if(txtChoiceHint != null) {
                    txtChoiceHint.setText(R.string.vod_select_video);
                    txtChoiceHint.setTypeface(null, Typeface.BOLD);
                }

                TextView txtLength = (TextView) headerView.findViewById(R.id.vod_length);
                if(txtLength != null) {
                    String strDuration = AppUtils.formatDuration(video.getDuration());
                    // The string resource is a format pattern; the formatted duration text is put
                    // into its placeholder.
                    txtLength.setText(String.format(this.getContext().getString(R.string.vod_length), strDuration));
                }
                TextView txtGenre = (TextView) headerView.findViewById(R.id.vod_genre);
                if(txtGenre != null) {
                    txtGenre.setText(String.format(this.getContext().getString(R.string.vod_genre), video.getGenre()));
                }
            }
            ArrayList<Video> others = new ArrayList<Video>();
            others.add(video);
            populateList(others);
        }
    }

    /**
     * setView and setTitle come before super.onCreate, because AlertDialog installs its content
     * during onCreate from what was configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(serviceName);
        View view = inflater.inflate(R.layout.play_video_file_content, null);
        this.setView(view);
        this.setCancelable(true);
        this.setTitle(R.string.selectVideoFile);
        super.onCreate(savedInstanceState);

        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        context = getContext();
        this.listView = (ListView) view.findViewById(R.id.video_files);
        headerView = inflater.inflate(R.layout.play_video_file_header, null);
        // Because a header is added, ListView wraps the adapter set below in a
        // HeaderViewListAdapter, and populateList unwraps it. The adapter starts with an empty
        // list.
        this.listView.addHeaderView(headerView);

        VideoListAdapter adapter = new VideoListAdapter(this.getContext(), new ArrayList<Video>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoFileClickListener(this));
    }

    /**
     * A null source only shows an internal-error toast. A source with a non-empty name shows its
     * URL, or the error text if the URL is empty. The dialog is dismissed when the name is
     * excluded or the URL was empty.
     */
    @Override
    public void onConnected(MediaSource source)
    {
        if(source == null)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
            return;
        }
        String url = "";
        boolean error = false;
        if(!source.getName().equals(""))
        {
            url = source.getUrl();
            if(url.equals(""))
            {
                url = activity.getResources().getString(R.string.error);
                error = true;
            }
            AppUtils.showToast(activity, url, Toast.LENGTH_LONG);
            ExcludedNames excludedNames = new ExcludedNames();
            if(excludedNames.isExcluded(source.getName()) || error)
            {
                dismiss();
                return;
            }
        }
        // Reached when the name is empty or not excluded. The source must be a ChannelRepository
        // here, or the cast throws. Only the VOD_FILM_DATA status changes the list; every other
        // status is ignored.
        ChannelRepository channels = (ChannelRepository)source;
        switch(channels.getStatus())
        {
            case VOD_FILM_DATA:
                populateList(channels.getVodList());
                break;
            default:
                break;
        }
    }

    /**
     * Requires onCreate to have run, because the list and the wrapped adapter come from there. It
     * replaces the adapter's items using the given videos and the current video, then refreshes
     * the rows.
     */
    public void populateList(ArrayList<Video> videos)
    {
        HeaderViewListAdapter wrap = (HeaderViewListAdapter)(this.listView.getAdapter());
        VideoListAdapter adapter = (VideoListAdapter)wrap.getWrappedAdapter();
        if(adapter != null) {
            adapter.replaceItem(videos, video);
            adapter.notifyDataSetChanged();
            // Position 0 is the header view, so position 1 is the first video row.
            listView.setItemChecked(1, true);
            listView.setSelection(1);

            if(adapter.getCount() > 0) {
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, such as the UI thread. The refresher then runs on a new
                // background thread with that handler.
                Handler handler = new Handler();
                Runnable runnable = new ServiceRefresher(this, handler);
                new Thread(runnable).start();
            }
        }
    }

    /**
     * Unlike showVideo, this changes the video without redrawing the header or the list.
     */
    public void resetVideo(Video video)
    {
        ready = false;
        this.video = video;
    }

    /**
     * Re-initializes the source with the activity; source must not be null here.
     */
    @Override
    public void onDisconnected(MediaSource source)
    {
        source.init(activity);
    }

    @Override
    protected void onStop()
    {
        // the replies go to the main screen again
        ServiceLocator.getInstance().setListener(activity);
        super.onStop();
    }

    public boolean isReady()
    {
        return ready;
    }

    /**
     * Clears ready and redraws the header and the list for the new video.
     */
    public void showVideo(Video video)
    {
        ready = false;
        this.video = video;
        updateViews();
    }

    public Video getVideo()
    {
        return video;
    }
}
