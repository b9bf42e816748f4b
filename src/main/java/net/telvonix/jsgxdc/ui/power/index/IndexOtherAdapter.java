/*
 * Fills the per-unit table under the chart and keeps the horizontal scroll of every row in step
 * with the header row. setData takes the list built by IndexLLDateChangeActivity.handlerListData:
 * each entry is one unit column and its targetValues are the rows. The header scroller given to
 * the constructor and each row scroller created in getView are kept in hscrollers, and a scroll
 * reported by any of them is applied to all.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.util.PixelUtils;

public class IndexOtherAdapter extends BaseAdapter implements ObservableHorizontalScrollView.OnScrollChanged {
    /**
     * Columns, one entry per unit; setData may replace the list with null.
     */
    private List<PowerRequestResult.TargetsResultBean> datas = new ArrayList<>();
    private Context context;
    /**
     * Index 0 is always the header scroller added in the constructor; row scrollers are appended
     * as rows are inflated and are never removed.
     */
    private ArrayList<ObservableHorizontalScrollView> hscrollers = new ArrayList<>();
    int cellwidth;

    public IndexOtherAdapter(Context context, int cellwidth, ObservableHorizontalScrollView headerHScroller) {
        this.context = context;
        this.cellwidth = cellwidth;
        headerHScroller.setOnScrollChanged(this);
        hscrollers.add(headerHScroller);
    }

    public void setData(List<PowerRequestResult.TargetsResultBean> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public List<PowerRequestResult.TargetsResultBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        // The row count is the number of entries in the first column, for example 3 in curve mode;
        // null or empty data gives 0.
        return datas == null || datas.size() == 0 ? 0 : datas.get(0).targetValues.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its scroller, which has already joined hscrollers. Its cells are
        // still rebuilt below, because the column count can change between setData calls.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.adapter_index_fdl, null);
        ObservableHorizontalScrollView hSrollView = (ObservableHorizontalScrollView) view.findViewById(R.id.index_fdl_item_hsroller);
        LinearLayout rowContainer = (LinearLayout) view.findViewById(R.id.index_fdl_row_container);
        rowContainer.removeAllViews();
        TextView itemLabel = (TextView) view.findViewById(R.id.index_fdl_item_label);

        // The row label and the unit come from the first column; the unit goes on a second line at
        // 12sp in the black3 colour.
        itemLabel.setText(datas.get(0).targetValues.get(position).targetKey);

        String labelUnit = "(" + datas.get(0).targetUnit + ")";
        SpannableString ss = new SpannableString(labelUnit);
        ss.setSpan(new AbsoluteSizeSpan(PixelUtils.sp2px(12)), 0, labelUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black3)), 0, labelUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        itemLabel.append("\n");
        itemLabel.append(ss);

        for (int i = 0; i < datas.size(); i++) {
            TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.unitindex_cell, null);
            // A column with fewer rows than the first leaves this cell blank.
            if (position < datas.get(i).targetValues.size()) {
                cell.setText(datas.get(i).targetValues.get(position).targetVal);
            } else
                cell.setText("");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(45));
            rowContainer.addView(cell, params);
        }

        // Every row view joins the synced list once, when inflated, so it follows later scrolls.
        // It starts at the header's offset, once it is laid out.
        if (convertView == null) {
            hSrollView.setOnScrollChanged(this);
            hscrollers.add(hSrollView);
            final ObservableHorizontalScrollView row = hSrollView;
            row.post(new Runnable() {
                @Override
                public void run() {
                    row.scrollTo(hscrollers.get(0).getScrollX(), 0);
                }
            });
        }

        return view;
    }

    @Override
    public void onScrollChanged(HorizontalScrollView who, int l, int t, int oldl, int oldt) {
        // Scrolling each registered view, including the one that reported the change, to the same
        // offset keeps all columns aligned with the header.
        for (ObservableHorizontalScrollView scrollview : hscrollers) {
            scrollview.scrollTo(l, t);
        }
    }
}
