/*
 * Declares an annotation type with no elements; with no @Retention it keeps the default CLASS
 * retention.
 */
package com.media.PobedaTVBox.service;

public @interface Marker
{
}
