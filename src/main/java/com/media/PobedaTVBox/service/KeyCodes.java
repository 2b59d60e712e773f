package com.media.PobedaTVBox.service;

import android.view.KeyEvent;

/**
 * Utility class for key code checking.
 * Provides methods to determine the type of key based on key code.
 *
 */
public class KeyCodes {
    
    /**
     * Private constructor to prevent instantiation.
     */
    private KeyCodes() {
        // Utility class, should not be instantiated
    }
    
    /**
     * Checks if the key code corresponds to an OK key (D-pad center or Enter).
     *
     * @param keyCode the key code to check
     * @return true if the key is an OK key
     */
    public static boolean isOkKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER;
    }
    
    /**
     * Checks if the key code corresponds to a menu key (INFO, M or MENU).
     *
     * @param keyCode the key code to check
     * @return true if the key is a menu key
     */
    public static boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_INFO ||
                keyCode == KeyEvent.KEYCODE_M ||
                keyCode == KeyEvent.KEYCODE_MENU;
    }
    
    /**
     * Checks if the key code corresponds to the key that changes the
     * channel sort order (A or 0).
     *
     * @param keyCode the key code to check
     * @return true if the key changes the sort order
     */
    public static boolean isSortOrderKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_A ||
                keyCode == KeyEvent.KEYCODE_0;
    }
    
    /**
     * Checks if the key code corresponds to a back key.
     *
     * @param keyCode the key code to check
     * @return true if the key is a back key
     */
    public static boolean isBackKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    
    /**
     * Checks if the key code corresponds to a page up key
     * (P or PAGE_UP).
     *
     * @param keyCode the key code to check
     * @return true if the key is used for page up
     */
    public static boolean isPageUpKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_P ||
                keyCode == KeyEvent.KEYCODE_PAGE_UP;
    }
    
    /**
     * Checks if the key code corresponds to a page down key
     * (N or PAGE_DOWN).
     *
     * @param keyCode the key code to check
     * @return true if the key is used for page down
     */
    public static boolean isPageDownKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_N ||
                keyCode == KeyEvent.KEYCODE_PAGE_DOWN;
    }
    
    /**
     * Checks if the key code corresponds to the play/pause key (T or space).
     *
     * @param keyCode the key code to check
     * @return true if the key is T or space
     */
    public static boolean isPlayPauseKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_T ||
                keyCode == KeyEvent.KEYCODE_SPACE;
    }
}
