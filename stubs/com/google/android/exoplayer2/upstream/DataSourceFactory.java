// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

/** A factory of data sources (the library's DataSource.Factory), handed to the player with the address to play. */
public interface DataSourceFactory {
}
