/*
 * Maps each RequestType ordinal to a fixed case number from 1 to 25, so a caller can switch on
 * ordinalMap[type.ordinal()] using values tied to the constant names rather than to the enum's
 * declaration order. The table is filled once, in a static initializer, when the class is first
 * used.
 */
package com.media.PobedaTVBox.service;

import com.media.PobedaTVBox.RequestType;

class RequestTypeOrdinals {

	/**
	 * Sized to the enum when the class loads; any entry not assigned below stays 0, which matches
	 * no case number.
	 */
	final static int[] ordinalMap = new int[RequestType.values().length];
	
	static {
		// Each assignment has its own try, so a constant missing from RequestType at run time
		// raises NoSuchFieldError, skips only that entry and doesn't fail class initialization.
		try {
			ordinalMap[RequestType.LOGIN.ordinal()] = 1;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.GET_ACCOUNT_INFO.ordinal()] = 2;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.LOGOUT.ordinal()] = 3;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.CHANNEL_LIST.ordinal()] = 4;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 5;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.CHANNEL_LIST_FULL.ordinal()] = 6;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.URL.ordinal()] = 7;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.URL_PROTECTED.ordinal()] = 8;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.URL_ARCHIVE.ordinal()] = 9;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 10;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.EPG.ordinal()] = 11;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.EPG_NO_DATABASE.ordinal()] = 12;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.EPG_SILENT.ordinal()] = 13;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.EPG_CURRENT.ordinal()] = 14;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 15;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_MOVIES_GENRE.ordinal()] = 16;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_FILM_DATA.ordinal()] = 17;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_FILM_URL.ordinal()] = 18;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.FAVORITES_GET.ordinal()] = 19;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.EPG_SEARCH.ordinal()] = 20;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 21;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.GET_QUALITY_TV.ordinal()] = 22;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_FAVORITES_INIT.ordinal()] = 23;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_INIT.ordinal()] = 24;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		try {
			ordinalMap[RequestType.VOD_FAVORITES_GET.ordinal()] = 25;
		}
		catch (java.lang.NoSuchFieldError ignore) {}
		 
	}

}
