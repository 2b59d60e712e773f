// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

/** The HTTP data source factory: requests go out with the given user agent. */
public final class DefaultHttpDataSourceFactory implements HttpDataSourceFactory {

  public final String userAgent;
  public final TransferListener listener;

  public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    // Stores its arguments only; the library's factory creates HTTP data sources.
    this.userAgent = userAgent;
    this.listener = listener;
  }
}
