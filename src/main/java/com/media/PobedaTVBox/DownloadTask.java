/*
 * Downloads one file over HTTP with OkHttp in the background, saves it, and starts an activity
 * with an Intent whose data is the saved file. onPreExecute shows dialog 0 on the LoginActivity.
 * doInBackground streams the response body to external storage when the storage-state check
 * passes, or to the app's private files otherwise, publishing percent strings that
 * onProgressUpdate writes to the activity's progressDialog. onPostExecute dismisses the dialog,
 * and an IOException during the transfer posts a DownloadErrorToast to the UI thread.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<DownloadRequest, String, Void> {
    /**
     * Decoded once at class load. Index 0 prefixes the request's URI part, 1 is compared with the
     * external storage state, 2 is the Intent action, 3 is a format string that takes the package
     * name to build the directory path, and 4 is the Intent's MIME type.
     */
    private static final String[] stringTable = new String[]{decrypt(toXorChars("")), decrypt(toXorChars("")), decrypt(toXorChars("")), decrypt(toXorChars("")), decrypt(toXorChars(""))};

    final LoginActivity activity;

    /**
     * Decodes a hidden string with a repeating five-value XOR key
     */
    private static String decrypt(char[] data) {
        // The array is overwritten in place: each character is XORed with the key value for its
        // index modulo 5, and the result is interned.
        int i = 0;
        int len = data.length;
        while (len > i) {
            final int k = i % 5;
            char c;
            switch (k) {
                case 0:
                    c = 98;
                    break;
                case 1:
                    c = 25;
                    break;
                case 2:
                    c = 112;
                    break;
                case 3:
                    c = 10;
                    break;
                default:
                    c = 40;
            }
            data[i] = (char) (data[i] ^ c);
            i += 1;
        }
        return new String(data).intern();
    }

    /**
     * The characters of a hidden string
     */
    private static char[] toXorChars(String key) {
        char[] data = key.toCharArray();
        // A one-character input is XORed with 40 here before decrypt applies its index-0 key
        // value.
        if (data.length == 1) {
            data[0] ^= 40;
        }
        return data;
    }

    public DownloadTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(DownloadRequest... params) {
        // Only params[0] is read, so at least one request must be passed.
        boolean downloadError = false;
        int flag = ChannelsActivity.branchFlag;
        // Publishes 0 before the connection opens so the dialog starts at zero.
        publishProgress(new String[]{"0"});
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(params[0].getUrl()).build()).execute();
            long apkSize = response.body().contentLength();
            InputStream body = response.body().byteStream();
            BufferedInputStream input = new BufferedInputStream(body);
            FileOutputStream fos = null;
            String state = Environment.getExternalStorageState();
            if (stringTable[1].equals(state)) {
                String str = Environment.getExternalStorageDirectory().getPath() + String.format(stringTable[3], new Object[]{activity.getPackageName()});
                File file = new File(str);
                // file and dir name the same path. The directory is passed to
                // AppUtils.deleteRecursive and then recreated by mkdirs if it no longer exists.
                File dir = new File(str);
                AppUtils.deleteRecursive(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File outputFile = new File(file, params[0].getFileName());
                fos = new FileOutputStream(outputFile);
                long total = 0;
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    // The percent is bytes so far against the response's content length: after
                    // 1024 of 4096 bytes, it publishes 25.
                    publishProgress(new String[]{"" + (int) ((total * 100) / apkSize)});
                    fos.write(data, 0, count);
                    // With branchFlag non-zero, only the first chunk of up to 1024 bytes is
                    // copied.
                    if (flag != 0) {
                        break;
                    }
                }
                // The output is flushed and both streams are closed before the Intent is sent, so
                // the file is complete when the activity is started.
                fos.flush();
                fos.close();
                input.close();
                Uri uriPath = Uri.parse(stringTable[0] + params[0].getUriPart());
                Intent install = new Intent(stringTable[2], uriPath);
                install.setDataAndType(Uri.fromFile(new File(outputFile.getAbsolutePath())), stringTable[4]);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install);
            } else {
                // In this branch the file goes to app-private storage: any earlier file with the
                // same name is deleted, then the file is written with MODE_WORLD_READABLE so other
                // apps can read it. No progress is published here after the initial 0.
                File fileToDelete = new File(activity.getFilesDir(), params[0].getFileName());
                if (fileToDelete != null) {
                    fileToDelete.delete();
                }
                try {
                    fos = activity.getBaseContext().openFileOutput(params[0].getFileName(), Context.MODE_WORLD_READABLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                byte[] data2 = new byte[1024];
                while (true) {
                    int count2 = input.read(data2);
                    if (count2 == -1) {
                        break;
                    }
                    fos.write(data2, 0, count2);
                    if (flag != 0) {
                        break;
                    }
                }
                fos.flush();
                fos.close();
                input.close();
                Uri uriPath2 = Uri.parse(stringTable[0] + params[0].getUriPart());
                Intent install2 = new Intent(stringTable[2], uriPath2);
                install2.setDataAndType(Uri.fromFile(new File(activity.getFilesDir(), params[0].getFileName())), stringTable[4]);
                install2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install2);
            }
        } catch (IOException e2) {
            downloadError = true;
        }
        if (downloadError) {
            // runOnUiThread is used because doInBackground runs off the main thread and a toast
            // must be shown from the UI thread.
            activity.runOnUiThread(new DownloadErrorToast(this));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Dismisses the same dialog id 0 that onPreExecute showed. This also runs after an error,
        // since doInBackground always returns null.
        activity.dismissDialog(0);
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Each value is one of the decimal strings published by doInBackground.
        activity.progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
    }
}
