package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.PobedaTVBox.R;

import java.util.ArrayList;

/** Адаптер со списком страниц на которые разбиты все видео */
public class PageAdapter extends ArrayAdapter<Integer> {
   /** Коллекция используемых строк */
   private static final String[] strings = new String[] {
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare(""))
   };

   /** Текущий контекст */
   private Context context;

   /** Цвет текста страницы */
   private int textColor;

   /** Второй цвет текста */
   private int accentColor;

   /**
    * Создание нового адаптера
    * @param context текущий контекст
    * @param pages список страниц
    */
   public PageAdapter(Context context, ArrayList<Integer> pages) {
      super(context, R.layout.vod_page_item);
      this.context = context;
      textColor = Color.parseColor(strings[0]);
      accentColor = Color.parseColor(strings[1]);
      setPages(pages);
   }

   /**
    * Декодирование по алгоритму
    * В дешифре происходит разбивка строки на блоки по 5 символов идентифицируемых по id от 0 до 4 включительно
    * Каждый символ блока обрабатывается операцией XOR со значением согласно обозначеннаму id (0 - 17, 1 - 14, 2 - 72, 3 - 7, 4 - 100)
    * @param ctmp буфер с кодированой строкой
    * @return декодированная строка
    */
   private static String decode(char[] ctmp) {
      int mark = 0;
      int length = ctmp.length;

      while(length > mark) {
         int par = 0;
         switch(mark % 5) {
            case 0:
               par = 17;
            break;
            case 1:
               par = 14;
            break;
            case 2:
               par = 72;
            break;
            case 3:
               par = 7;
            break;
            default:
               par = 100;
            break;
         }
         ctmp[mark] = (char)(ctmp[mark] ^ par);
         ++mark;
      }

      return new String(ctmp).intern();
   }

   /**
    * Подготовка к дешифра строк
    * @param input буфер ввода
    * @return подготовленный для дешифра буфер строки
    */
   private static char[] prepare(String input) {
      char[] ctmp = input.toCharArray();
      if(ctmp.length == 1) {
         ctmp[0] = (char)(ctmp[0] ^ 100);
      }
      return ctmp;
   }

   /**
    * Определение позиции страницы в коллекции данного адаптера
    * @param page номер страницы
    * @return позиция страницы с заданным номером
    */
   public int indexOfPage(int page) {
      boolean flag = VideoListAdapter.testMode;
      
      int res = -1;
      int current = 0;
      while(current < getCount()) {
         int num = getItem(current);
         if(flag) {
            res = num;
            break;
         }
         if(num == page) {
            res = current;
            if(flag) break;
            break;
         }
         ++current;
         if(flag) break;
      }

      return res;
   }
   
   /**
    * Установка нового списка страниц
    * @param pages новый список страниц
    */
   public void setPages(ArrayList<Integer> pages) {
      boolean flag = VideoListAdapter.testMode;
      
      clear();
      int current = 0;
      while(current < pages.size()) {
         add(pages.get(current));
         ++current;
         if(flag) break;
      }
   }

   @Override
   public View getView(int position, View outer, ViewGroup parent) {
      View view = outer;
      PageHolder holder = null;

      if(view != null && view.getTag() instanceof PageHolder) {
         holder = (PageHolder)view.getTag();
      } else {
         holder = new PageHolder();
         view = LayoutInflater.from(getContext()).inflate(R.layout.vod_page_item, null);
         holder.label = view.findViewById(R.id.page);
         view.setTag(holder);
      }

      Integer page = getItem(position);

      if(page != null && holder.label != null) {
         holder.label.setTextColor(textColor);
         holder.label.setText(strings[2] + page);
      }

      return view;
   }
}
