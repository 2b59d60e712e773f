/*
 * Posts a ChannelsFocusRunnable to the source's handler, so the wrapped work runs on that
 * handler's thread rather than the caller's.
 */
package com.media.PobedaTVBox;

class ChannelsFocusCallback implements Runnable {

	final ChannelsHandlerRunnable source;

	ChannelsFocusCallback(ChannelsHandlerRunnable aSource) {
		source = aSource;
	}

	@Override
	public void run() {
		source.handler.post(new ChannelsFocusRunnable(this));
	}
}
