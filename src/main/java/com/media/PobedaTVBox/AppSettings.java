/*
 * Preference screen that fills its list preferences from server settings held by the
 * ServiceLocator singleton, and reports to the calling activity which settings changed. onCreate
 * registers itself with the locator as listener, wires a change listener onto each preference, and
 * fills the stream server, EPG offset and time-shift lists. Where their data is null or empty, it
 * substitutes a single localized error entry. The quality list is filled later, in onConnected.
 * Change flags set through the static setters are gathered in finish into the result intent. A
 * nonzero ChannelsActivity.controlFlag, read in onCreate and onConnected, replaces lists with the
 * error entry and alters the quality scan.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.media.PobedaTVBox.service.ChannelRepository;
import com.media.PobedaTVBox.service.ExcludedNames;
import com.media.PobedaTVBox.service.MediaSource;
import com.media.PobedaTVBox.service.ServiceLocator;

import java.util.ArrayList;

public class AppSettings extends PreferenceActivity implements ServiceListener {
    static final String[] STRINGS;

    static {
        STRINGS = new String[12];
        STRINGS[0] = decodeString(toCharArray(""));
        STRINGS[1] = decodeString(toCharArray(""));
        STRINGS[2] = decodeString(toCharArray(""));
        STRINGS[3] = decodeString(toCharArray(""));
        STRINGS[4] = decodeString(toCharArray(""));
        STRINGS[5] = decodeString(toCharArray(""));
        STRINGS[6] = decodeString(toCharArray(""));
        STRINGS[7] = decodeString(toCharArray(""));
        STRINGS[8] = decodeString(toCharArray(""));
        STRINGS[9] = decodeString(toCharArray(""));
        STRINGS[10] = decodeString(toCharArray(""));
        STRINGS[11] = decodeString(toCharArray(""));
    }

    /**
     * Change flags are cleared in onCreate and read in finish, which turns them into extras on the
     * result intent.
     */
    private Context context;
    private ServiceLocator service = null;
    private ListPreference qualityPreference;
    private boolean epgChanged;
    private boolean channelsChanged;
    private boolean parentalChanged;
    private boolean qualityChanged;
    private boolean timeShiftChanged;
    private boolean streamServerChanged;
    private boolean resetRequested;

    /**
     * Static accessors give same-package code access to this activity's private fields. Each
     * setter stores the value and returns it.
     */
    static ServiceLocator getService(AppSettings appSettings) {
        return appSettings.service;
    }

    private void clearSavedQuality() {
        AppUtils.clearSavedQuality(this);
    }

    static boolean setResetRequested(AppSettings appSettings, boolean val) {
        return (appSettings.resetRequested = val);
    }

    static boolean setEpgChanged(AppSettings appSettings, boolean val) {
        return (appSettings.epgChanged = val);
    }

    static boolean setTimeShiftChanged(AppSettings appSettings, boolean val) {
        return (appSettings.timeShiftChanged = val);
    }

    static boolean setQualityChanged(AppSettings appSettings, boolean val) {
        return (appSettings.qualityChanged = val);
    }

    static boolean setStreamServerChanged(AppSettings appSettings, boolean val) {
        return (appSettings.streamServerChanged = val);
    }

    /**
     * Same scheme as in App, with the per-index keys 47, 30, 26, 53, 45 chosen by index modulo 5.
     * For example, index 6 gives 6 % 5 = 1, so key 30.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; i++) {
            char chr = chars[i];
            int decoded = i % 5;
            int char2 = decoded != 0 ? (decoded != 1 ? (decoded != 2 ? (decoded != 3 ? 45 : 53) : 26) : 30) : 47;
            chars[i] = (char)(chr ^ char2);
        }

        return new String(chars).intern();
    }

    /**
     * A one-char array is XORed with 45 here and with 47 at index 0 in decodeString, a net XOR of
     * 2.
     */
    private static char[] toCharArray(String string) {
        char[] chars = string.toCharArray();

        if (1 == chars.length) {
            chars[0] = (char)(chars[0] ^ 45);
        }

        return chars;
    }

    /**
     * Delegates to refreshSettings, which is empty here, so a subclass override decides what a
     * settings change does.
     */
    public void onSettingsChanged(SharedPreferences sharedPreferences, String key) {
        refreshSettings();
    }

    @Override
    public void onConnected(MediaSource mediaSource) {
        int flag = ChannelsActivity.controlFlag;
        if (!mediaSource.getName().equals("")) {
            String message = mediaSource.getUrl();
            AppUtils.showToast(this, message.equals("") ? getResources().getString(R.string.error) : message, Toast.LENGTH_LONG);
            if (new ExcludedNames().isExcluded(mediaSource.getName())) {
                finish();
                return;
            }
        }
        // The cast throws ClassCastException for any MediaSource that is not a ChannelRepository.
        ChannelRepository response = (ChannelRepository) mediaSource;
        // Only GET_QUALITY_TV reaches the quality code unconditionally. SETTINGS_SET_PARENT_CODE
        // shows a success toast when the name is empty, and falls through to the quality code only
        // if flag is nonzero. Every other status returns.
        switch (response.getStatus()) {
            case SETTINGS_SET_PARENT_CODE:
                if (response.getName().equals("")) {
                    AppUtils.showToast(this, getResources().getString(R.string.parental_code_changed_ok), Toast.LENGTH_LONG);
                    if (flag != 0) {
                        break;
                    }
                }
                return;
            case GET_QUALITY_TV:
                break;
            default:
                return;
        }
        if (service.getSettings().getInfo().hasQualities()) {
            ArrayList<String> qualityNames = service.getSettings().getInfo().getQualityNames();
            ArrayList<String> qualityValues;
            // With flag 0, the scan replaces the first name equal to STRINGS[7] and stops, then
            // pairs the names with the quality ids. If no name matches, the loop runs to the end
            // and still takes the ids at the bottom. With a nonzero flag and a non-empty list, the
            // names themselves become the values.
            int index = 0;
            // Replace the first matching entry with the localized reset label
            while (true) {
                if (index < qualityNames.size()) {
                    if (flag != 0) {
                        qualityValues = qualityNames;
                        break;
                    }
                    if (qualityNames.get(index).equals(STRINGS[7])) {
                        qualityNames.set(index, getResources().getString(R.string.reset_quality_tv));
                        if (flag == 0) {
                            qualityValues = service.getSettings().getInfo().getQualityIds();
                            break;
                        }
                    }
                    index++;
                    if (flag == 0) {
                        continue;
                    }
                }
                qualityValues = service.getSettings().getInfo().getQualityIds();
                break;
            }
            if (qualityNames != null && qualityValues != null) {
                qualityPreference.setEnabled(true);
                CharSequence[] names = qualityNames.toArray(new CharSequence[qualityNames.size()]);
                qualityPreference.setEntries(names);
                CharSequence[] values = qualityValues.toArray(new CharSequence[qualityValues.size()]);
                qualityPreference.setEntryValues(values);
                // An empty saved quality means none is stored. An unknown value gives -1 from
                // findIndexOfValue, and the current selection is left as is.
                String savedQuality = AppUtils.getSavedQuality(this);
                if (!savedQuality.equals("")) {
                    int idx = qualityPreference.findIndexOfValue(savedQuality);
                    if (idx != -1) {
                        qualityPreference.setValueIndex(idx);
                    }
                }
            }
        }
    }

    @Override
    public void onDisconnected(MediaSource mediaSource) {
        mediaSource.init(this);
    }

    @Override
    public void finish() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String quality = preferences.getString(STRINGS[3], "");
        // A stored quality equal to STRINGS[9] clears the saved quality before returning.
        if (quality.equals(STRINGS[9]))
            clearSavedQuality();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(STRINGS[11], 5);
        // Any single change flag adds the STRINGS[8] extra.
        if (channelsChanged || parentalChanged || qualityChanged || timeShiftChanged || streamServerChanged || epgChanged)
            returnIntent.putExtra(STRINGS[8], true);
        if (resetRequested)
            returnIntent.putExtra(STRINGS[10], true);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int flag = ChannelsActivity.controlFlag;
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        channelsChanged = false;
        parentalChanged = false;
        qualityChanged = false;
        timeShiftChanged = false;
        streamServerChanged = false;
        resetRequested = false;
        epgChanged = false;

        // The singleton must be attached and given this activity as listener before
        // service.getSettings is used below. onConnected and onDisconnected are delivered to this
        // activity.
        service = ServiceLocator.getInstance();
        service.attach(this);
        service.setListener(this);

        // Default one-entry list used as both entries and values wherever server data is missing.
        CharSequence[] errorList = new CharSequence[1];
        errorList[0] = getResources().getString(R.string.error);

        CharSequence[] values;
        ListPreference lp;
        // Only the reference is kept here; entries arrive in onConnected after the quality request
        // at the end of onCreate.
        qualityPreference = (ListPreference) findPreference(STRINGS[3]);

        EditTextPreference editTextPreference = (EditTextPreference) findPreference(STRINGS[2]);
        if (editTextPreference != null) {
            try {
                editTextPreference.setOnPreferenceClickListener(new ParentalCodePreferenceListener(this));
            } catch (Exception e) {
                throw e;
            }
        }

        // The three lists below follow one pattern. A null or empty source list gets the error
        // entry. Otherwise the lists are filled, and a nonzero flag then overwrites them with the
        // error entry.
        ListPreference streamServer = (ListPreference) findPreference(STRINGS[1]);
        ListPreference timeShift = (ListPreference) findPreference(STRINGS[6]);
        ListPreference epgOffset = (ListPreference) findPreference(STRINGS[4]);
        ListPreference timeshgitPreference = (ListPreference) findPreference(STRINGS[5]);

        if (streamServer != null) {
            streamServer.setOnPreferenceChangeListener(new StreamServerChangeListener(this));

            ArrayList<String> serverNames = service.getSettings().getInfo().getStreamServerNames();
            if (serverNames != null) {
                int length;
                try {
                    length = serverNames.size();
                } catch (Exception e) {
                    throw e;
                }
                if (length > 0) {
                    values = new CharSequence[serverNames.size()];
                    serverNames.toArray(values);
                    streamServer.setEntries(values);
                    // Names and ids are separate lists taken in parallel, so position i of each
                    // must describe the same server.
                    ArrayList<String> serverIds = service.getSettings().getInfo().getStreamServerIds();
                    values = new CharSequence[serverIds.size()];
                    serverIds.toArray(values);
                    streamServer.setEntryValues(values);
                    // The stored server number is turned into text to match the string ids. On -1
                    // the preference keeps its previous value.
                    int idx = streamServer.findIndexOfValue(Integer.toString(service.getSettings().getInfo().getStreamServer()));
                    if (idx != -1) {
                        try {
                            streamServer.setValueIndex(idx);
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                    if (flag != 0) {
                        errorList = new CharSequence[1];
                        errorList[0] = getResources().getString(R.string.error);
                        streamServer.setEntries(errorList);
                        streamServer.setEntryValues(errorList);
                    }
                } else {
                    errorList = new CharSequence[1];
                    errorList[0] = getResources().getString(R.string.error);
                    streamServer.setEntries(errorList);
                    streamServer.setEntryValues(errorList);
                }
            } else {
                errorList = new CharSequence[1];
                errorList[0] = getResources().getString(R.string.error);
                streamServer.setEntries(errorList);
                streamServer.setEntryValues(errorList);
            }
        }

        if (epgOffset != null) {
            epgOffset.setOnPreferenceChangeListener(new TimezoneChangeListener(this));
            CharSequence[] epgHoursStrings;
            ArrayList<String> epgHoursList = service.getSettings().getInfo().getOffsetLabels();
            if (epgHoursList != null) {
                int length;
                try {
                    length = epgHoursList.size();
                } catch (Exception e) {
                    throw e;
                }
                if (length > 0) {
                    epgHoursStrings = new CharSequence[epgHoursList.size()];
                    epgHoursList.toArray(epgHoursStrings);
                    epgOffset.setEntries(epgHoursStrings);

                    ArrayList<String> epgHoursValuesList = service.getSettings().getInfo().getOffsetMinutes();
                    epgHoursStrings = new CharSequence[epgHoursValuesList.size()];
                    epgHoursValuesList.toArray(epgHoursStrings);
                    epgOffset.setEntryValues(epgHoursStrings);

                    // Converts the timezone in minutes to an index that puts zero offset at 12.
                    // For example, 180 gives 3 + 12 = 15, and -300 gives -5 + 12 = 7. Integer
                    // division truncates toward zero, so -90 gives 11. The call is not wrapped in
                    // a try, so an index outside the list throws out of onCreate.
                    epgOffset.setValueIndex(service.getSettings().getInfo().getTimezone() / 60 + 12);
                    if (flag != 0) {
                        errorList = new CharSequence[1];
                        errorList[0] = getResources().getString(R.string.error);
                        epgOffset.setEntries(errorList);
                        epgOffset.setEntryValues(errorList);
                    }
                } else {
                    errorList = new CharSequence[1];
                    errorList[0] = getResources().getString(R.string.error);
                    epgOffset.setEntries(errorList);
                    epgOffset.setEntryValues(errorList);
                }
            } else {
                errorList = new CharSequence[1];
                errorList[0] = getResources().getString(R.string.error);
                epgOffset.setEntries(errorList);
                epgOffset.setEntryValues(errorList);
            }
        }

        if (timeShift != null) {
            timeShift.setOnPreferenceChangeListener(new TimeShiftChangeListener(this));
            ArrayList<String> list = service.getSettings().getInfo().getHours();
            if (list != null) {
                int length;
                try {
                    length = list.size();
                } catch (Exception e) {
                    throw e;
                }
                if (length > 0) {
                    // The hour labels double as entry values.
                    values = new CharSequence[list.size()];
                    list.toArray(values);
                    timeShift.setEntries(values);
                    timeShift.setEntryValues(values);
                    // Any exception from reading or applying the stored index is swallowed,
                    // leaving the list with no change to its selection.
                    try {
                        int idx = service.getTimeShiftHours();
                        timeShift.setValueIndex(idx);
                    } catch (Exception e) {
                    }
                    if (flag != 0) {
                        values = errorList;
                        timeShift.setEntries(values);
                        timeShift.setEntryValues(values);
                    }
                } else {
                    values = errorList;
                    timeShift.setEntries(values);
                    timeShift.setEntryValues(values);
                }
            } else {
                try {
                    values = errorList;
                    timeShift.setEntries(values);
                    timeShift.setEntryValues(values);
                } catch (Exception e) {
                    throw e;
                }
            }
        }

        lp = (ListPreference) findPreference(STRINGS[0]);
        if (lp != null) {
            String currentTheme = PreferenceManager.getDefaultSharedPreferences(this).getString(STRINGS[0], "");
            // The theme and quality listeners receive the value stored when the screen opened.
            lp.setOnPreferenceChangeListener(new ThemeChangeListener(this, currentTheme));
        }
        lp = (ListPreference) findPreference(STRINGS[3]);
        if (lp != null) {
            String currentQuality = PreferenceManager.getDefaultSharedPreferences(this).getString(STRINGS[3], "");
            lp.setOnPreferenceChangeListener(new QualityChangeListener(this, currentQuality));
        }
        refreshSettings();
        // Runs last, after every listener is registered; a GET_QUALITY_TV status in onConnected is
        // what fills qualityPreference.
        service.requestQualityTv();
    }

    /**
     * Empty hook called at the end of onCreate and on each settings change.
     */
    protected void refreshSettings() {
    }

    @Override
    protected void onPause() {
        service.attach(this);
        service.setListener(this);
        super.onPause();
    }
}
