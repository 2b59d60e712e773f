/*
 * Keeps the text, colour and alignment. Each setter calls invalidateSelf so the host redraws, and
 * draw lays the text out again at the current bounds width.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

// A drawable that draws a text label in one colour, aligned inside its bounds.
public class LabelDrawable extends Drawable {
    private final TextPaint paint;
    private CharSequence text;
    private Layout.Alignment alignment;

    public LabelDrawable(Context context) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Scales the paint's default size by the display's scaledDensity, so a default of 12 with
        // a scaledDensity of 2 becomes 24 pixels.
        paint.setTextSize(paint.getTextSize() * context.getResources().getDisplayMetrics().scaledDensity);
        text = "";
        alignment = Layout.Alignment.ALIGN_NORMAL;
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Built on every draw so that changes to the bounds or text always apply; lines wrap at
        // the bounds width.
        StaticLayout layout = new StaticLayout(text, paint, bounds.width(), alignment, 1.0f, 0.0f, false);
        // save and restore keep the translation from affecting whatever is drawn on the canvas
        // next.
        canvas.save();
        // Centres the text vertically: a bounds height of 100 and a layout height of 40 put the
        // text 30 below the top, and taller text gives a negative offset.
        canvas.translate(bounds.left, bounds.top + (bounds.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the glyph pixels are painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
