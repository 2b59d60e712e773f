/*
 * ChannelsActivity.toggleFavorite passes one of these with each id.
 */
package com.media.PobedaTVBox;

// What a favourite id belongs to: a TV channel or a VOD film (FavoritesRegistry).
public enum ChannelType {
    TV, VOD
}
