/*
 * Keeps the content of a FrameLayout at a given width-to-height ratio by rewriting the parent's
 * measure specs in onMeasure. setAspectRatio stores the ratio and requests a new layout only when
 * the value changes, and that layout pass runs onMeasure. Until a positive ratio is set (the
 * initial -1, or 0), FrameLayout measures as usual. The static block builds the log tag and
 * message pieces through toCharArrayKey and then decodeChars. Branches in onMeasure also depend on
 * the shared ChannelsActivity.flowFlag.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** Measures itself so that its content keeps a specified aspect ratio. */
public class AspectFrameLayout extends FrameLayout {

	/**
	 * Width divided by height; -1 means unset, and any value not above zero leaves measuring to
	 * FrameLayout.
	 */
	private double aspectRatio = -1;
	private static final String logTag;
	private static final String[] strings;

	static
	{
		logTag = decodeChars(toCharArrayKey(""));
		String[] ss = new String[9];
		ss[0] = decodeChars(toCharArrayKey(""));
		ss[1] = decodeChars(toCharArrayKey(""));
		ss[2] = decodeChars(toCharArrayKey(""));
		ss[3] = decodeChars(toCharArrayKey(""));
		ss[4] = decodeChars(toCharArrayKey(""));
		ss[5] = decodeChars(toCharArrayKey(""));
		ss[6] = decodeChars(toCharArrayKey(""));
		ss[7] = decodeChars(toCharArrayKey(""));
		ss[8] = decodeChars(toCharArrayKey(""));
		strings = ss;
	}

	public AspectFrameLayout(Context context) {
		super(context);
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * XORs each char in place with a key chosen by its index modulo 5 and returns the interned
	 * result, so the passed array is overwritten.
	 */
	private static String decodeChars(char[] chars)
	{
		int keyIdx = 0;
		int charsLength = chars.length;
		int idx = 0;

		char currentChar;
		while (charsLength > idx)
		{
			currentChar = chars[idx];
			switch (idx % 5)
			{
				default:
					keyIdx = 15;
					break;
				case 1:
					keyIdx = 122;
					break;
				case 2:
					keyIdx = 53;
					break;
				case 3:
					keyIdx = 20;
					break;
				case 0:
					keyIdx = 46;
			}

			chars[idx] = ((char)(currentChar ^ keyIdx));
			idx += 1;
		}

		return new String(chars).intern();
	}

	/**
	 * A one-character string has its char XORed with 0xF before decodeChars sees it; empty and
	 * longer strings pass through unchanged.
	 */
	private static char[] toCharArrayKey(String str)
	{
		char[] arr = str.toCharArray();
		if (arr.length == 1) {
			arr[0] ^= 0xF;
		}
		return arr;
	}

	public void setAspectRatio(double aspectRatio) {
		// Negative ratios are rejected, but zero is accepted and switches the aspect logic off.
		if (aspectRatio < 0) {
			throw new IllegalArgumentException();
		}
		Log.d(logTag, strings[0] + aspectRatio + strings[1] + this.aspectRatio + "");

		// Skipping requestLayout for an unchanged value avoids a needless measure pass.
		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int flag = ChannelsActivity.flowFlag;
		Log.d(logTag, strings[4] + aspectRatio + strings[6] + MeasureSpec.toString(widthMeasureSpec) + strings[8] + MeasureSpec.toString(heightMeasureSpec) + "");
		if (aspectRatio > 0) {
			// Get the padding of the border background.
			int hPadding = getPaddingLeft() + getPaddingRight();
			int vPadding = getPaddingTop() + getPaddingBottom();

			// Get the size of the container
			int widthSize = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
			int heightSize = MeasureSpec.getSize(heightMeasureSpec) - vPadding;

			// compute scale factor
			double scaleFactor = aspectRatio / ((double) widthSize / heightSize) - 1;

			// Within 1% of the target, the parent's specs are used unchanged when flowFlag is 0;
			// otherwise the code goes on to the exact resize below.
			if (Math.abs(scaleFactor) < 0.01) {
				Log.d(logTag, strings[5] + aspectRatio + strings[7] + widthSize + "" + heightSize + "");

				if (flag == 0) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}
			}
			
			// Keeps the full width and derives the height: for 16/9 in 1000x1000, 1000 / 1.778
			// truncates to 562. In the else branch height is kept and width shrunk, e.g. ratio 1
			// in 1000x500 gives 500x500.
			if (scaleFactor > 0) {
				heightSize = (int) (widthSize / aspectRatio);
				// With flowFlag non-zero the width is recomputed from the truncated height, e.g.
				// 1.778 * 562 truncates to 999, so the box can lose a pixel.
				if (flag != 0) {
					widthSize = (int) (aspectRatio * heightSize);
				}
			} else {
				widthSize = (int) (aspectRatio * heightSize);
			}
			Log.d(logTag, strings[2] + widthSize + "" + heightSize + strings[3] + hPadding + "" + vPadding);
			// Padding is added back and both specs become EXACTLY, so FrameLayout and its children
			// take this size whatever mode the parent asked for.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize + hPadding, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize + vPadding, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
