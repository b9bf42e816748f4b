/*
 * Turns per-unit series into table rows. Row i shows the short date of the first unit's i-th key
 * and one cell per unit holding that unit's i-th value. The header scroller and every row scroller
 * built later are kept in one list; this adapter listens to all of them and scrolls each to the
 * same offset, so the columns stay aligned.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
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

public class IndexFDLAdapter extends BaseAdapter implements ObservableHorizontalScrollView.OnScrollChanged {
    private Context context;
    private List<PowerRequestResult.TargetsResultBean> datas =new ArrayList<>();
    int cellwidth;
    /**
     * Index 0 is always the header scroller, and getView reads its offset for new rows.
     */
    private ArrayList<ObservableHorizontalScrollView> hscrollers = new ArrayList<>();

    public IndexFDLAdapter(Context context, int cellwidth, ObservableHorizontalScrollView header_hscroller) {
        this.context = context;
        this.cellwidth = cellwidth;
        header_hscroller.setOnScrollChanged(this);
        hscrollers.add(header_hscroller);
    }

    public void setData(List<PowerRequestResult.TargetsResultBean> list){
        // Keeps the caller's list itself rather than a copy.
        this.datas=list;
        notifyDataSetChanged();
    }
     public List<PowerRequestResult.TargetsResultBean>  getDatas(){
         return datas;
     }

    @Override
    public int getCount() {
        // The row count follows the first unit's value count; a unit with more values is cut off,
        // and one with fewer gets empty cells.
        return (datas==null || datas.size()==0)?0:datas.get(0).targetValues.size();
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.adapter_index_fdl, null);
        ObservableHorizontalScrollView index_fdlitemhsroller = (ObservableHorizontalScrollView) view.findViewById(R.id.index_fdl_item_hsroller);
        LinearLayout index_fdlrowcontainer = (LinearLayout) view.findViewById(R.id.index_fdl_row_container);
        // Cleared because a recycled view still holds the previous row's cells.
        index_fdlrowcontainer.removeAllViews();
        TextView index_fdlitemlabel = (TextView) view.findViewById(R.id.index_fdl_item_label);
        index_fdlitemlabel.setText(getShortDate(datas.get(0).targetValues.get(position).targetKey));
        for (int i = 0; i < datas.size(); i++) {
            // A unit with no value at this position adds an empty cell to the row.
            TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.unitindex_cell, null);
            if (position < datas.get(i).targetValues.size()) {
                cell.setText(datas.get(i).targetValues.get(position).targetVal);
            } else {
                cell.setText("");
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(45));
            index_fdlrowcontainer.addView(cell, param);
        }
        if (convertView == null) {
            index_fdlitemhsroller.setOnScrollChanged(this);
            // Every row view is registered once when built, so scrolling any row or the header moves all of them.
            hscrollers.add(index_fdlitemhsroller);
            // It starts at the header's offset, once it is laid out.
            final ObservableHorizontalScrollView row = index_fdlitemhsroller;
            row.post(new Runnable() {
                @Override
                public void run() {
                    row.scrollTo(hscrollers.get(0).getScrollX(), 0);
                }
            });
        }
        return view;
    }
    /**
     * A 10-character key gives the text from index 8 on (the day of a yyyy-MM-dd string), a
     * 7-character key gives the text from index 5 on (the month of yyyy-MM), and any other length
     * gives an empty string.
     */
    public static String getShortDate(String datestr){//年月日取日，年月取月，其他返回空
        String date="";
        if(datestr.length()==10){
            date=datestr.substring(8);
        }else if(datestr.length()==7){
            date=datestr.substring(5);
        }
        return date;
    }

    @Override
    public void onScrollChanged(HorizontalScrollView view, int l, int t, int oldl, int oldt) {
        // Moves every registered scroller to the new offset, including the one that reported the
        // change.
        for (ObservableHorizontalScrollView hsv : hscrollers) {
            hsv.scrollTo(l, t);
        }
    }
}
