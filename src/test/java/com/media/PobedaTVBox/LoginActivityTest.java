/*
 * Drives the login screen under Robolectric with the HiddenValues shadows. Tests either type into
 * the fields and call OnLogin, or hand the service locator made-up replies through handleResponse.
 * They then check the request status held by the response parser, the toasts shown and the
 * activities started. Each step ends by idling the main looper, so work posted to the main thread
 * has run before the asserts.
 */
package com.media.PobedaTVBox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.media.PobedaTVBox.service.JsonPostTask;
import com.media.PobedaTVBox.service.ServiceLocator;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the login screen (issue 3). Request addresses are hidden (empty), so no request gets a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // requests and downloads run in turn
        login = (LoginActivity) StartApp.launch();
        // The locator is reached through a static getInstance, so the status is cleared here and
        // each test reads only what its own steps set.
        status(RequestType.NONE);
    }

    // Getter and optional setter in one: with an argument it first sets the parser's status to
    // set[0], ignoring any further arguments, and it always returns the status read back.
    private RequestType status(RequestType... set) {
        if (set.length > 0) ServiceLocator.getInstance().getResponseParser().setStatus(set[0]);
        return ServiceLocator.getInstance().getResponseParser().getStatus();
    }

    // The expected text is formatted with the same arguments the screen uses, so the whole message
    // is compared, not just the resource.
    private boolean toasted(int id, Object... args) {
        return ShadowToast.showedToast(login.getString(id, args));
    }

    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.editText1)).setText(user);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        // OnLogin is called directly with a null view; the idle after it lets toasts and posted
        // results appear before the test looks.
        login.OnLogin(null);
        ShadowLooper.idleMainLooper();
    }

    /** A reply of the service to the request, on a session (a cookie store) or none. */
    private void reply(RequestType request, final CookieStore session, JSONObject... json) throws Exception {
        // A JsonPostTask with an empty address and an overridden getCookies is passed to
        // handleResponse as if the service had answered. A null session is a reply without
        // cookies, and with no JSON given an empty object is used.
        ServiceLocator.getInstance().handleResponse(new JsonPostTask(ServiceLocator.getInstance(), request, "") {
            @Override
            public CookieStore getCookies() {
                return session;
            }
        }, json.length > 0 ? json[0] : new JSONObject());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logInSendsTheLoginRequest() {
        logIn("user", "secret");
        assertEquals("user", ServiceLocator.getInstance().getLoginName());
        assertEquals(RequestType.LOGIN, status());
        assertTrue(toasted(R.string.login_failed)); // no reply from the hidden address
    }

    @Test
    public void logInStopsAtAnEmptyFieldOrWithoutNetwork() {
        logIn("user", "");
        assertTrue(toasted(R.string.login_error, login.getString(R.string.password)));
        // The connectivity service changed here is the one HiddenValues also serves to
        // NetworkUtils's empty-name lookup, so with no active network the check fails before any
        // request and the status stays NONE.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn("user", "secret");
        assertTrue(toasted(R.string.connection_error));
        assertEquals(RequestType.NONE, status());
    }

    @Test
    public void loginReplyAsksForTheAccountOnASession() throws Exception {
        // Without a cookie store the login reply counts as failed: the failure toast shows and the
        // status stays LOGIN, so no account request follows.
        reply(RequestType.LOGIN, null);
        assertTrue(toasted(R.string.login_failed));
        assertEquals(RequestType.LOGIN, status());
        // Even an empty BasicCookieStore counts as a session, and the next request is the account
        // info.
        reply(RequestType.LOGIN, new BasicCookieStore());
        assertEquals(RequestType.GET_ACCOUNT_INFO, status());
    }

    @Test
    public void accountReplySetsTheInterfaceLanguage() throws Exception {
        reply(RequestType.GET_ACCOUNT_INFO, new BasicCookieStore());
        // An empty account reply leaves the default locale's language as the interface language,
        // and the language request follows.
        assertEquals(Locale.getDefault().getLanguage(), ServiceLocator.getInstance().getSettings().getInfo().getLanguage());
        assertEquals(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, status());
    }

    @Test
    public void accountReplyReadsAZeroPaddedPacketStatusAsADecimal() throws Exception {
        // The value '08' has a leading zero; the test's name and the assert below require it to
        // come out as decimal 8.
        reply(RequestType.GET_ACCOUNT_INFO, new BasicCookieStore(), new VideoLibraryTest.Data("{'': {'': [{'': '08'}]}}"));
        assertEquals(8, ServiceLocator.getInstance().getSettings().getItems().get(0).getCode());
        assertEquals(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, status());
    }

    @Test
    public void languageReplyOpensTheChannelsOnASession() throws Exception {
        // A language reply without a session fails like the login: toast, and no activity started.
        reply(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, null);
        assertTrue(toasted(R.string.login_failed));
        assertNull(shadowOf(login).getNextStartedActivity());
        // With a session, the channel list is requested and ChannelsActivity is started.
        reply(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, new BasicCookieStore());
        assertEquals(RequestType.CHANNEL_LIST, status());
        assertEquals(ChannelsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoLoginChoiceIsKeptForTheNextStart() throws Exception {
        login.findViewById(R.id.checkBox1).performClick();
        // The check is made on a newly launched screen, so a ticked box means the choice was
        // stored, not just left on the old view.
        assertTrue(((CheckBox) StartApp.launch().findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void chosenLanguageIsSavedAndApplied() {
        ((Spinner) login.findViewById(R.id.language_select)).setSelection(1);
        // The idle lets the selection listener run; position 1 must save "ru" and also switch the
        // default locale.
        ShadowLooper.idleMainLooper();
        assertEquals("ru", AppUtils.getLocaleSetting(login));
        assertEquals("ru", Locale.getDefault().getLanguage());
    }

    @Test
    public void enterIsTakenByTheLoginFields() {
        for (int id : new int[] {R.id.editText1, R.id.editText2}) {
            View field = login.findViewById(id);
            field.requestFocus();
            // A full down and up pair is sent; the up must be consumed and focus must not leave
            // the field.
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
            assertTrue(field.hasFocus());
        }
    }

    @Test
    public void updateCheckRunsAtMostEveryTwoHours() throws Exception {
        long checked = AppUtils.getLastCheckTime(login);
        // The launch in setup already ran the check and stored a time above zero.
        assertTrue(checked > 0);
        StartApp.launch();
        // A second launch right away leaves the stored time unchanged, since less than two hours
        // have passed.
        assertEquals(checked, AppUtils.getLastCheckTime(login));
        // Backdating by 2 × 60 × 60 × 1000 + 1 = 7,200,001 ms makes the next launch due. The >=
        // below allows the new time to equal the old one when both fall in the same millisecond.
        AppUtils.saveLastCheckTime(checked - 2 * 60 * 60 * 1000 - 1, login);
        StartApp.launch();
        assertTrue(AppUtils.getLastCheckTime(login) >= checked);
    }

    @Test
    public void updateYesSavesTheNewVersionServedHereAndHandsItToTheInstaller() throws Exception {
        byte[] apk = "new version".getBytes();
        // Port 0 lets the system pick a free loopback port, read back below for the URL; a backlog
        // of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.apk", exchange -> {
            // The length is sent up front, so the client gets a Content-Length of 11, the bytes of
            // "new version".
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            // The task shows an alert dialog, and its positive button starts the download; idling
            // afterwards lets the result reach the screen.
            new UpdateDialogTask(login, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk", "").run();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            // Stopping in finally frees the port even when a step above throws.
            server.stop(0);
        }
        // The progress dialog carried the download message and is closed once the file is written.
        // The file lands as update.apk in the app's files dir, and its file URI is the data of the
        // activity started next.
        assertEquals(login.getString(R.string.download_progress), shadowOf(login.progressDialog).getMessage());
        assertFalse(login.progressDialog.isShowing());
        File saved = new File(login.getFilesDir(), "update.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Uri.fromFile(saved), shadowOf(login).getNextStartedActivity().getData());
        assertFalse(toasted(R.string.download_error));
    }
}
