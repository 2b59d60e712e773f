// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.upstream;

/** Listens to data transfers (a bandwidth meter); the stand-in makes no transfers, so it is never told anything. */
public interface TransferListener {
}
