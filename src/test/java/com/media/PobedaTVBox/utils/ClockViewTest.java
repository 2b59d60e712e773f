/*
 * Checks the ClockView in ChannelsActivity's controls panel. Its calendar moves forward when the
 * main looper idles for a second. Once detached, it stops updating and drops one observer on the
 * system settings URI, which it registers again on being attached.
 */
package com.media.PobedaTVBox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.media.PobedaTVBox.ChannelsActivity;
import com.media.PobedaTVBox.HiddenValues;
import com.media.PobedaTVBox.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class ClockViewTest {

    @Test
    public void theClockOnTheMainScreenTicksEachSecond() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class);
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        ViewGroup controls = (ViewGroup) activity.findViewById(R.id.controls_panel);
        ClockView clock = null;
        // Takes the last ClockView child. If the panel has none, clock stays null and the next
        // line throws.
        for (int i = 0; i < controls.getChildCount(); i++)
            if (controls.getChildAt(i) instanceof ClockView) clock = (ClockView) controls.getChildAt(i);
        long shown = clock.calendar.getTimeInMillis();
        // A short real sleep plus a one-second idle lets the scheduled tick run and gives it a
        // later time to read.
        Thread.sleep(5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long next = clock.calendar.getTimeInMillis();
        assertTrue(next > shown);

        // taken off the screen, it stops and no longer watches the time settings until it is back
        ShadowContentResolver settings = shadowOf(clock.getContext().getContentResolver());
        // The observers are counted first instead of assuming one, since other views may watch the
        // same URI.
        int watching = settings.getContentObservers(Settings.System.CONTENT_URI).size();
        controls.removeView(clock);
        Thread.sleep(5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Detached, the calendar keeps the value read at its last tick.
        assertEquals(next, clock.calendar.getTimeInMillis());
        assertEquals(watching - 1, settings.getContentObservers(Settings.System.CONTENT_URI).size());
        controls.addView(clock);
        // Attaching registers again at once, with no idle needed.
        assertEquals(watching, settings.getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
