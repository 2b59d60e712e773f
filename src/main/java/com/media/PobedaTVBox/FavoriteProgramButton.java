/*
 * An ImageView star holding a Program that starts with the on star from the shared DrawableCache,
 * unlike FavoriteButton. setProgram only stores the program; the icon changes only through
 * showDefaultIcon and showFavoriteIcon, so callers keep it in step.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.PobedaTVBox.service.Program;

public class FavoriteProgramButton extends ImageView {
	
	private Program program = null;
	
	public FavoriteProgramButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageDrawable(DrawableCache.getInstance().getStarOn());
		// Padding values are raw pixels.
		this.setPadding(6, 2, 12, 2);
		
		program = null;
	}
	
	public Program getProgram() {
		return program;
	}
	
	public void setProgram(Program program) {
		this.program = program;
	}
	
	public void showDefaultIcon() {
		setImageDrawable(DrawableCache.getInstance().getStarOff());
	}
	
	public void showFavoriteIcon() {
		setImageDrawable(DrawableCache.getInstance().getStarOn());
	}
}
