package com.media.PobedaTVBox.service;

import android.content.Context;

import com.media.PobedaTVBox.ServiceType;

/**
 * Interface for a media source that provides a stream.
 */
public interface MediaSource {
    /**
     * Initialize the source.
     */
    void init(Context context);

    /**
     * Stream name;
     *
     * @return stream name.
     */
    public String getName();

    /**
     * Quality of stream
     *
     * @return quality.
     */
    public ServiceType getQuality();

    /**
     * URL of stream
     */
    public String getUrl();

    /**
     * Stream duration
     *
     * @return stream duration.
     */
    public long getDuration();

    /**
     * @return true if source is ready.
     */
    public boolean isReady();
}
