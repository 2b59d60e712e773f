/*
 * The cancel listener indexes MenuSwitchMaps.groupKeysMap by ordinal, so the order of these
 * constants matters.
 */
package com.media.PobedaTVBox;

// What the groups dialog was closed with: a group, or the way to the main menu.
enum GroupKeys {
    eGroups, eShowMainMenu
}
