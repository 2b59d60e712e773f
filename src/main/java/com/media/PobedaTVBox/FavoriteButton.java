/*
 * An ImageView star that holds a Channel and shows the on or off star from the shared
 * DrawableCache, according to the channel's favourite flag. It starts with the off star.
 * setChannel picks the icon, and the show methods switch it without changing the channel.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.PobedaTVBox.service.Channel;

public class FavoriteButton extends ImageView {
	private Channel channel = null;

	public FavoriteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageDrawable(DrawableCache.getInstance().getStarOff());

		this.setPadding(15, 3, 5, 3);

		channel = null;
	}

	public void showFavoriteIcon() {
		setImageDrawable(DrawableCache.getInstance().getStarOn());
	}
	
	public void setChannel(Channel channel) {
		this.channel = channel;
		
		// A null channel throws NullPointerException here. With flowFlag non-zero a favourite
		// still ends with the off star, because showDefaultIcon runs after showFavoriteIcon.
		if (channel.isFavorite()) {
			showFavoriteIcon();
			
			if (ChannelsActivity.flowFlag == 0) {
				return;
			}
		}
		showDefaultIcon();
	}
	
	public void showDefaultIcon() {
		setImageDrawable(DrawableCache.getInstance().getStarOff());
	}
	
	public Channel getChannel() {
		return channel;
	}
}
