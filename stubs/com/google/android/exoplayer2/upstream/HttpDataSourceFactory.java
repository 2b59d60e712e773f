// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

/** A factory of HTTP data sources (the library's HttpDataSource.Factory). */
public interface HttpDataSourceFactory extends DataSourceFactory {
}
