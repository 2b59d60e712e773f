/*
 * Builds the aspect-ratio chooser: a dialog whose radio group gets nine buttons, each tagged with
 * the aspect mode it stands for, with the current mode checked. Every button's focus and click
 * listener receives this builder. selectRadio routes a chosen button index through applyRadio to
 * the subclass's onApply, while onPreview is left to the subclass and its callers. onClick only
 * dismisses the dialog.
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

public abstract class AspectRatioDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private DialogHolder state;
	private View view;

	public abstract void onPreview(DialogHolder state,
			final int aspectRatio);

	public abstract void onApply(DialogHolder state, final int aspectRatio);

	private RadioGroup radioGroup;
	private Context context;
	/**
	 * Decoded at class load; index 1 names the layout inflater service, and the others title four
	 * of the buttons.
	 */
	private static final String[] strings = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")) };

	// Reverses the rotating XOR key applied to obfuscated string constants.
	private static String decode(char decal[]) {
		for(int i=0,max=decal.length; max>i; ++i){
		  switch(i%5){
		  case 0: decal[i]=(char)(decal[i]^0x64); break;
		  case 1: decal[i]=(char)(decal[i]^0x64); break;
		  case 2: decal[i]=(char)(decal[i]^0x06); break;
		  case 3: decal[i]=(char)(decal[i]^0x0a); break;
		  default: decal[i]=(char)(decal[i]^0x3a); 
		  }
		}
		return new String(decal).intern();
	}

	/**
	 * A one-char string is XORed with 58 before decode.
	 */
	private static char[] toChars(String s) {
	  char c[]=s.toCharArray();
	  if(c.length==1) c[0]^=58;
	  return c;	
	}
	
	static DialogHolder getChannel(AspectRatioDialog dialog) {
		return dialog.state;
	}

	static RadioGroup getRadioGroup(AspectRatioDialog dialog) {
		return dialog.radioGroup;
	}

	/**
	 * id is the child index, which equals the button id because addOption adds the buttons in id
	 * order 0 to 8. The button's tag, not its index, is the mode passed on, and an index with no
	 * child does nothing.
	 */
	private void applyRadio(int id) {
		RadioButton selected = (RadioButton) radioGroup.getChildAt(id);
		if (selected != null) {
			Integer selectedAspect = (Integer) selected.getTag();
			onApply(state, selectedAspect);
		}
	}

	public AspectRatioDialog(Context context, DialogHolder state,
            final int selectedAspect) {
		super(context);
		this.context = context;
		this.state = state;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(strings[1]);
		view = layoutInflater.inflate(R.layout.change_aspect_ratio, null);
		setCancelable(true);
		setTitle(R.string.aspect_ratio);
		setView(view);
		// The group must be found before any addOption call, since each adds its button to it.
		radioGroup = (RadioGroup) view.findViewById(R.id.servers);

		addOption(0, Integer.valueOf(0), this.context
				.getResources().getString(R.string.surface_best_fit));
		addOption(
				1,
                Integer.valueOf(1),
				context.getResources().getString(
						R.string.surface_fit_horizontal));
		addOption(2, Integer.valueOf(2), context
				.getResources().getString(R.string.surface_fit_vertical));
		addOption(3, Integer.valueOf(3),
				context.getResources().getString(R.string.surface_fill));

		// From here, ids and modes part: buttons 4 to 7 carry modes 4, 7, 6 and 5, so button 5
		// applies mode 7.
		addOption(4, Integer.valueOf(4) ,strings[3]);
		addOption(5, Integer.valueOf(7) , strings[4]);
		addOption(6,Integer.valueOf(6), strings[2]);
		addOption(7, Integer.valueOf(5) ,strings[0]);

		addOption(8, Integer.valueOf(8), context
				.getResources().getString(R.string.surface_original));

		radioGroup.clearCheck();
		// findViewWithTag compares tags with equals, so a boxed Integer finds the button of the
		// saved mode.
		RadioButton current = (RadioButton) radioGroup.findViewWithTag(Integer.valueOf(selectedAspect));
		if (current != null) {
			current.setChecked(true);
			current.setSelected(true);
		}
		// With no button for the saved mode, the button with id 0, best fit, is checked instead.
		radioGroup.check(current != null ? current.getId() : 0);
	}

	static void selectRadio(AspectRatioDialog dialog, int id) {
		dialog.applyRadio(id);
	}

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismissDialog(dialog);
	}

	/**
	 * Every button gets its own focus and click listener, both given this builder and the button.
	 */
	public RadioButton addOption(int id, Integer aspect, String title) {
		RadioButton myRadioButton = new RadioButton(context);
		myRadioButton.setId(id);
		radioGroup.addView(myRadioButton);		
		myRadioButton.setText(title);
		myRadioButton.setTag(aspect);
		
		if (myRadioButton != null) {
			myRadioButton.setOnFocusChangeListener(new RadioFocusListener(this,myRadioButton));
			myRadioButton.setOnClickListener(new RadioTagClickListener(this,myRadioButton));
		}
		return myRadioButton;
	}
}
