package com.media.PobedaTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Класс используемый для ускорения доступа к ListView */
public class VideoRowHolder {
   /** Текстовый заголок */
   public TextView title;

   /** Иконка */
   public ImageView icon;
}
