// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

/** The HTTP data source factory: requests go out with the given user agent. */
public final class ac implements r {

  public final String userAgent;
  public final tb listener;

  public ac(String userAgent, tb listener) {
    this.userAgent = userAgent;
    this.listener = listener;
  }
}
