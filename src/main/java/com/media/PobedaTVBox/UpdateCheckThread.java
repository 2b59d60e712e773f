/*
 * Runs off the UI thread. It fetches an XML document through the login screen and reads the text
 * of the first element for a version tag and for a notes tag. It then either posts an
 * UpdateDialogTask through the handler or runs AutoLoginRunnable on the UI thread, never both when
 * ChannelsActivity.controlFlag is 0. The tag names and the request format come from
 * encodedStrings, which are built once when the class loads. The given handler decides which
 * thread shows the update dialog.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class UpdateCheckThread extends Thread {
    /**
     * Each entry is a literal passed through prepareCharArray() and then decryptString(). run()
     * uses index 3 as the request format, index 1 (after AppUtils.decryptString) as its first
     * argument, index 2 as the version tag and index 0 as the notes tag.
     */
    private static final String[] encodedStrings = {
            decryptString(prepareCharArray("")),
            decryptString(prepareCharArray("")),
            decryptString(prepareCharArray("")),
            decryptString(prepareCharArray(""))
    };
    final LoginActivity activity;
    final Handler handler;

    UpdateCheckThread(LoginActivity loginActivity, Handler handler) {
        this.activity = loginActivity;
        this.handler = handler;
    }

    /**
     * XORs each char in place with one of five key values chosen by its index modulo 5, then
     * interns the string; the array passed in is changed.
     */
    private static String decryptString(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i = i + 1) {
            int keyValue;
            switch (i % 5) {
                case 0:
                    keyValue = 47;
                    break;
                case 1:
                    keyValue = 106;
                    break;
                case 2:
                    keyValue = 30;
                    break;
                case 3:
                    keyValue = 89;
                    break;
                default:
                    keyValue = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ keyValue);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char literal gets one extra XOR here before decryptString().
     */
    private static char[] prepareCharArray(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 35;
        }

        return chars;
    }

    @Override
    public void run() {
        int notesIndex = 0;
        // The flag is read once, so a change to controlFlag during the fetch does not affect this
        // run.
        int flag = ChannelsActivity.controlFlag;
        try {
            // The format receives a String and the version code boxed as an Integer, so its
            // placeholders must match those two types in that order; any exception ends the run in
            // the empty catch, with neither the dialog nor auto-login.
            Document doc = activity.fetchXml(String.format(encodedStrings[3], AppUtils.decryptString(encodedStrings[1]), Integer.valueOf(AppUtils.getVersionCode(this.activity))));
            // A null document skips both tag reads and falls through to auto-login at the end.
            if (doc != null) {
                // Stays empty when no element with the version tag is found, which later counts as
                // no update.
                String versionCode = "";
                Element root = doc.getDocumentElement();
                NodeList versionList = root.getElementsByTagName(encodedStrings[2]);
                if (versionList.getLength() > 0) {
                    int versionIndex = 0;
                    // With flag 0 the loop stops at the first element node and keeps its text.
                    do {
                        if (versionIndex >= versionList.getLength()) {
                            break;
                        }
                        Node node = versionList.item(versionIndex);
                        if (flag != 0) {
                            return;
                        }
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            versionCode = AppUtils.getNodeText(encodedStrings[2], (Element) node);
                            if (flag == 0) {
                                break;
                            }
                        }
                        versionIndex++;
                    } while (flag == 0);
                }
                // Notes default to empty, so the update dialog can be shown without notes.
                String updateNotes = "";
                NodeList notesList = root.getElementsByTagName(encodedStrings[0]);
                // 0 when a version was found and the update dialog should be shown
                int noVersion;
                checkNotes:
                {
                    if (notesList.getLength() > 0) {
                        do {
                            if (notesIndex >= notesList.getLength()) {
                                break;
                            }
                            Node node = notesList.item(notesIndex);
                            short nodeType = node.getNodeType();
                            if (flag != 0) {
                                noVersion = nodeType;
                                break checkNotes;
                            }
                            if (nodeType == Node.ELEMENT_NODE) {
                                updateNotes = AppUtils.getNodeText(encodedStrings[0], (Element) node);
                                if (flag == 0) {
                                    break;
                                }
                            }
                            notesIndex++;
                        } while (flag == 0);
                    }
                    // Example: any non-empty version text gives 0 and leads to the update dialog;
                    // a missing tag leaves the text empty and gives 1.
                    noVersion = versionCode.equals("") ? 1 : 0;
                }
                if (noVersion == 0) {
                    // The dialog is posted to the given handler and the thread returns, so
                    // auto-login is not started when an update is offered.
                    this.handler.post(new UpdateDialogTask(this.activity, versionCode, updateNotes));
                    if (flag == 0) {
                        return;
                    }
                }
                // No version was found: log in automatically on the UI thread and stop.
                this.activity.runOnUiThread(new AutoLoginRunnable(this));
                if (flag == 0) {
                    return;
                }
            }
            // Reached with a null document, so auto-login still starts.
            this.activity.runOnUiThread(new AutoLoginRunnable(this));
        } catch (Exception e) {
        }
    }
}
