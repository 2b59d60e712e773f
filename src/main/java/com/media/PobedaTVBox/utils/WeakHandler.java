/*
 * Abstract Handler that holds its target only through a WeakReference. getReferent returns null
 * once the target has been collected.
 */
package com.media.PobedaTVBox.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> reference;
    
    public WeakHandler(T reference){
        this.reference = new WeakReference<T>(reference);
    }
    
    public T getReferent(){
        return reference.get();
    }
}
