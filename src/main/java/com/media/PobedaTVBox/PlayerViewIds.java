/*
 * Holds view ids from R.id under other names, so code can look the views up through this class;
 * the fields are only aliases and hold no state of their own. An id that is missing from the
 * resources stops this class from compiling.
 */
package com.media.PobedaTVBox;

public final class PlayerViewIds {
  public static final int zigZag = R.id.ZigZag;
  public static final int progress = R.id.progress;
  public static final int bufferingSpinner = R.id.buffering_spinner;
  public static final int debugTextView = R.id.debug_text_view;
  public static final int controlsRoot = R.id.controls_root;
  public static final int midnightMiracle = R.id.midnight_miracle;
  public static final int appBar = R.id.app_bar;
  public static final int embedded = R.id.embedded;
  public static final int playZoom = R.id.play_zoom;
  public static final int debugTextContainer = R.id.debug_text_container;
  public static final int halfStretch = R.id.HalfStretch;
  public static final int rw = R.id.rw;
  public static final int center = R.id.center;
  public static final int controller = R.id.controller;
  public static final int ff = R.id.ff;
  public static final int exoDuration = R.id.exo_duration;
  public static final int timeCurrent = R.id.time_current;
}
