/*
 * An ImageView that carries either a Channel or an EpgProgram for a list row and shows an icon for
 * it. setSource and setChannel each clear the other field, so at most one is non-null. updateIcon
 * shows the no-archive icon for an enabled channel and clears the image in every other case.
 * resetIcon restores the default EPG icon.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.PobedaTVBox.service.Channel;

public class EpgButton extends ImageView {
	static final int NO_ARCHIVE_ICON = R.drawable.epg_icon_no_archive;
	static final int EPG_ICON = R.drawable.epg_icon;
	
	private Channel channel = null;
	private EpgProgram source = null;
	private Drawable epgIcon;
	private Drawable noArchiveIcon;
	
	public EpgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		epgIcon = getResources().getDrawable(EPG_ICON);
		noArchiveIcon = getResources().getDrawable(NO_ARCHIVE_ICON);
		this.setImageDrawable(epgIcon);
		// Padding values are raw pixels, not density-independent units.
		this.setPadding(20, 3, 20, 3);
		
		channel = null;
		source = null;
	}
	
	public void resetIcon() {
		this.setImageDrawable(epgIcon);
	}
	
	public void setSource(EpgProgram source) {
		this.source = source;
		channel = null;
	}
	
	public void setChannel(Channel channel) {
		this.channel = channel;
		source = null;
	}
	
	public void updateIcon() {
		if (channel != null && channel.isEnabled()) {
			setImageDrawable(noArchiveIcon);
		} else {
			setImageDrawable(null);
		}
	}
	
	public EpgProgram getSource() {
		return source;
	}
	
	public Channel getChannel() {
		return channel;
	}
}
