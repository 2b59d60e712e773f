/*
 * Starts the app's launcher activity under Robolectric with native graphics, replays the steps
 * given in the start.do property, then lays the activity that ends up shown out at 1280 by 720,
 * saves its drawing as target/screen.png and prints its visible texts. launch() finds the launcher
 * activity through the package manager, run() follows any activity a step starts, and texts()
 * walks the view tree depth first. The two tests run the same show(), one with the app's own
 * lookups and one with the HiddenValues shadows the other tests use.
 */
package com.media.PobedaTVBox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The README's start: runs the app under Robolectric, saves target/screen.png and prints the texts on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity found in the app's package is taken; with none, get(0)
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any step runs.
        return Robolectric.buildActivity(classOf(info.activityInfo.name), main.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();
    }

    static void texts(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        // A spinner's selected item is printed through its toString().
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null)
            out.append(((Spinner) view).getSelectedItem()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Runs the steps of -Dstart.do, comma-separated: "name=text" types into view R.id.name (a list: picks item
     *  number text), "name" clicks it,
     *  "key:N" sends key code N; an activity that a step starts becomes the one shown. */
    static Activity run(Activity activity, String steps) {
        // The empty case needs its own branch because "".split(",") gives one empty step, which
        // would look up a view with an empty name.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.startsWith("key:")) {
                int code = Integer.parseInt(step.substring(4));
                // Both the down and the up event are sent, as a real key press would deliver them.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else {
                // The limit of 2 keeps any further '=' inside the text.
                String[] parts = step.split("=", 2);
                View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
                if (parts.length == 1) view.performClick();
                else if (view instanceof AbsSpinner) ((AbsSpinner) view).setSelection(Integer.parseInt(parts[1]));
                else ((TextView) view).setText(parts[1]);
            }
            // Idling the main looper runs the work the step posted, including any startActivity,
            // before the started intent is checked.
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Only the activity started most recently is followed, built from its intent and set
            // up the same way as the first.
            if (next != null)
                activity = Robolectric.buildActivity(classOf(next.getComponent().getClassName()), next).setup().get();
            if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return activity;
    }

    static Class<? extends Activity> classOf(String name) {
        try {
            // A class that is not an Activity makes asSubclass throw ClassCastException; a missing
            // class becomes an IllegalStateException.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        show();
    }

    /** The same start with the hidden service and colour lookups answered as in the tests. */
    @Test
    @Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
    public void answered() throws Exception {
        show();
    }

    static void show() throws Exception {
        Activity activity = run(launch(), System.getProperty("start.do", ""));
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at an exact 1280 by 720 before drawing, since
        // without a layout its views would have no size and the picture would be blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory is relative to the working directory of the test run.
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println(activity.getClass().getSimpleName() + " shows:\n" + out);
    }
}
