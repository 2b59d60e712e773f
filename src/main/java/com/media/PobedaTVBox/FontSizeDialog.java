/*
 * Builder for a cancelable dialog that lists font sizes as radio buttons, built from two parallel
 * string arrays of display labels and stored values. The button whose value equals the current
 * theme name starts checked. Each button gets a click listener made with this builder and that
 * button. Subclasses must implement onFontSizeSelected, which receives the holder and a size
 * string, while the dialog's own button callback only dismisses it.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.media.PobedaTVBox.service.DialogHolder;

public abstract class FontSizeDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private DialogHolder state;
	private View view;

	public abstract void onFontSizeSelected(DialogHolder state, String fontSize);

	private RadioGroup radioGroup;
	private Context context;

	public FontSizeDialog(Context context, DialogHolder state) {
		super(context);
		this.context = context;
		this.state = state;
		
		// The service name comes from the static constant resolved at class load.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(inflaterService);
		view = layoutInflater.inflate(R.layout.change_font_size, null);
		setCancelable(true);
		setTitle(R.string.font_size);
		setView(view);
		radioGroup = (RadioGroup) view.findViewById(R.id.sizes);
		String selected_value = AppUtils.getThemeName(this.context);
        String[] sizes = this.context.getResources().getStringArray(R.array.font_sizes_entries);
        // The values array must be at least as long as the labels array, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        String[] sizes_tags = this.context.getResources().getStringArray(R.array.font_sizes_values);
        for (int i = 0; i < sizes.length; i++) {
			RadioButton radioButton=(RadioButton) layoutInflater.inflate(R.layout.radiobutton_layout, null);
			// Index i becomes the button id, so the ids run from 0 to n-1 within the group.
			radioButton.setId(i);
			radioGroup.addView(radioButton);
			radioButton.setText(sizes[i]);
			radioButton.setTag(sizes_tags[i]);
			// selected_value must not be null; if no value matches, no button starts checked.
			boolean selected = selected_value.equals(sizes_tags[i]);
			if (selected) {
				radioButton.setChecked(true);
			}
		}
        // A second pass over the group's children attaches the listeners, skipping any null child.
        for (int i = 0, max = radioGroup.getChildCount(); i < max; i++) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
			if (radioButton != null) {
				radioButton.setOnClickListener(new RadioButtonClickListener(this, radioButton));
			}
		}
	}	
	/**
	 * Static accessor that gives other classes in the package the holder passed to the
	 * constructor.
	 */
	static DialogHolder getChannel(FontSizeDialog dialog) {
		return dialog.state;
	}
	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismissDialog(dialog);
	}
	private static final String inflaterService = decode(toChars(""));

	// Reverses the rotating XOR key applied to obfuscated string constants.
	private static String decode(char decal[]) {
		for(int i=0,max=decal.length; max>i; ++i){
		  switch(i%5){
		  case 0: decal[i]=(char)(decal[i]^0x72); break;
		  case 1: decal[i]=(char)(decal[i]^0x39); break;
		  case 2: decal[i]=(char)(decal[i]^0x5c); break;
		  case 3: decal[i]=(char)(decal[i]^0x4c); break;
		  default: decal[i]=(char)(decal[i]^0x3c); 
		  }
		}
		// The passed array is changed in place before being turned into an interned string.
		return new String(decal).intern();
	}

	private static char[] toChars(String s) {
	  char c[]=s.toCharArray();
	  if(c.length==1) c[0]^=60;
	  return c;	
	}
}
