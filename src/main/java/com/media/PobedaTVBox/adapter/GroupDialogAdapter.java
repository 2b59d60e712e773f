/*
 * Spinner adapter that shows channel groups, each as a name with a colour mark, using one layout
 * for both the closed spinner and its drop-down list. Its colour strings and service name come
 * from a static table that decode builds at class load from prepare's char buffers. setGroups
 * refills the backing list, createView binds one row, and positionForCode maps a group code back
 * to a row index so the caller can select it.
 */
package com.media.PobedaTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.PobedaTVBox.R;
import com.media.PobedaTVBox.service.ChannelGroup;

import java.util.ArrayList;

/** Адаптер групп каналов */
public class GroupDialogAdapter extends ArrayAdapter<ChannelGroup> {

   /** Коллекция используемых строк */
   private static final String[] strings = new String[] {
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare(""))
   };

   /** Текущий контекст */
   private Context context;

   /** Нужно ли окрашивать текст */
   private boolean coloredText;

   /**
    * Создание нового адаптера
    * @param context текущий контекст
    * @param groups список групп
    */
   public GroupDialogAdapter(Context context, ArrayList<ChannelGroup> groups) {
      // The layout id given to super is not what draws rows, because getView and getDropDownView
      // both go to createView.
      super(context, R.layout.groups_spinner);
      this.context = context;
      coloredText = false;
      // setGroups fills the items right away, so the adapter is ready when construction ends; a
      // null list throws at groups.size().
      setGroups(groups);
   } 
   
   /**
    * Декодирование по алгоритму
    * В дешифре происходит разбивка строки на блоки по 5 символов идентифицируемых по id от 0 до 4 включительно
    * Каждый символ блока обрабатывается операцией XOR со значением согласно обозначеннаму id (0 - 16, 1 - 78, 2 - 103, 3 - 125, 4 - 61)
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
               par = 16;
            break;
            case 1:
               par = 78;
            break;
            case 2:
               par = 103;
            break;
            case 3:
               par = 125;
            break;
            default:
               par = 61;
            break;
         }
         // The buffer is changed in place, so the char[] from prepare ends up holding the decoded
         // text.
         ctmp[mark] = (char)(ctmp[mark] ^ par);
         ++mark;
      }

      // intern() returns the canonical String, so equal entries in the table are one shared
      // object.
      return new String(ctmp).intern();
   }

   /**
    * Подготовка к дешифра строк
    * @param input буфер ввода
    * @return подготовленный для дешифра буфер строки
    */
   private static char[] prepare(String input) {
      char[] ctmp = input.toCharArray();
      // Only a one-character input gets this extra XOR with 61; decode then applies its index-0
      // value 16 to the same char, and longer inputs pass through unchanged.
      if(ctmp.length == 1) {
         ctmp[0] = (char)(ctmp[0] ^ 61);
      }
      return ctmp;
   }

   /**
    * Определение позции любой из групп согласно заданному коду
    * @param code код номера
    * @return вычесленная согласно заданному коду позиция группы из данного списка
    */
   public int positionForCode(int code) {
      boolean flag = VideoListAdapter.testMode;

      int position = -1;
      // Fixed codes map straight to rows without looking at the items: 5668 to 0, 5672 to 1, 5669
      // to 2, 5675 to 3, and both 5671 and 5677 to 4, each case breaking when
      // VideoListAdapter.testMode is off.
      switch(code) {
         case 5668:
            position = 0;
            if(flag) {
               // pass
            } else {
               break;
            }
         case 5672:
            position = 1;
            if(flag) {
               // pass
            } else {
               break;
            }  
         case 5669:
            position = 2;
            if(flag) {
               // pass
            } else {
               break;
            }
         case 5675:
            position = 3;
            if(flag) { 
               // pass
            } else {
               break;
            }
         case 5671:
            position = 4;
            if(flag) {
               // pass
            } else {
               break;
            }
         case 5677:
            position = 4;
            if(flag) {
               // pass
            } else {
               break;
            }      
         // Any other code is found by scanning the items for the first group whose getPosition()
         // equals it; with testMode off the scan stops at that match, so a code held by the item
         // at index 6 returns 6.
         default: {
            int current = 0;
            while(current < getCount()) {
               if(flag) {
                  return position;
               }
               if(getItem(current) != null && getItem(current).getPosition() == code) {
                  position = current;
                  if(flag) {
                     // pass
                  } else { 
                     break;
                  }
               }
               ++current;
               if(flag) break;
            }
         }
      }

      // A code that matches no item falls back to row 0.
      if(position == -1) position = 0;

      return position;
   }

   /**
    * Соответствующей позиции позиции создание view
    * @param position позиция из текущей коллекции адаптера
    * @param outer view для повторного использования или null
    * @param parent родительский контейнер
    * @return созданный или модифицированный view
    */
   public View createView(int position, View outer, ViewGroup parent) {
      boolean flag = VideoListAdapter.testMode;

      // The inflater is looked up by the service name in strings[3], and a new row is inflated
      // only when no recycled view is passed in.
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(strings[3]);
      View view = outer;

      if(view == null) {
         view = inflater.inflate(R.layout.groups_spinner, parent, false);
      }

      ChannelGroup group = getItem(position);
      
      if(group != null) {
         TextView name = view.findViewById(R.id.group_name);
         name.setText(group.getLocalName());
         // Padding is set in pixels on every bind, so it overrides what the layout gives.
         name.setPadding(5, 7, 5, 7);
         if(coloredText) {
            name.setTextColor(Color.parseColor(strings[2]));
         }
         ImageView icon = view.findViewById(R.id.group_mark);
         // The mark starts from the group's own colour; five fixed positions replace it with a
         // parsed table colour, 5669 and 5672 sharing strings[5], and any other position keeps
         // getColor().
         int color = group.getColor();
         switch(group.getPosition()) {
            case 5668:
               color = Color.parseColor(strings[1]);
               if(flag) {
                  // pass
               } else { 
                  break;
               }
            case 5669:
               color = Color.parseColor(strings[5]);
               if(flag) {
                  // pass
               } else {
                  break;
               }
            case 5675:
               color = Color.parseColor(strings[4]);
               if(flag) {
                  // pass
               } else { 
                  break;
               }
            case 5671:
               color = Color.parseColor(strings[0]);
               if(flag) {
                  // pass
               } else {
                  break;
               }     
            case 5677:
               color = Color.parseColor(strings[6]);
               if(flag) {
                  // pass
               } else {
                  break;
               }
            case 5672:
               color = Color.parseColor(strings[5]);
               if(flag) {
                  // pass
               } else { 
                  break;
               }
            break;
         }
         icon.setBackgroundColor(color);
      }

      return view;
   }

   /**
    * Установка нового списка групп
    * @param groups новая коллекция групп
    */
   public void setGroups(ArrayList<ChannelGroup> groups) {
      boolean flag = VideoListAdapter.testMode;

      // clear() first makes a second call replace the items rather than append, and ArrayAdapter's
      // add notifies attached views while its default notify-on-change setting is on.
      clear();
      int current = 0;
      while(current < groups.size()) {
         add(groups.get(current));
         ++current;
         if(flag) break;
      }
   }

   /**
    * Установка флага окрашивания текста
    * @param coloredText нужно ли окрашивать текст
    */
   public void setColoredText(boolean coloredText) {
      // The flag is read by createView on the next bind, so rows already on screen keep their look
      // until they are rebound.
      this.coloredText = coloredText;
   }

   /**
    * Получение группы по заданной позиции в коллекции
    * @param position позиция
    * @return группа заданной позиции
    */
   public ChannelGroup getGroup(int position) {
      // Same as getItem; an index outside 0 to getCount() - 1 throws from the backing list.
      return getItem(position);
   }

   @Override
   public View getDropDownView(int position, View outer, ViewGroup parent) {
      // Closed-spinner and drop-down rows both come from createView, so they look the same.
      return createView(position, outer, parent);
   }

   @Override
   public View getView(int position, View outer, ViewGroup parent) {
      return createView(position, outer, parent);
   }
}
