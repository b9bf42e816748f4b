/*
 * Builds a horizontal strip of text tabs from a list of titles and keeps one tab highlighted. A
 * tab click highlights that tab, moves the joined ViewPager to the same index and then notifies
 * the listener. Page changes in the ViewPager highlight the matching tab in turn. setTitleList
 * rebuilds all the children, and the click handlers read the listener and pager fields only when
 * clicked, so these can be set before or after it.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

/**
 * A row of equal-width text tabs. A click selects the tab, tells the listener and, once joined,
 * turns the ViewPager; paging the ViewPager selects the tab.
 */
public class CustomTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int tab);
    }

    private OnTabClickListener onTabClickListener;
    private ViewPager viewPager;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleList(List<String> titles, int selected) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.size(); i++) {
            // The loop index is copied to a final local so that each click handler keeps its own
            // tab position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (viewPager != null) {
                        // When this changes the page it also fires onPageSelected, which calls
                        // selectTab again with the same index.
                        viewPager.setCurrentItem(index);
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(selected);
    }

    /**
     * Colours each tab: the selected one gets white text on the theme colour, the others
     * theme-coloured text on white. An index outside 0 to childCount-1 leaves no tab selected.
     */
    private void selectTab(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.white : R.color.theme));
            tab.setBackgroundColor(getResources().getColor(i == selected ? R.color.theme : R.color.white));
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Keeps the pager for tab clicks and registers a page listener; calling this twice adds a
     * second listener.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }
}
