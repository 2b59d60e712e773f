package com.media.PobedaTVBox;

/** Type of the extra argument of TrackSelectionClickListener's package constructor; callers pass null. */
class AccessMarker {}
