/*
 * Robolectric tests of application start-up through StartApp.launch. They check that the login
 * screen comes first with its fields and language list, that it still comes first after a login
 * with the auto-login box ticked, and that start-up survives an Android release string that is a
 * codename rather than a number.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsToTheLoginScreen() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.editText1) instanceof EditText);
        assertTrue(activity.findViewById(R.id.editText2) instanceof EditText);
        Spinner languages = activity.findViewById(R.id.language_select);
        // The language spinner must offer exactly the entries of the language_select array
        // resource.
        assertEquals(activity.getResources().getStringArray(R.array.language_select).length, languages.getCount());
        assertTrue(activity.findViewById(R.id.checkBox1) instanceof CheckBox);
    }

    @Test
    public void startsAgainAfterLoginWithAutoLoginTicked() throws Exception {
        // The login screen's Context is given a connectivity manager under the app's own service
        // name, so the connection check finds one.
        LoginActivity first = (LoginActivity) StartApp.launch();
        // the connectivity service's name is a hidden (empty) string in the app
        Context base = first.getBaseContext();
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", base.getSystemService(Context.CONNECTIVITY_SERVICE));
        ((EditText) first.findViewById(R.id.editText1)).setText("user");
        ((EditText) first.findViewById(R.id.editText2)).setText("secret");
        // OnLogin and OnClickCheckbox are the views' click handlers and are called here with a
        // null View, so they must not depend on which view triggered them.
        first.OnLogin(null);
        ((CheckBox) first.findViewById(R.id.checkBox1)).setChecked(true);
        first.OnClickCheckbox(null);
        // A second launch after a login with auto-login ticked must still land on a LoginActivity.
        assertTrue(StartApp.launch() instanceof LoginActivity);
    }

    @Test
    public void startsOnADeviceWhoseReleaseIsACodename() throws Exception {
        // The release is a name rather than a version number, and the Application's onCreate is
        // run again so that it reads this value.
        ShadowBuild.setVersionRelease("Baklava");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(StartApp.launch() instanceof LoginActivity);
    }
}
