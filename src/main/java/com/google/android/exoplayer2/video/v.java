/*
 * Declares an empty package-private class with no members.
 */
package com.google.android.exoplayer2.video;

class v {
}
