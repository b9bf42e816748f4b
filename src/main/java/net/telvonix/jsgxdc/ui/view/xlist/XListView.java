/*
 * Adds a header at construction, and a footer that stays hidden until setPullLoadEnable(true).
 * Pull-to-refresh compares the raw Y of the press with that of the release, and loading more
 * starts from a footer tap or from scrolling to the last row. The pullRefreshing and pullLoading
 * flags block repeat calls until the caller ends them with stopRefresh or stopLoadMore, and no
 * load starts while a refresh runs.
 */
package net.telvonix.jsgxdc.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;

/**
 * A list that reloads when pulled down past its top and loads more from its footer, by a tap or
 * on reaching the end. Its header row takes position 0, so item positions start at 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Measured in dp. onTouchEvent multiplies it by the screen density, so at density 2 the finger
     * must travel more than 160 px.
     */
    private static final int PULL_DISTANCE = 80;

    private TextView headerText;
    private TextView footerText;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean pullRefreshing;
    private boolean pullLoading;
    /**
     * -1 means no press is recorded. It is reset after every release.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        headerText = (TextView) header.findViewById(R.id.xlistview_header_text);
        // The header is not selectable and carries no data, but it still takes position 0.
        addHeaderView(header, null, false);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerText = (TextView) footer.findViewById(R.id.xlistview_footer_text);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        // Hides the footer and turns loading more off until a caller enables it.
        setPullLoadEnable(false);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Also puts back the idle footer text, but leaves pullLoading as it is.
        footerText.setVisibility(enable ? VISIBLE : GONE);
        footerText.setText(R.string.xlistview_footer_more);
    }

    public boolean getPullRefreshing() {
        return pullRefreshing;
    }

    public boolean getPullLoading() {
        return pullLoading;
    }

    public void stopRefresh() {
        pullRefreshing = false;
        // The header text is visible only while a refresh runs.
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        pullLoading = false;
        footerText.setText(R.string.xlistview_footer_more);
    }

    private void startRefresh() {
        // Without a listener nothing happens and the flag stays false.
        if (pullRefreshing || listener == null) {
            return;
        }
        pullRefreshing = true;
        headerText.setVisibility(VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Loading more waits for a running refresh to end and is refused when disabled or already
        // running.
        if (!pullLoadEnable || pullLoading || pullRefreshing || listener == null) {
            return;
        }
        pullLoading = true;
        footerText.setText(R.string.data_loading);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Needs the top row in view and a downward travel greater than the threshold
                // between press and release. Moves in between are not tracked.
                if (pullRefreshEnable && downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // Always passes the event on so the list still scrolls and handles taps normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so at least one real item is needed. With
        // 10 items the total is 12, and first 5 plus visible 7 reaches 12 and starts a load. Later
        // calls are absorbed by pullLoading.
        if (visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
