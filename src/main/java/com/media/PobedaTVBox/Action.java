/*
 * Single-method callback contract: an implementer supplies one no-argument, no-result execute
 * step.
 */
package com.media.PobedaTVBox;

public abstract interface Action
{
  public abstract void execute();
}
