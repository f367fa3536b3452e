/*
 * Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (aurelhubert/ahbottomnavigation):
 * a bottom bar of equal-width items, each an icon over its title, tinted with the accent colour when
 * selected and the inactive colour otherwise, with an optional badge (setNotification). A tap selects
 * the item and calls the OnTabSelectedListener.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends LinearLayout and lays out one weighted cell per item, whereas the library's
 * AHBottomNavigation extends FrameLayout. Layout params and child views seen by callers therefore
 * differ from the library's.
 */
public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        /** Returns whether the selection is accepted (the real library's contract; the value is not used here). */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int accentColor = Color.rgb(0xF6, 0x3D, 0x2B);
    private int inactiveColor = Color.rgb(0x74, 0x74, 0x74);
    private int notificationBackgroundColor = Color.rgb(0xF6, 0x3D, 0x2B);

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add("");
        refresh();
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            items.add(item);
            notifications.add("");
        }
        refresh();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = 0;
        refresh();
    }

    public AHBottomNavigationItem getItem(int position) {
        return items.get(position);
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** Selects the item at position; the listener is called when useCallback is true. */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        currentItem = position;
        refresh();
        // Here the listener runs after currentItem and the views have already changed. The library
        // calls onTabSelected before switching, and a false answer leaves the selection where it
        // was.
        if (useCallback && tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, wasSelected);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        refresh();
    }

    /** Shows title as a badge on the item at position; an empty or null title hides it. */
    public void setNotification(String title, int position) {
        if (position < 0 || position >= items.size()) {
            throw new IndexOutOfBoundsException("The position is out of bounds of the items (" + items.size() + " elements)");
        }
        notifications.set(position, title == null ? "" : title);
        refresh();
    }

    /** Rebuilds the item views from the items (titles, icons, colours, badges). */
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View createItemView(int position) {
        Context context = getContext();
        AHBottomNavigationItem item = items.get(position);
        int color = position == currentItem ? accentColor : inactiveColor;

        FrameLayout cell = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        Drawable drawable = item.getDrawable(context);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(drawable);
        }
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(context);
        title.setText(item.getTitle(context));
        title.setTextColor(color);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == currentItem ? 14 : 12);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        String notification = notifications.get(position);
        if (!notification.isEmpty()) {
            TextView badge = new TextView(context);
            badge.setText(notification);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(8));
            background.setColor(notificationBackgroundColor);
            badge.setBackground(background);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = dp(4);
            params.leftMargin = dp(20);
            cell.addView(badge, params);
        }

        cell.setClickable(true);
        cell.setOnClickListener(v -> setCurrentItem(position, true));
        return cell;
    }
}
