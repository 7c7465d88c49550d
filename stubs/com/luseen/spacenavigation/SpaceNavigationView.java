// Stand-in for the SpaceNavigationView library: a plain bottom bar, a coloured row of items with a
// round centre button in the middle. A tap on an item makes it the current one and calls the
// click listener with its index and name (onItemReselected when it was current already); the
// centre button calls onCentreButtonClick. Sizes given to the setters are pixels.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SpaceNavigationView extends LinearLayout {
    private static final String CURRENT_ITEM_KEY = "spaceNavigationCurrentItem";

    private final ArrayList<SpaceItem> items = new ArrayList<SpaceItem>();
    /** Per item: null, or {count, colour} of its badge. */
    private final ArrayList<int[]> badges = new ArrayList<int[]>();
    private final ArrayList<TextView> itemViews = new ArrayList<TextView>();
    private final ArrayList<TextView> badgeViews = new ArrayList<TextView>();
    private final ImageButton centreButton;
    private SpaceOnClickListener clickListener;
    private SpaceOnLongClickListener longClickListener;
    private int currentIndex;
    private int spaceBackgroundColor = 0xff263238;
    private int centreButtonColor = 0xff1976d2;
    private int activeColor = 0xffffffff;
    private int inactiveColor = 0xff90a4ae;
    private int iconSize;
    private int iconSizeOnlyIcon;
    private int textSize;
    private boolean textOnly;
    private boolean iconOnly;
    private Typeface font;

    public SpaceNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconSize = dip(24);
        iconSizeOnlyIcon = dip(28);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        centreButton = new ImageButton(context);
        centreButton.setScaleType(ImageView.ScaleType.CENTER);
        centreButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCentreButtonClick();
            }
        });
        centreButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onCentreButtonLongClick();
                return longClickListener != null;
            }
        });
        rebuild();
    }

    private int dip(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static GradientDrawable round(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /** Lays out the items, half of them on each side of the centre button. */
    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        badgeViews.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half)
                addCentreButton();
            addItemView(i);
        }
        if (items.size() < 2)
            addCentreButton();
        refresh();
    }

    private void addCentreButton() {
        int size = dip(48);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(dip(8), 0, dip(8), 0);
        addView(centreButton, lp);
    }

    private void addItemView(final int index) {
        FrameLayout cell = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(0xffffffff);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setMinWidth(dip(16));
        badge.setPadding(dip(3), 0, dip(3), 0);
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dip(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        blp.leftMargin = dip(16);
        blp.topMargin = dip(2);
        cell.addView(badge, blp);
        cell.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String name = items.get(index).getItemName();
                if (index == currentIndex) {
                    if (clickListener != null)
                        clickListener.onItemReselected(index, name);
                    return;
                }
                currentIndex = index;
                refresh();
                if (clickListener != null)
                    clickListener.onItemClick(index, name);
            }
        });
        cell.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onItemLongClick(index, items.get(index).getItemName());
                return longClickListener != null;
            }
        });
        addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        itemViews.add(label);
        badgeViews.add(badge);
    }

    /** Puts the colours, sizes, texts, icons and badges on the views. */
    private void refresh() {
        setBackgroundColor(spaceBackgroundColor);
        centreButton.setBackground(round(centreButtonColor));
        for (int i = 0; i < itemViews.size(); i++) {
            SpaceItem item = items.get(i);
            TextView label = itemViews.get(i);
            int color = i == currentIndex ? activeColor : inactiveColor;
            label.setText(iconOnly ? "" : item.getItemName());
            label.setTextColor(color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setTypeface(font);
            Drawable icon = null;
            if (!textOnly && item.getItemIcon() != 0) {
                icon = getContext().getDrawable(item.getItemIcon()).mutate();
                int size = iconOnly ? iconSizeOnlyIcon : iconSize;
                icon.setBounds(0, 0, size, size);
                icon.setTint(color);
            }
            label.setCompoundDrawables(null, icon, null, null);
            int[] badge = badges.get(i);
            TextView badgeView = badgeViews.get(i);
            badgeView.setVisibility(badge == null ? View.GONE : View.VISIBLE);
            if (badge != null) {
                badgeView.setText(String.valueOf(badge[0]));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dip(8));
                bg.setColor(badge[1]);
                badgeView.setBackground(bg);
            }
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= items.size())
            throw new IndexOutOfBoundsException("No space item at index " + index + " (" + items.size() + " items)");
    }

    /** Takes back the current item from a bundle that onSaveInstanceState filled (null: keep it). */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_ITEM_KEY, currentIndex);
            refresh();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_ITEM_KEY, currentIndex);
    }

    public void setCentreButtonColor(int color) {
        centreButtonColor = color;
        refresh();
    }

    public void setSpaceBackgroundColor(int color) {
        spaceBackgroundColor = color;
        refresh();
    }

    /** A drawable resource id; 0 leaves the button without an icon. */
    public void setCentreButtonIcon(int resId) {
        if (resId == 0)
            centreButton.setImageDrawable(null);
        else
            centreButton.setImageResource(resId);
    }

    public void setActiveSpaceItemColor(int color) {
        activeColor = color;
        refresh();
    }

    public void setInActiveSpaceItemColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setSpaceItemIconSize(int size) {
        iconSize = size;
        refresh();
    }

    public void setSpaceItemIconSizeInOnlyIconMode(int size) {
        iconSizeOnlyIcon = size;
        refresh();
    }

    public void setSpaceItemTextSize(int size) {
        textSize = size;
        refresh();
    }

    public void showTextOnly() {
        textOnly = true;
        iconOnly = false;
        refresh();
    }

    public void showIconOnly() {
        iconOnly = true;
        textOnly = false;
        refresh();
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        badges.add(null);
        rebuild();
    }

    /** Makes the item at this index the current one (-1: none), without calling the listener. */
    public void changeCurrentItem(int index) {
        if (index != -1)
            checkIndex(index);
        currentIndex = index;
        refresh();
    }

    public void showBadgeAtIndex(int index, int count, int color) {
        checkIndex(index);
        badges.set(index, new int[] { count, color });
        refresh();
    }

    public void hideBudgeAtIndex(int index) {
        checkIndex(index);
        badges.set(index, null);
        refresh();
    }

    public void hideAllBudges() {
        for (int i = 0; i < badges.size(); i++)
            badges.set(i, null);
        refresh();
    }

    /** Changes the count of a badge that is shown. */
    public void changeBadgeTextAtIndex(int index, int count) {
        checkIndex(index);
        int[] badge = badges.get(index);
        if (badge != null) {
            badge[0] = count;
            refresh();
        }
    }

    public void setFont(Typeface typeface) {
        font = typeface;
        refresh();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        clickListener = listener;
    }

    public void setSpaceOnLongClickListener(SpaceOnLongClickListener listener) {
        longClickListener = listener;
    }
}
