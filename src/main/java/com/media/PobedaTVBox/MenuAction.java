/*
 * MainMenuCancelListener switches on ordinal() through a map, so reordering these entries means
 * updating that map.
 */
package com.media.PobedaTVBox;

// The entries of the main menu (MainMenuDialog); MainMenuCancelListener carries the chosen one out.
enum MenuAction {
    eTV, eVOD, eSettings, eFontSize, eAspectRatio, eExit, eInformation, eFavorites, eAudioTrack
}
