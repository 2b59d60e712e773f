// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** The default data source factory, with the base factory for network data. */
public final class DefaultDataSourceFactory implements DataSourceFactory {

  public final Context context;
  public final TransferListener listener;
  public final DataSourceFactory baseFactory;

  public DefaultDataSourceFactory(Context context, TransferListener listener, DataSourceFactory baseFactory) {
    // Stores its arguments only; the library's factory also creates data sources.
    this.context = context;
    this.listener = listener;
    this.baseFactory = baseFactory;
  }
}
