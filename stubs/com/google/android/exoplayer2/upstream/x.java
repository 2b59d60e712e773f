// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** The default data source factory, with the base factory for network data. */
public final class x implements m {

  public final Context context;
  public final tb listener;
  public final m baseFactory;

  public x(Context context, tb listener, m baseFactory) {
    this.context = context;
    this.listener = listener;
    this.baseFactory = baseFactory;
  }
}
