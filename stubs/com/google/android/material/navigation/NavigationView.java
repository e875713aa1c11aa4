// Stand-in for Material Components' NavigationView: a vertical LinearLayout that shows the header
// layout named by the "headerLayout" attribute, then one clickable text row per visible item of the
// menu named by the "menu" attribute. A tapped row is handed to the item-selected listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Material's NavigationView is a FrameLayout whose menu sits in a scrolling list. This stub is a
 * LinearLayout with no scrolling, so rows past the bottom of the view cannot be reached.
 */
public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private View headerView;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int menuRes = 0;
        int headerRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("menu".equals(name)) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            } else if ("headerLayout".equals(name)) {
                headerRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (headerRes != 0) {
            headerView = LayoutInflater.from(context).inflate(headerRes, this, false);
            addView(headerView);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Only item titles are shown. Material also shows icons, group dividers and the
                // checked-item highlight.
                if (item.isVisible()) {
                    addView(createRow(context, item));
                }
            }
        }
    }

    public View getHeaderView(int index) {
        return index == 0 ? headerView : null;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private View createRow(Context context, final MenuItem item) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(item.getTitle());
        row.setClickable(true);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener's boolean result is ignored here. In Material, returning true
                    // displays the tapped item as the selected item.
                    listener.onNavigationItemSelected(item);
                }
            }
        });
        return row;
    }
}
