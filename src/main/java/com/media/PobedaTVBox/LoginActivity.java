/*
 * Runs the login screen of a TV box app: it fills the login and password fields from shared
 * preferences, saves what the user enters, and drives a login sequence through the shared
 * ServiceLocator session. attemptLogin stores the credentials, registers this activity as listener
 * and calls session.login. Results come back through onConnected, which steps from LOGIN to
 * account info, then to an optional interface-language change, then to the channel list, and
 * finally opens ChannelsActivity. onCreate either starts a background update check, at most once
 * every two hours, or logs in automatically from saved data. fetchXml is a separate helper that
 * downloads a URL and parses it into a DOM, returning null on any failure.
 */
package com.media.PobedaTVBox;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.ServiceLocator;
import com.media.PobedaTVBox.utils.NetworkUtils;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity implements ServiceListener {

    /**
     * Holds the dialog built by onCreateDialog for DIALOG_DOWNLOAD_PROGRESS; it stays null until
     * that dialog id is first requested.
     */
    public ProgressDialog progressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private Handler handler;
    /**
     * LoginMessageHandler bound to this activity; code outside the class reaches it only through
     * getMessageHandler.
     */
    private final Handler messageHandler = new LoginMessageHandler(this);

    /**
     * The ServiceLocator singleton, assigned in onCreate and again in OnLogin; every login,
     * account-info, language and channel request goes through it.
     */
    private com.media.PobedaTVBox.service.ServiceProvider session;

    private Spinner languageSpinner;
    /**
     * Set true in onCreate; helper classes read and change it through the static accessors below.
     */
    private boolean initialized;


    /**
     * Registers this activity with the session so that onConnected and onDisconnected receive the
     * results. It is called from onStart, onRestart, onResume and before every login, so the
     * listener always refers to the instance currently on screen.
     */
    private void initService() {
        session.attach(this);
        session.setListener(this);

    }

    /**
     * Static accessors give code that holds an activity instance access to the private flag and
     * handler without making the fields public.
     */
    static boolean isInitialized(LoginActivity activity) {
        return activity.initialized;
    }

    /**
     * Returns the stored value so the call can be used inside an expression.
     */
    static boolean setInitialized(LoginActivity activity, boolean value) {
        activity.initialized = value;
        return value;
    }

    static Handler getMessageHandler(LoginActivity activity) {
        return activity.messageHandler;
    }

    /**
     * Kills the whole process instead of finishing the activity, so every activity and thread of
     * the app ends at once.
     */
    private void exitApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * Reads both fields and trims them. It saves them to preferences before any check, so an
     * attempt that is empty or offline still overwrites the saved credentials.
     */
    private void attemptLogin() {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = sharedPref.edit();

            TextView tv = (TextView)findViewById(R.id.editText1);
            String strLogin = AppUtils.trimAndStripSpaces(String.valueOf(tv.getText()));
            tv = (TextView)findViewById(R.id.editText2);
            String strPassword = AppUtils.trimAndStripSpaces(String.valueOf(tv.getText()));

            editor.putString(stringTable[3], strLogin);
            editor.putString(stringTable[5], strPassword);
            editor.commit();

            // The listener is registered before login is called so that the asynchronous answer is
            // delivered to this instance.
            initService();

            // When there is no network, only a toast is shown and no request is sent.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(
                        LoginActivity.this,
                        getResources().getString(R.string.connection_error),
                        Toast.LENGTH_LONG).show();
            } else {

                // The notice thread runs alongside the login call. session.login does not return
                // the result; the outcome arrives later in onConnected with status LOGIN.
                if ((strLogin.length() > 0) && (strPassword.length() > 0)) {
                    LoginNoticeRunnable lt = new LoginNoticeRunnable(this);
                    Thread thread = new Thread(lt);
                    thread.start();
                    session.setUserName(strLogin);
                    session.setPassword(strPassword);
                    session.login();
                } else {
                    // The message names the first missing field. For example, login "abc" with an
                    // empty password formats login_error with the password label, and an empty
                    // login always uses the login label.
                    Toast.makeText(
                            LoginActivity.this,
                            String.format(getResources().getString(
                                            R.string.login_error),
                                    (strLogin.length()==0)?getResources().getString(R.string.login):
                                            getResources().getString(R.string.password)),
                            Toast.LENGTH_LONG).show();
                }
            }

    }

    /**
     * Builds a context themed like the activity, using theme numbers 1 to 9 with Theme_Factor4 for
     * any other value, the same mapping as onCreate. It then shows the subscription-end dialog in
     * that theme.
     */
    private void showSubscriptionEnd()
    {   ContextThemeWrapper selthemedcontext;
        switch (AppUtils.getThemeNumber(getApplicationContext())) {
            case 1: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor1);
                break;
            case 2: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor2);
                break;
            case 3: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor3);
                break;
            case 4: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor4);
                break;
            case 5: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor5);
                break;
            case 6: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor6);
                break;
            case 7: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor7);
                break;
            case 8: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor8);
                break;
            case 9: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor9);
                break;
            default: selthemedcontext = new ContextThemeWrapper(this, R.style.Theme_Factor4);
        }
        new LoginSubscriptionDialog(this, selthemedcontext, R.string.subscription_end).show();

    }
    /**
     * The Handler is created on the calling thread, so UpdateCheckThread can post work back to the
     * UI thread when started from onCreate.
     */
    private void startBackgroundCheck() {
        Handler fetchHandler = new Handler();
        new UpdateCheckThread(this, fetchHandler).start();
    }

    /**
     * Acts as a state machine keyed on the repository status. A null source gives an
     * internal-error toast, and sources that are not a ChannelRepository are ignored.
     */
    @Override
    public void onConnected(MediaSource source) {
        if (source == null) {
            Toast.makeText(this,
                    getResources().getString(R.string.internal_error),
                    Toast.LENGTH_LONG).show();
        } else {
            if (source instanceof ChannelRepository) {
                ChannelRepository repository = (ChannelRepository) source;
                switch (repository.getStatus()) {
                    // Compares the language stored on the account with the normalized local
                    // setting. When they match, the break inside the if leaves the switch and the
                    // channel list is requested directly. Otherwise the local language is sent to
                    // the server and the reply comes back as SETTINGS_SET_INTERFACE_LANGUAGE; for
                    // example, local "en" against account "ru" calls
                    // requestSetInterfaceLanguage("en").
                    case GET_ACCOUNT_INFO: {
                        String localeSetting = AppUtils.normalizeLocale(this, AppUtils.getLocaleSetting(this));
                        String loginLocale = null;

                        if (ServiceLocator.getInstance().getSettings() != null &&
                                ServiceLocator.getInstance().getSettings().getInfo() != null) {

                            loginLocale = ServiceLocator
                                    .getInstance().getSettings().getInfo()
                                    .getLanguage();
                            if (loginLocale != null && loginLocale.equals(localeSetting)){
                                ServiceLocator.getInstance().requestChannelList(false);
                                break;
                            }
                        }

                        ServiceLocator.getInstance().requestSetInterfaceLanguage(localeSetting);
                    }
                    break;
                    // Success requires an active session and an empty repository name; a non-empty
                    // name means failure. In that case the repository URL carries the error text,
                    // with login_failed used when that text is empty.
                    case SETTINGS_SET_INTERFACE_LANGUAGE: {
                        if (!ServiceLocator.getInstance().isActive() ||
                                !repository.getName().equals("")) {

                            String err_msg = repository.getUrl();
                            if (err_msg.equals("")) {
                                err_msg = getResources().getString(R.string.login_failed);
                            }
                            Toast.makeText(LoginActivity.this,
                                    err_msg, Toast.LENGTH_LONG).show();
                        } else {
                            ServiceLocator.getInstance().requestChannelList(false);
                            return;
                        }
                    }
                    break;
                    // A successful login continues with the account-info request, which comes back
                    // as GET_ACCOUNT_INFO. A failure is reported with the same name/URL error
                    // convention as the language step.
                    case LOGIN: {
                        if (session.isActive() &&
                            repository.getName().equals("")) {
                            session.requestAccountInfo();
                            return;
                        }
                        String err_msg = repository.getUrl();
                        if (err_msg.equals("")) {
                            err_msg = getResources().getString(R.string.login_failed);
                        }
                        Toast.makeText(LoginActivity.this,
                                err_msg, Toast.LENGTH_LONG).show();

                    }
                    break;
                    // The last step: once the channel list has arrived, ChannelsActivity is opened
                    // and this activity stays on the back stack.
                    case CHANNEL_LIST:
                        Intent intent = new Intent(LoginActivity.this,
                                ChannelsActivity.class);

                        startActivity(intent);
                        break;

                }
            }
        }
    }

    /**
     * Asks the source to initialize again with this activity; here the source must not be null.
     */
    @Override
    public void onDisconnected(MediaSource source) {
        source.init(this);
    }

    // The hidden keys are all empty, so login, password and the auto-login flag are saved under one key;
    // at the start a saved value of the other type reads as the default.
    @SuppressWarnings("unchecked")
    private static <T> T getSaved(SharedPreferences sharedPref, String key, T value) {
        // Looks the value up in getAll instead of calling getString or getBoolean, which throw
        // ClassCastException when the stored type differs. The runtime class of the default
        // decides whether the stored value is accepted; for example, a stored Boolean with default
        // "" returns "". The default must not be null because its class is read.
        Object saved = sharedPref.getAll().get(key);
        return value.getClass().isInstance(saved) ? (T) saved : value;
    }

    /**
     * Uses the same condition as the else branch of onCreate: it logs in only when both saved
     * credentials are non-empty and the saved auto-login flag is true.
     */
    public void autoLoginIfSaved() {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        String strLogin = AppUtils.trimAndStripSpaces(getSaved(sharedPref, stringTable[3], ""));
        String strPassword = AppUtils.trimAndStripSpaces(getSaved(sharedPref, stringTable[5], ""));

        boolean autologin = getSaved(sharedPref, stringTable[4], false);

            if ((strLogin.length() > 0) && (strPassword.length() > 0)) {

                if (autologin) {


                    attemptLogin();
                }
            }
        }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 33 from a started activity ends the whole process; any other code gets the
        // default handling.
        if (resultCode == 33)
            exitApp();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first and finishes the activity, then the process is killed.
        super.onBackPressed();
        exitApp();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that the layout is
        // inflated with it. Numbers 1 to 9 select a theme and anything else falls back to
        // Theme_Factor4.
        switch (AppUtils.getThemeNumber(getApplicationContext())) {
            case 1:
                setTheme(R.style.Theme_Factor1);
                break;
            case 2:
                setTheme(R.style.Theme_Factor2);
                break;
            case 3:
                setTheme(R.style.Theme_Factor3);
                break;
            case 4:
                setTheme(R.style.Theme_Factor4);
                break;
            case 5:
                setTheme(R.style.Theme_Factor5);
                break;
            case 6:
                setTheme(R.style.Theme_Factor6);
                break;
            case 7:
                setTheme(R.style.Theme_Factor7);
                break;
            case 8:
                setTheme(R.style.Theme_Factor8);
                break;
            case 9:
                setTheme(R.style.Theme_Factor9);
                break;
            default:
                setTheme(R.style.Theme_Factor4);
        }

        if (AppUtils.hasLeanbackFeature(this))
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and the fullscreen flag are set before setContentView, because
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);
        // The session is obtained here; onStart, which runs after onCreate, then registers the
        // listener on it.
        session = ServiceLocator.getInstance();
        AppUtils.applyLocaleFromSettings(this);
        initialized = true;

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // Missing keys fall back to "", so the fields start empty on first launch.
        String strLogin = AppUtils.trimAndStripSpaces(getSaved(sharedPref, stringTable[3], ""));
        String strPassword = AppUtils.trimAndStripSpaces(getSaved(sharedPref, stringTable[5], ""));

        TextView tv;
        tv = (TextView) findViewById(R.id.editText1);
        if (tv != null) {
            tv.setText(strLogin);
        }
        // Each text field gets its own LoginEditorActionListener instance bound to this activity.
        tv.setOnEditorActionListener(new LoginEditorActionListener(this));

        tv = (TextView) findViewById(R.id.editText2);
        if (tv != null) {
            tv.setText(strPassword);
        }
        tv.setOnEditorActionListener(new LoginEditorActionListener(this));

        // Spinner items come from the language_select array, drawn with a custom item layout.
        languageSpinner = (Spinner) findViewById(R.id.language_select);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.language_select,
                        R.drawable.language_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);

        // Traced: with an empty locale setting the index becomes 1 + 1 = 2, and with any non-empty
        // setting it becomes 0.
        int currLang = 1;
        String localeSetting = AppUtils.getLocaleSetting(this);

        int languageIndex = (localeSetting.equals("")) ? currLang
                : 0;
        languageIndex = (localeSetting.equals("")) ? currLang + 1
                : languageIndex;
        languageSpinner.setSelection(languageIndex);
        languageSpinner
                .setOnItemSelectedListener(new LoginSpinnerListener(this));

        // The checkbox shows the saved auto-login flag, which defaults to false when unset.
        CheckBox autologin = (CheckBox) findViewById(R.id.checkBox1);
        if (autologin != null) {
            autologin.setChecked(getSaved(sharedPref, stringTable[4], false));
        }
        handler = new Handler();



        // Run the background check at most once every two hours
        if ((AppUtils.getLastCheckTime(this) + 2 * 60 * 60 * 1000) < System
                .currentTimeMillis()) {
            // The timestamp is saved before the check starts, so even a check that fails waits
            // another two hours. For example, a last check one hour ago takes the else branch,
            // while three hours ago starts a check. In that case onCreate itself does not log in.
            AppUtils.saveLastCheckTime(System.currentTimeMillis(),
                    this);

            startBackgroundCheck();

        } else {

            // Auto-login runs only when no background check is started and both saved credentials
            // are non-empty.
            boolean savedAutoLogin = getSaved(sharedPref, stringTable[4], false);

            if ((strLogin.length() > 0) && (strPassword.length() > 0)) {

                if (savedAutoLogin) {


                    attemptLogin();
                }
            }
        }

        if (com.google.android.exoplayer2.util.pb.a) {
            ChannelsActivity.stateCounter++;
        }
    }

    /**
     * The progress dialog is horizontal and not cancelable, so the user cannot dismiss it during a
     * download. It is kept in progressDialog so its progress can be updated; other ids go to the
     * default handling.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                progressDialog = new ProgressDialog(this);
                progressDialog
                        .setMessage(getResources().getString(R.string.download_progress));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();


                dialog = progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Re-registers the listener when the activity comes back from the stopped state.
        initService();
    }

    @Override
    protected void onResume() {

        // The listener is registered before super.onResume, so results are routed here as soon as
        // the activity is resumed.
        initService();
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        initService();
    }

    /**
     * Six strings built once when the class loads. Indexes 3, 4 and 5 are the preference keys for
     * login, auto-login flag and password; index 0 replaces spaces in fetchXml queries and index 2
     * is assigned on a URI error.
     */
    private static final String[] stringTable;

    static {
        stringTable = new String[]{
                prepareChars(decodeXor("")),
                prepareChars(decodeXor("")),
                prepareChars(decodeXor("")),
                prepareChars(decodeXor("")),
                prepareChars(decodeXor("")),
                prepareChars(decodeXor("")),
        };
    }

    /**
     * The key repeats every five positions: index 0 and index 5 both give 114, and index 7 gives
     * 19.
     */
    private static char decodePlaceholderKey(int index) {
        switch (index % 5) {
            case 0: return 114;
            case 1: return 57;
            case 2: return 19;
            case 3: return 91;
            default: return 26;
        }
    }

    // XOR-decodes an obfuscated string with the rotating key
    private static String prepareChars(char[] data) {
        // Changes the given array in place; interning lets equal results share one String
        // instance.
        char[] chars = data;
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= decodePlaceholderKey(i);
        }
        return new String(chars).intern();
    }

    /**
     * Only an input of exactly one character gets the extra XOR with 26; longer or empty input is
     * returned unchanged as a char array.
     */
    private static char[] decodeXor(String data) {
        char[] chars = data.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 26;
        }
        return chars;
    }

    /**
     * Downloads a query URL and parses the body as XML. A null or empty query returns null, and so
     * does any failure in building the URI, the HTTP call, parser setup or parsing, so callers
     * cannot tell the cases apart. The call blocks on the network, so it has to run off the main
     * thread.
     */
    public Document fetchXml(String query) {

        String subString;

        if ((query == null) || (query.equals(""))) {
            subString = stringTable[1];
            return null;
        }
        // Spaces are replaced before the URI is built, because URI parsing rejects raw spaces.
        subString = query.replace(" ", stringTable[0]);

        DefaultHttpClient client = new DefaultHttpClient();
        Document doc = null;
        HttpGet httpGet = null;
        try {

            httpGet = new HttpGet();

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        if (httpGet != null) {
            boolean err_conn = false;
            try {

                httpGet.setURI(new URI(subString));

            } catch (URISyntaxException usex1) {
                usex1.printStackTrace();
                err_conn = true;
            }

            if (err_conn) {

                subString=stringTable[2];

            } else {

                // Each call creates its own client and sets the cached user agent on it.
                HttpProtocolParams.setUserAgent(client.getParams(), AppUtils.getCachedUserAgent());


                HttpEntity entity = null;
                try {

                    HttpResponse response = client.execute(httpGet);

                    entity = response.getEntity();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    err_conn = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    err_conn = true;
                }

                // The body is read only when the request completed and the response has an entity.
                if ((!err_conn) && (entity != null)) {

                    InputStream result = null;
                    try {
                        result = entity.getContent();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    DocumentBuilder builder = null;
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory
                                .newInstance();

                        builder = factory.newDocumentBuilder();

                    } catch (ParserConfigurationException e1) {

                        e1.printStackTrace();
                    } catch (FactoryConfigurationError e) {

                        e.printStackTrace();
                    }

                    // Parsing runs only when both the builder and the content stream were
                    // obtained.
                    if (builder != null && result != null) {
                        try {

                            doc = builder.parse(result);

                        } catch (SAXException e1) {

                            e1.printStackTrace();
                        } catch (IOException e1) {

                            e1.printStackTrace();
                        }

                    }

                    // The stream is closed whether or not parsing succeeded.
                    if (result != null) {

                        try {
                            result.close();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return doc;
    }

    /**
     * Layout click handler with the View signature that android:onClick requires. It saves the
     * auto-login flag at once, apart from any login attempt.
     */
    public void OnClickCheckbox(View view) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        boolean autoLogin = ((CheckBox)findViewById(R.id.checkBox1)).isChecked();

        editor.putBoolean(stringTable[4], autoLogin);
        editor.commit();
    }

    public void OnLogin(View view) {

        // The session is fetched again from the locator before the login starts.
        session = ServiceLocator.getInstance();

        attemptLogin();

    }

}
