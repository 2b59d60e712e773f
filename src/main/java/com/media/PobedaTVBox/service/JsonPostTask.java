/*
 * Runs one HTTP POST to a fixed URL on a background thread and parses the reply as JSON for a
 * ServiceLocator host. The constructor stores the host, the request section and the URL, and
 * startWithCookies supplies an optional cookie store and starts the task. onPreExecute picks a
 * progress message by section and may show a cancelable dialog, doInBackground performs the
 * request and keeps the client's cookie store, and onPostExecute closes the dialog and hands the
 * task and its result, possibly null, to the host. The host can read getSection and getCookies to
 * tell which request finished and to reuse its session.
 */
package com.media.PobedaTVBox.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.media.PobedaTVBox.AppUtils;
import com.media.PobedaTVBox.DebugLog;
import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.RequestType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostTask extends AsyncTask<String, Void, JSONObject>{
	/**
	 * Fallback progress messages, built once when the class loads, used by onPreExecute when the
	 * host has no Context to read string resources from; several sections share an index, such as
	 * 9 for both encrypted-URL requests.
	 */
	private static final String keys[] = new String[] {
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
	};

	/**
	 * Cookie store given to the HTTP client; null means the client starts with its own, which is
	 * then kept here after the first reply.
	 */
	private CookieStore cookies = null;
	private String url = "";
	private RequestType section;
	private ProgressDialog progressDialog = null;
	private ServiceLocator host;

	/**
	 * A one-character input gets an extra XOR with 37 before decodeChars runs; any other length,
	 * including empty, passes through unchanged.
	 */
	private static char[]toKeyChars(final String x) {
		char[]c = x.toCharArray();
		if (c.length == 1)
			c[0] = (char)(c[0] ^ 37);
		return c;
	}

	/**
	 * XORs each char in place with one of five constants chosen by position modulo 5, then returns
	 * the interned string; the passed array is overwritten.
	 */
	private static String decodeChars(final char[]c) {
		final int l = c.length;
		for (int i = 0; l > i; i++) {
			char d = c[i];
			switch (i % 5) {
				case 0:
					d ^= 72;
					break;
				case 1:
					d ^= 50;
					break;
				case 2:
					d ^= 103;
					break;
				case 3:
					d ^= 89;
					break;
				default:
					d ^= 37;
					break;
			}
			c[i] = d;
		}
		return new String(c).intern();
	}

	/**
	 * Reads the whole stream line by line, rejoining lines with a newline, and closes it; a null
	 * stream or an IOException gives an empty string, never null.
	 */
	private String readStream(final InputStream m) {
		if (null == m)
			return "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(m));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line + "\n");
            m.close();
            return(sb.toString());
        } catch (IOException e) { }
        return "";
	}
	
	
	public RequestType getSection() {
		return section;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
	    // Only the first parameter is read; startWithCookies always passes the URL given to the
	    // constructor.
	    final String url = params[0];
	    
		DebugLog.log(url);
	    
	    JSONObject res = null;
	    // Making HTTP request  
	    DefaultHttpClient httpClient = new DefaultHttpClient();
	    // Reusing a store from an earlier task lets this request carry that session's cookies.
	    if (null != cookies) {
	    	httpClient.setCookieStore(cookies);
	    }
	    HttpPost httpPost = null;
        // HttpPost rejects a malformed URL with IllegalArgumentException; httpPost then stays null
        // and the task returns null without any network call.
        try {
			httpPost = new HttpPost(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			httpPost = null;
		}
	    if (null != httpPost) {
	        // Every request sends the user agent cached by AppUtils.
	        HttpProtocolParams.setUserAgent(httpClient.getParams(), AppUtils.getCachedUserAgent());
	        HttpResponse httpResponse = null;
	        // Any failure during execute is only printed, leaving httpResponse null so the method
	        // falls through and returns null.
	        try {
	            httpResponse = httpClient.execute(httpPost);
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		    if (null != httpResponse) {
		        HttpEntity httpEntity = httpResponse.getEntity();
		        
		        if (null != httpEntity) {
		            InputStream is = null;
					try {
						is = httpEntity.getContent();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		            // If getContent failed, is is null and readStream yields an empty string,
		            // which JSONObject rejects, so res stays null.
		            String reply = readStream(is); 
		            if (null != reply)
						try {
							res = new JSONObject(reply);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            if (null != is)
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				    // The client's store is kept only when none was supplied, so a store from
				    // startWithCookies is never replaced here.
				    final CookieStore cs = httpClient.getCookieStore();
				    if (null == cookies)
				    	cookies = cs;
		        }
		    }
	    }
	    
	    return res;
	}
	
	public void setSection(final RequestType section) {
		this.section = section;
	}

	/**
	 * The progress dialog is created later in onPreExecute, not here.
	 */
	public JsonPostTask(ServiceLocator host, final RequestType section, final String url) {
		super();
		this.url = url;
		this.host = host;
		this.section = section;
		this.progressDialog = null;
	}
	
	/**
	 * Must be called at most once per instance, as AsyncTask.execute allows a single run; pass
	 * null to start without cookies.
	 */
	public void startWithCookies(final CookieStore cookies) {
		this.cookies = cookies;
		execute(url);
	}
	
	protected void onProgressUpdate(Void... progress) {
	     super.onProgressUpdate(progress);
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (null != progressDialog)
				progressDialog.dismiss();
			progressDialog = null;
		} catch(final Exception e) {}

		try {
			// The host also gets this task, so it can branch on getSection and pick up getCookies;
			// its checked exceptions are only printed.
			host.handleResponse(this, result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onPreExecute() {	    		
		String message = "";
		boolean show_dialog = false;
		Resources res = null;
		if (null != host.getContext())
			res = host.getContext().getResources();
		switch (section) {
			case TV_LIST_INDEX:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_load_channel_list);
				else
					message = keys[11];
				break;
			case TV_GET_ENCRYPTED_URL:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_get_url_loading);
				else
					message = keys[9];
				break;
			case TV_FAV_ADD:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_set_favorite);
				else
					message = keys[2];
				break;				
			case VIDEO_FAV_LIST:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_get_favorites_vod);
				else
					message = keys[0];
				break;
			case VIDEO_LIST_INDEX:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_vod_get_video_list);
				else
					message = keys[4];
				break;
			case VIDEO_GET_ENCRYPTED_URL:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_get_url_loading);
				else
					message = keys[9];
				break;				
			case VIDEO_FAV_ADD:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_set_favorite);
				else
					message = keys[2];
				break;
				
			case VIDEO_FAV_REMOVE:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_remove_favorite);
				else
					message = keys[3];
				break;
			case VIDEO_SEARCH_INDEX:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_search_epg);
				else
					message = keys[6];
				break;
			case GET_SETTINGS:
				// Settings and EPG requests run silently, though their message is still chosen.
				show_dialog = false;
				if (null != res)
					message = res.getString(R.string.msg_get_settings);
				else
					message = keys[5];
				break;
			case SET_LOGOUT:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_logout);
				else
					message = keys[7];
				break;
			case SET_SETTINGS:
				show_dialog = false;
				if (null != res)
					message = res.getString(R.string.msg_set_settings);
				else
					message = keys[10];
				break;
			case TV_EPG:
				show_dialog = false;
				if (null != res)
					message = res.getString(R.string.msg_epg);
				else
					message = keys[1];
				break;
				
			case TV_FAV_REMOVE:				
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_remove_favorite);
				else
					message = keys[3];
				break;
			case TV_FAV_LIST:				
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_get_favorites);
				else
					message = keys[0];
				break;
			// Folder and section changes keep the initial values: no dialog and an empty message.
			case CHANGE_FOLDER:
			case CHANGE_SECTION:
				break;
			case VIDEO_GENRES_INDEX:
				show_dialog = true;
				if (null != res)
					message = res.getString(R.string.msg_vod_get_genres);
				else
					message = keys[8];
				break;
			// Unlisted sections still show a dialog, with an empty message.
			default:
				show_dialog = true;
				message = "";
				break;
		}
		Context context = null;
		
		context = host.getContext();
		// Without a Context no dialog is shown whatever the section chose.
		if (null != context) {
			if (show_dialog) {		
		         progressDialog = ProgressDialog.show(host.getContext(), "", message);
		         // Cancelable lets the user close the dialog; this does not stop the request, and
		         // onPostExecute still runs.
		         progressDialog.setCancelable(true);
			}
		}
	}
	
	@Override
	protected void onCancelled() {
		try {
			if (null != progressDialog)
				progressDialog.dismiss();
			progressDialog = null;
		} catch(final Exception e) {}
	}

	/**
	 * Holds either the store passed to startWithCookies or, after a reply, the client's own store;
	 * null until then if none was given.
	 */
	public CookieStore getCookies() {
		return cookies;
	}
}
