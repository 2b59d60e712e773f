/*
 * Shows a short text message in a shared TextView and hides it again after a delay, fading it out
 * if it was visible. The show methods make the view visible, set the text and cancel any pending
 * hide message, and the timed variants then post a new hide message. A HideHandler receives that
 * message and calls the static hideOverlay. The view and context are static, so every instance and
 * the static hide path act on whichever view the most recent constructor stored. showAspectMode
 * maps a numeric mode to a label, either from string resources or from a decoded label table, and
 * shows it for 500 ms.
 */
package com.media.PobedaTVBox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.exoplayer2.util.pb;
import com.media.PobedaTVBox.AppUtils;
import com.media.PobedaTVBox.R;

public class AspectOverlay {
    /**
     * Static and set by each constructor, so an instance must be constructed before hideOverlay
     * can run.
     */
    private static TextView overlayView;
    private static Context appContext;
    /**
     * Created with the default Handler constructor, so the constructor must run on a thread that
     * has a Looper, normally the UI thread.
     */
    private Handler hideHandler;
    private int pendingCount = 0;
    private Activity activity;
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private static final int STATE_PENDING = 3;
    private static final int DISPLAY_DURATION_MS = 500;
    private static final int LONG_DISPLAY_MS = DISPLAY_DURATION_MS * 8;
    private static final int ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * Message code that HideHandler matches. It is package-visible so that HideHandler can read
     * it.
     */
    static final int MSG_HIDE = 4;

    public AspectOverlay( TextView textView, Context context, Activity activity ){
        hideHandler = new HideHandler( this );
        overlayView = textView;
        appContext = context;
        this.activity = activity;


        if (pb.a) initCount++;
    }

    static void hideOverlay(){
        fadeOutAndHide();
    }

    private static void fadeOutAndHide() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(appContext, android.R.anim.fade_out);
            overlayView.startAnimation(anim);
        }

        // Reached on every call, even when no fade ran. INVISIBLE keeps the view's layout space,
        // unlike GONE.
        overlayView.setVisibility(View.INVISIBLE);
    }

    public static int initCount = 0;
    /**
     * Built once at class load. The four entries serve modes 4 to 7 in showAspectMode.
     */
    private static final String[] labels = {decodeXor(toChars("")), decodeXor(toChars("")), decodeXor(toChars("")), decodeXor(toChars(""))};

    /**
     * Only a one-character input gets its single char XORed with 60 before it reaches decodeXor.
     */
    private static char[] toChars(String src) {
        char[] chars = src.toCharArray();
        if (chars.length == 1) chars[0] = (char) (chars[0] ^ 60);
        return chars;
    }

    /**
     * XORs each char with a key chosen by its position mod 5: 76, 8, 43, 43, then 60. For example,
     * index 7 gives 7 % 5 = 2 and uses 43.
     */
    private static String decodeXor(char[] encoded) {
        StringBuilder s  = new StringBuilder();
        for (int i=0; encoded.length>i; i++) {
            char letter = encoded[i];
            switch (i % 5) {case 0: letter = (char) (letter ^ 76); break;case 1: letter = (char) (letter ^ 8); break;case 2: letter = (char) (letter ^ 43); break;case 3: letter = (char) (letter ^ 43); break;default: letter = (char) (letter ^ 60); break;};
            s.append( letter );
        }
        return s.toString().intern();
    }

    /**
     * Earlier hide messages are not cancelled here, so several may be pending, and the earliest
     * one to fire hides the view.
     */
    public void scheduleHide(int delayMs){
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE, delayMs);
    }

    /**
     * Cancels any pending hide, so the text stays until another call hides it.
     */
    public void showText( String text ){
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setText(text);
        hideHandler.removeMessages(MSG_HIDE);
    }
    /**
     * Removing before sending restarts the timer. Showing at t=0 for 500 ms and again at t=300
     * hides the view at t=800.
     */
    public void showTextFor( String text, int displayDurationMs ){
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setText(text);
        hideHandler.removeMessages(MSG_HIDE);
        hideHandler.sendEmptyMessageDelayed(MSG_HIDE, displayDurationMs);
    }

    /**
     * Show aspect mode text
     *
     * @param surfaceMode id
     */
    public void showAspectMode(int surfaceMode){
        // Modes 0 to 3, 8 and 9 use string resources, and modes 4 to 7 use labels. Any other value
        // shows nothing and leaves a pending hide in place.
        switch (surfaceMode) {
            case 0:
                showTextFor(AppUtils.getStringResourceSafe(appContext, R.string.surface_best_fit), DISPLAY_DURATION_MS);
                break;
            case 1:
                showTextFor(AppUtils.getStringResourceSafe(appContext,
                        R.string.surface_fit_horizontal), DISPLAY_DURATION_MS);
                break;
            case 2:
                showTextFor(AppUtils.getStringResourceSafe(appContext, R.string.surface_fit_vertical), DISPLAY_DURATION_MS);
                break;
            case 3:
                showTextFor(AppUtils.getStringResourceSafe(appContext,
                        R.string.surface_fill), DISPLAY_DURATION_MS);
                break;
            case 4:
                showTextFor(labels[0], DISPLAY_DURATION_MS);
                break;
            case 5:
                showTextFor(labels[1], DISPLAY_DURATION_MS);
                break;
            case 6:
                showTextFor(labels[2], DISPLAY_DURATION_MS);
                break;
            case 7:
                showTextFor(labels[3], DISPLAY_DURATION_MS);
                break;
            case 8:
                showTextFor(AppUtils.getStringResourceSafe(appContext, R.string.surface_original), DISPLAY_DURATION_MS);
                break;
            case 9:
                showTextFor(AppUtils.getStringResourceSafe(appContext, R.string.surface_133), DISPLAY_DURATION_MS);
                break;
        }
    }

    public void showTextBriefly( String text ){
        showTextFor( text, DISPLAY_DURATION_MS );
    }

    /**
     * Posts with zero delay, so the hide runs later on the handler's thread rather than during
     * this call.
     */
    public void hideNow(){
        scheduleHide(0);
    }

}
