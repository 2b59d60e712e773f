/*
 * Builds and shows a popup menu of ActionItem entries anchored to a view. The constructor inflates
 * a horizontal or vertical layout. Each addAction call appends an item view to the tracks
 * container, with a separator between items in horizontal mode, and wires its click to
 * GroupButtonClickListener with the item's position and action id. show measures the content,
 * picks an x and y that keep the popup on screen above or below the anchor, places the arrow, sets
 * the animation, then displays the window. When the window is dismissed, the controller Action
 * runs unless the dismissed flag was set beforehand through setDismissed.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener {

    /**
     * Animation modes for setAnimMode. The constructor sets ANIM_AUTO, which picks left, centre or
     * right from the anchor's horizontal position.
     */
    public static final int ANIM_AUTO = 5;
    public static final int ANIM_CENTER = 3;
    public static final int ANIM_LEFT = 1;
    public static final int ANIM_REFLECT = 4;
    public static final int ANIM_RIGHT = 2;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    /**
     * Service name passed to getSystemService in the constructor to obtain the LayoutInflater;
     * decrypt produces it once at class load.
     */
    private static final String INFLATER_SERVICE_NAME = decrypt(prepareKey(""));
    private ScrollView scroller;
    private ImageView arrowDown;
    private View contentView2;
    /**
     * When this is true at dismissal, onDismiss skips the controller; show resets it to false
     * before each display.
     */
    private boolean dismissed;
    private ActionCallback callback;
    private ViewGroup tracks;
    /**
     * Next insertion position in tracks. It counts separators as well as items, so it can be
     * larger than itemCount.
     */
    private int viewIndex;
    private ImageView arrowUp;
    private Action controller;
    private List<ActionItem> items;
    /**
     * Zero means not yet measured. show stores the first measured content width here and reuses it
     * on every later show, so items added after the first show do not change the computed
     * position.
     */
    private int measuredWidth;
    private int orientation;
    private LayoutInflater inflater;
    private int animMode;
    /**
     * Number of items added so far; its value before each addAction becomes that item's click
     * index.
     */
    private int itemCount;

    /**
     * Defaults to orientation 1, ORIENTATION_VERTICAL.
     */
    public ActionPopup(Context context) {
        this(context, 1);
    }

    public ActionPopup(Context context, int orientation) {
        super(context);
        this.items = new ArrayList<ActionItem>();
        this.measuredWidth = 0;
        this.orientation = orientation;
        this.inflater = (LayoutInflater) context.getSystemService(INFLATER_SERVICE_NAME);
        // Any value other than ORIENTATION_HORIZONTAL selects the vertical layout. When
        // ChannelsActivity.branchFlag is non-zero, the horizontal layout is inflated and then
        // replaced by the vertical one.
        if (this.orientation == ORIENTATION_HORIZONTAL) {
            inflateLayout(R.layout.popup_horizontal);
            if (ChannelsActivity.branchFlag != 0) {
                inflateLayout(R.layout.popup_vertical);
            }
        } else {
            inflateLayout(R.layout.popup_vertical);
        }
        this.animMode = ANIM_AUTO;
        this.itemCount = 0;
    }

    /**
     * Static accessor that lets code outside this class read the callback stored by setCallback;
     * it is null if none was set.
     */
    static ActionCallback getCallback(ActionPopup popup) {
        return popup.callback;
    }

    private void positionArrow(int arrowId, int arrowPos) {
        ImageView visibleArrow = null;
        ImageView invisibleArrow = null;
        visibleArrow = arrowId == R.id.arrow_up ? this.arrowUp
                : this.arrowDown;
        invisibleArrow = arrowId == R.id.arrow_up ? this.arrowDown
                : this.arrowUp;

        // The width is read from the up arrow for both arrows. Subtracting half of it centres the
        // visible arrow on arrowPos: with arrowPos 150 and a 24-pixel arrow, the left margin
        // becomes 138.
        int arrowWidth = this.arrowUp.getMeasuredWidth();

        visibleArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) visibleArrow.getLayoutParams();
        param.leftMargin = arrowPos - arrowWidth / 2;

        // INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
        invisibleArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses the window's enter and exit animation: onTop selects the PopUp styles, otherwise the
     * PopDown ones. A mode outside 1 to 5 matches no case and leaves the current style unchanged.
     */
    private void applyAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        int popUpCenter = R.style.Animations_PopUpMenu_Center;
        int popUpLeft = R.style.Animations_PopUpMenu_Left;
        int popUpRight = R.style.Animations_PopUpMenu_Right;
        int flag = ChannelsActivity.branchFlag;
        // In ANIM_AUTO, this value is compared against screen quarters. With screenWidth 1280 the
        // quarter is 320, so 200 gives left, 640 gives centre and 1000 gives right.
        int arrowPos = requestedX - arrowUp.getMeasuredWidth() / 2;
        switch (this.animMode) {
            case ANIM_LEFT:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                // With branchFlag zero, each case stops after its own style. Otherwise control
                // falls through the later cases, and the last setAnimationStyle call, the right
                // style, is the one that stays.
                if (flag == 0) {
                    break;
                }
            case ANIM_RIGHT:
                popupWindow.setAnimationStyle(onTop ? popUpRight
                        : R.style.Animations_PopDownMenu_Right);
                if (flag == 0) {
                    break;
                }
            case ANIM_CENTER:
                popupWindow.setAnimationStyle(onTop ? popUpCenter
                        : R.style.Animations_PopDownMenu_Center);
                if (flag == 0) {
                    break;
                }
            case ANIM_REFLECT:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect
                        : R.style.Animations_PopDownMenu_Reflect);
                if (flag == 0) {
                    break;
                }
            case ANIM_AUTO:
                if (arrowPos <= screenWidth / 4) {
                    popupWindow.setAnimationStyle(!onTop ? R.style.Animations_PopDownMenu_Left
                            : popUpLeft);
                    if (flag == 0) {
                        break;
                    }
                }

                // Values at or above 3 * (screenWidth / 4) fail both tests and reach the right
                // style below.
                if ((arrowPos > screenWidth / 4) && (arrowPos < 3 * (screenWidth / 4))) {
                    popupWindow.setAnimationStyle(!onTop ? R.style.Animations_PopDownMenu_Center
                            : popUpCenter);
                    if (flag == 0) {
                        break;
                    }
                }

                popupWindow.setAnimationStyle(onTop ? popUpRight
                        : R.style.Animations_PopDownMenu_Right);
                break;
        }
    }

    /**
     * Static setter that returns the value it stored. Setting true before the window closes keeps
     * onDismiss from running the controller.
     */
    static boolean setDismissed(ActionPopup popup,
                                boolean dismissed) {
        popup.dismissed = dismissed;
        return dismissed;
    }

    /**
     * Decodes a hidden string with a repeating five-value XOR key
     */
    private static String decrypt(char[] data) {
        // The array is overwritten in place: each character is XORed with the key value for its
        // index modulo 5, and the result is interned so equal decoded strings share one instance.
        int i = 0;
        int len = data.length;
        while (len > i) {
            final int k = i % 5;
            char c;
            switch (k) {
                case 0:
                    c = 48;
                    break;
                case 1:
                    c = 59;
                    break;
                case 2:
                    c = 77;
                    break;
                case 3:
                    c = 61;
                    break;
                default:
                    c = 93;
            }
            data[i] = (char) (data[i] ^ c);
            i += 1;
        }
        return new String(data).intern();
    }

    /**
     * The characters of a hidden string
     */
    private static char[] prepareKey(String key) {
        char[] data = key.toCharArray();
        // A one-character input is XORed with 93 here and again with the index-0 key value in
        // decrypt; longer inputs pass through unchanged.
        if (data.length == 1) {
            data[0] ^= 93;
        }
        return data;
    }

    /**
     * Items are kept in the order they were added; an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public ActionItem getItem(int index) {
        return this.items.get(index);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Matches by reference, not equals, and removes the entry from the items list only; the view
     * in tracks, itemCount and viewIndex are left as they were. When branchFlag is non-zero, the
     * method returns at the first element without removing anything.
     */
    public void removeItem(ActionItem actionItem) {
        boolean itemFound = false;

        Iterator<ActionItem> iter = this.items.iterator();
        while (iter.hasNext()) {
            ActionItem item = iter.next();
            if (ChannelsActivity.branchFlag != 0) {
                return;
            }
            if (item == actionItem) {
                itemFound = true;
                break;
            }
            if (ChannelsActivity.branchFlag != 0) {
                break;
            }
        }
        if (itemFound) {
            this.items.remove(actionItem);
        }
    }

    /**
     * Registers this popup as its own dismiss listener so that onDismiss can run the action; a
     * later call replaces the earlier action.
     */
    public void setController(Action action) {
        setOnDismissListener(this);
        this.controller = action;
    }

    /**
     * Replaces the whole content view. The layout must provide the tracks, arrow_down, arrow_up
     * and scroller ids, because addAction, positionArrow and show use them. itemCount and
     * viewIndex are not reset here.
     */
    public void inflateLayout(int layoutResID) {
        this.contentView2 = ((ViewGroup) this.inflater.inflate(layoutResID, null));
        this.tracks = ((ViewGroup) this.contentView2.findViewById(R.id.tracks));
        this.arrowDown = ((ImageView) this.contentView2.findViewById(R.id.arrow_down));
        this.arrowUp = ((ImageView) this.contentView2.findViewById(R.id.arrow_up));
        this.scroller = ((ScrollView) this.contentView2.findViewById(R.id.scroller));
        this.contentView2.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(this.contentView2);
    }

    public void addAction(ActionItem actionItem) {
        View view = null;
        int flag = ChannelsActivity.branchFlag;
        this.items.add(actionItem);
        String title = actionItem.getTitle();
        Drawable icon = actionItem.getIcon();
        // Horizontal mode uses the horizontal item layout, but a non-zero branchFlag replaces it
        // with the vertical one.
        if (this.orientation == ORIENTATION_HORIZONTAL) {
            view = this.inflater.inflate(R.layout.action_item_horizontal, null);
            if (flag != 0) {
                view = this.inflater.inflate(R.layout.action_item_vertical, null);
            }
        } else {
            view = this.inflater.inflate(R.layout.action_item_vertical, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);

        // A null icon or title hides its view with GONE, so the item shows only the part that is
        // present. With branchFlag non-zero, both are hidden even when set.
        if (icon != null) {
            imageView.setImageDrawable(icon);
            if (flag != 0) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (title != null) {
            textView.setText(title);
            if (flag != 0) {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }

        // The click listener receives the item's position among the items, not its child index in
        // tracks.
        int index = this.itemCount;
        int actionId = actionItem.getActionId();

        view.setPadding(2, 8, 2, 8);

        view.setOnClickListener(new GroupButtonClickListener(this, index, actionId));
        view.setFocusable(true);
        view.setClickable(true);

        // A separator goes before every horizontal item except the first. Three horizontal items
        // give tracks the children item, separator, item, separator, item, leaving itemCount at 3
        // and viewIndex at 5.
        if (this.orientation == ORIENTATION_HORIZONTAL && this.itemCount != 0) {
            View separator = this.inflater.inflate(R.layout.horiz_separator, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);
            this.tracks.addView(separator, this.viewIndex);
            this.viewIndex += 1;
        }

        this.tracks.addView(view, this.viewIndex);
        this.itemCount += 1;
        this.viewIndex += 1;
    }

    public void setAnimMode(int animMode) {
        this.animMode = animMode;
    }

    @Override
    public void onDismiss() {
        // Runs the controller only when dismissal was not marked through setDismissed and
        // setController supplied an action.
        if ((!this.dismissed) && (this.controller != null)) {
            this.controller.execute();
        }
    }

    public void show(View anchor) {
        int flag = ChannelsActivity.branchFlag;
        // configure, inherited from BasePopup, runs before measuring. Clearing dismissed means
        // this display's dismissal runs the controller unless setDismissed(true) is called first.
        configure();
        this.dismissed = false;

        // get anchor coords
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        this.contentView2.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = this.contentView2.getMeasuredHeight();

        if (this.measuredWidth == 0) {
            this.measuredWidth = this.contentView2.getMeasuredWidth();
        }

        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        int screenHeight = this.windowManager.getDefaultDisplay().getHeight();

        int xPos;
        int arrowPos;

        horizontal:
        {
            // If the popup would run past the right edge, its right edge is aligned with the
            // anchor's right edge and the result is clamped at 0. With screenWidth 1280, anchor
            // left 1100, anchor width 100 and popup width 300, xPos is 1100 - 200 = 900 and
            // arrowPos is 1150 - 900 = 250.
            if ((anchorRect.left + this.measuredWidth) > screenWidth) {
                xPos = anchorRect.left - (this.measuredWidth - anchor.getWidth());
                if (xPos < 0) {
                    xPos = 0;
                }

                arrowPos = anchorRect.centerX() - xPos;
                if (flag == 0) {
                    break horizontal;
                }
            }

            // Otherwise a popup narrower than the anchor is centred on it, and any other popup
            // starts at the anchor's left edge. With branchFlag non-zero, the overflow result
            // above is recomputed here and wide anchors also align left.
            if (anchor.getWidth() > this.measuredWidth) {
                xPos = anchorRect.centerX() - this.measuredWidth / 2;
                if (flag != 0) {
                    xPos = anchorRect.left;
                }
            } else {
                xPos = anchorRect.left;
            }
            // arrowPos is measured from the popup's left edge, which is what positionArrow's
            // margin expects.
            arrowPos = anchorRect.centerX() - xPos;
        }

        boolean onTop;
        int topSpacing = anchorRect.top;
        int bottomSpacing = screenHeight - anchorRect.bottom;
        // The popup goes on the side with more room; a tie places it below.
        onTop = topSpacing > bottomSpacing;
        int yPos;

        vertical:
        {
            if (onTop) {
                // If the popup is too tall for the space above, it is pinned 15 pixels from the
                // top and the scroller is shortened to the anchor's top minus its height.
                // Otherwise its bottom meets the anchor's top: anchor top 500 and content height
                // 300 give yPos 200.
                if (rootHeight > anchorRect.top) {
                    yPos = 15;
                    this.scroller.getLayoutParams().height = (anchorRect.top - anchor.getHeight());
                    if (flag == 0) {
                        break vertical;
                    }
                }
                yPos = anchorRect.top - rootHeight;
                if (flag == 0) {
                    break vertical;
                }
            }
            // Below the anchor, the popup starts at the anchor's bottom edge, and the scroller is
            // capped to the remaining height when the content is taller. With branchFlag non-zero,
            // the above-anchor path also ends here.
            yPos = anchorRect.bottom;
            if (rootHeight > bottomSpacing) {
                this.scroller.getLayoutParams().height = bottomSpacing;
            }
        }

        // Above the anchor the down arrow is shown, and below it the up arrow. The animation
        // choice receives the anchor's centre in screen coordinates, not arrowPos.
        positionArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);
        applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
        this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }
}
