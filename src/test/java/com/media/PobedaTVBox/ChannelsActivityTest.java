package com.media.PobedaTVBox;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class ChannelsActivityTest {

    @Test
    public void opensFromTheLoginIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class);
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.channels_list));
    }
}
