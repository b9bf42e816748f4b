/*
 * Renders a table with one row per target: a label and a horizontally scrolling strip with one
 * cell per unit. Every row scroller and the header scroller are kept in hscrollerMap and share one
 * listener, so scrolling any of them moves them all to the same x. Rows are grouped by targettype,
 * and a group title is shown on the first row of each group. A fixed set of status targets shows a
 * coloured dot instead of a number. Clicking a row reports its position to ItemClickListener. The
 * column count is always read from the first item in the data.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.UnitTargetUtil;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.util.PixelUtils;

public class UnitIndexAdapter extends BaseAdapter {
    private Context context;
    private ItemClickListener itemClickListener;
    private List<UnitTargetUtil.UnitTargetBean> datas = new ArrayList<>();
    /**
     * Holds every scroller this adapter has created, header first. It grows by one for each newly
     * inflated row view.
     */
    private List<ObservableHorizontalScrollView> hscrollerMap = new ArrayList<>();
    int cellwidth;
    ObservableHorizontalScrollView header_hscroller;
    /**
     * This copies the source's x and y to every registered scroller, including the one that moved.
     */
    ObservableHorizontalScrollView.OnScrollChanged scrollChangedListener = new ObservableHorizontalScrollView.OnScrollChanged() {
        @Override
        public void onScrollChanged(HorizontalScrollView view, int x, int y, int x1, int y1) {
            for (ObservableHorizontalScrollView hsv : hscrollerMap) {
                if (hsv != null) {
                    hsv.scrollTo(x, y);
                }
            }
        }
    };

    public UnitIndexAdapter(Context context, int cellwidth,
                            ObservableHorizontalScrollView header_hscroller, ItemClickListener itemClickListener) {
        this.context = context;
        this.cellwidth = cellwidth;
        this.header_hscroller = header_hscroller;
        // The header is registered too, so dragging the header scrolls every row.
        this.header_hscroller.setOnScrollChanged(scrollChangedListener);
        hscrollerMap.add(header_hscroller);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<UnitTargetUtil.UnitTargetBean> list) {
        // The list is kept as given, not copied. Null is allowed, and getCount then reports no
        // rows.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is provided, so click handlers work from the position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UnitIndexViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UnitIndexViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_unitindex, null);
            viewHolder.unitindexitemhsroller = (ObservableHorizontalScrollView) convertView.findViewById(R.id.unitindex_item_hsroller);
            viewHolder.unitindexrowcontainer = (LinearLayout) convertView.findViewById(R.id.unitindex_row_container);
            viewHolder.unitindexitemlabel = (TextView) convertView.findViewById(R.id.unitindex_item_label);
            viewHolder.unitindex_item_group = (TextView) convertView.findViewById(R.id.unitindex_item_group);


            // The number of cells is fixed when the view is inflated, from the first item's unit
            // count. Each cell is tagged with its column index so that binding can find it again.
            for (int i = 0; i < datas.get(0).units.size(); i++) {
                LinearLayout cell = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.unitindex_cell_image, null);
                cell.setTag(i); //tag 之后可以用cell = column.findViewWithTag(?);取出来
                viewHolder.unitindexrowcontainer.addView(cell);
            }

            // A new row is brought in line with the header's current offset on a posted Runnable,
            // so it runs after getView returns.
            if (viewHolder.unitindexitemhsroller.getScrollX() != header_hscroller.getScrollX()) {
                scrollTo(viewHolder.unitindexitemhsroller, header_hscroller.getScrollX());
            }
            viewHolder.unitindexitemhsroller.setOnScrollChanged(scrollChangedListener);
            // Registering the new scroller lets it follow the others and also drive them.
            hscrollerMap.add(viewHolder.unitindexitemhsroller);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnitIndexViewHolder) convertView.getTag();
        }

        UnitTargetUtil.UnitTargetBean bean = datas.get(position);
        //分组   为第一条数据或者  不等于上一条数据组名时  创建组名
        if (position == 0 || !bean.targettype.equals(datas.get(position - 1).targettype)) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(PixelUtils.dp2px(100) + bean.units.size() * cellwidth, PixelUtils.dp2px(25));
            viewHolder.unitindex_item_group.setLayoutParams(param);
            viewHolder.unitindex_item_group.setVisibility(View.VISIBLE);
            viewHolder.unitindex_item_group.setText(bean.targettype);
        } else {
            viewHolder.unitindex_item_group.setVisibility(View.GONE);
        }

        // setText replaces any unit suffix appended on an earlier bind, so recycled views do not
        // pile up suffixes.
        viewHolder.unitindexitemlabel.setText(bean.targetname);

        //状态类指标不显示单位
        if (!TextUtils.equals(bean.targetid, "AYFJZT") && !TextUtils.equals(bean.targetid, "BYFJZT")
                && !TextUtils.equals(bean.targetid, "AYCFJZT") && !TextUtils.equals(bean.targetid, "BYCFJZT")
                && !TextUtils.equals(bean.targetid, "ARCFJZT") && !TextUtils.equals(bean.targetid, "BRCFJZT")
                && !TextUtils.equals(bean.targetid, "AGYLHFJZT") && !TextUtils.equals(bean.targetid, "BGYLHFJZT")
                && !TextUtils.equals(bean.targetid, "CGYLHFJZT") && !TextUtils.equals(bean.targetid, "DGYLHFJZT")
                && !TextUtils.equals(bean.targetid, "EGYLHFJZT") && bean.units.size() > 0) {
            // For non-status rows that have units, the unit is added as "(danwei)" on a second
            // line in 12sp and a lighter colour.
            String unit = "(" + bean.danwei + ")";
            SpannableString strs = new SpannableString(unit);
            //把字体设为sp
            strs.setSpan(new AbsoluteSizeSpan(PixelUtils.sp2px(12)), 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strs.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black3)), 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.unitindexitemlabel.append("\n");
            viewHolder.unitindexitemlabel.append(strs);
        }


        LinearLayout.LayoutParams labelLp = (LinearLayout.LayoutParams) viewHolder.unitindexitemlabel.getLayoutParams();//获取参数项目名称中  标签的layoutparams
        // This walks the column count of the first item and reads bean.units.get(i), so every item
        // needs at least that many units.
        for (int i = 0; i < datas.get(0).units.size(); i++) {
            LinearLayout cellAll = (LinearLayout) viewHolder.unitindexrowcontainer.findViewWithTag(i);   //根据linearLayout的tag获取指定的linearLayout
            TextView cell = (TextView) cellAll.findViewById(R.id.tv_unitindex_unitstate);
            ImageView imageView = (ImageView) cellAll.findViewById(R.id.unitindex_unitstate);
            cell.setTextColor(context.getResources().getColor(R.color.theme));

            //最后判断一下是否有下划线
            if (!bean.units.get(i).value.equals("-") && bean.underline) {
                cell.setText("");
                String value = bean.units.get(i).value;
                SpannableString strs1 = new SpannableString(value);
                //添加下划线
                strs1.setSpan(new UnderlineSpan(), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cell.append(strs1);
            } else {
                cell.setText(bean.units.get(i).value);
            }

            //状态类指标显示状态点，其他指标显示数值
            if (!TextUtils.equals(bean.targetid, "AYFJZT") && !TextUtils.equals(bean.targetid, "BYFJZT")
                    && !TextUtils.equals(bean.targetid, "AYCFJZT") && !TextUtils.equals(bean.targetid, "BYCFJZT")
                    && !TextUtils.equals(bean.targetid, "ARCFJZT") && !TextUtils.equals(bean.targetid, "BRCFJZT")
                    && !TextUtils.equals(bean.targetid, "AGYLHFJZT") && !TextUtils.equals(bean.targetid, "BGYLHFJZT")
                    && !TextUtils.equals(bean.targetid, "CGYLHFJZT") && !TextUtils.equals(bean.targetid, "DGYLHFJZT")
                    && !TextUtils.equals(bean.targetid, "EGYLHFJZT")) {
                imageView.setVisibility(View.GONE);
                cell.setVisibility(View.VISIBLE);
            } else {
                //数据等于1设置红色点点  数据等于2设置黄色点点  其他数据设置绿灯
                if (TextUtils.equals(bean.units.get(i).value, "1"))
                    imageView.setImageResource(R.drawable.circle_red_tag);
                else if (TextUtils.equals(bean.units.get(i).value, "2"))
                    imageView.setImageResource(R.drawable.circle_yellow_tag);
                else
                    imageView.setImageResource(R.drawable.circle_green_tag);
                imageView.setVisibility(View.VISIBLE);
                cell.setVisibility(View.GONE);
            }


            // A merged row widens the first cell to cellwidth * merge and hides the rest. For
            // example, merge 3 at 300px gives one 900px cell. The height follows the label's
            // layout height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellwidth * bean.merge, labelLp.height);//单元格的列宽布局设置
            cellAll.setVisibility((bean.merge == 1 || i == 0) ? View.VISIBLE : View.GONE);
            cellAll.setLayoutParams(lp);
        }
        //点击行时回调
        viewHolder.unitindexrowcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });
        return convertView;
    }

    //延迟滚动到表头的当前位置
    private void scrollTo(final ObservableHorizontalScrollView hscroller, final int x) {
        // The Handler is bound to the thread that calls getView, so the scroll runs on that same
        // thread later.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hscroller.scrollTo(x, 0);
            }
        });
    }

    /**
     * Caches the views found in one row layout, so recycled rows skip findViewById.
     */
    class UnitIndexViewHolder {
        ObservableHorizontalScrollView unitindexitemhsroller;
        LinearLayout unitindexrowcontainer;
        TextView unitindexitemlabel;
        TextView unitindex_item_group;

    }

    /**
     * Receives the position of the row that was clicked.
     */
    interface ItemClickListener {
        void onClick(int position);
    }
}
