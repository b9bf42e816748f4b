/*
 * Stacks a tab strip above a new ViewPager built for the given adapter and joins the two, so taps
 * and page changes stay in step; each call to setViews replaces the earlier pair.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Arrays;

/**
 * A CustomTabLayout over a ViewPager that fills the rest of the view.
 */
public class CustomTabView extends LinearLayout {

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViews(String[] titles, PagerAdapter adapter) {
        removeAllViews();
        CustomTabLayout tabLayout = new CustomTabLayout(getContext());
        ViewPager viewPager = new ViewPager(getContext());
        // A FragmentPagerAdapter needs its container to have an id.
        viewPager.setId(generateViewId());
        viewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are titles means every page stays alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setTitleList(Arrays.asList(titles), 0);
        tabLayout.setupWithViewPager(viewPager);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the pager take all the height left under the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }
}
