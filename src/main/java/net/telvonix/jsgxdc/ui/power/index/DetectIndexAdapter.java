/*
 * Binds defect index rows to list items that show done rate, undone count, done count, rate, count
 * and an underlined name. Only the name is clickable. A tap reports the item's layout position to
 * the listener, which the activity maps back to a row through getDatas.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.ItemClickListener;

public class DetectIndexAdapter extends RecyclerView.Adapter {
    ArrayList<DetectIndexResult.RowsBean> datas=new ArrayList<>();
    Context context;
    ItemClickListener itemClickListener;
    public DetectIndexAdapter(Context context, ItemClickListener itemClickListener){
        this.context=context;
        this.itemClickListener=itemClickListener;
    }

    public ArrayList<DetectIndexResult.RowsBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all items.
     */
    public void setDatas(ArrayList<DetectIndexResult.RowsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the item layout's root layout params are not applied
        // from the RecyclerView.
        return new DetectIndexHolder(LayoutInflater.from(context).inflate(R.layout.adapter_detectindex,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetectIndexHolder viewholder=(DetectIndexHolder)holder;
        DetectIndexResult.RowsBean rowsBean=datas.get(position);
        viewholder.detectindexitemdonerate.setText(handlerData(rowsBean.donerate));
        viewholder.detectindexitemundonenum.setText(handlerData(rowsBean.undonenum));
        viewholder.detectindexitemdonenum.setText(handlerData(rowsBean.donenum));
        viewholder.detectindexitemrate.setText(handlerData(rowsBean.rate));
        viewholder.detectindexitemnum.setText(handlerData(rowsBean.num));

        // The text is cleared and then the underlined name is appended, so a recycled holder never
        // keeps the previous name. The underline covers the whole name.
        viewholder.detectindexitemname.setText("");
        String itemstr=rowsBean.name;
        SpannableString spannableString=new SpannableString(itemstr);
        spannableString.setSpan(new UnderlineSpan(),0,itemstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewholder.detectindexitemname.append(spannableString);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Drops a trailing ".0" or ".00" from numeric text: "12.0" and "12.00" both become "12", while
     * "12.50" ends with neither and stays as it is. String.replace removes every occurrence of the
     * matched text, not only the one at the end.
     */
    private String handlerData(String data){
        if (data.endsWith(".0")){
            data =data.replace(".0","");
        } else if(data.endsWith(".00")){
            data =data.replace(".00","");
        }
        return data;
    }

    class DetectIndexHolder extends RecyclerView.ViewHolder{
        private TextView detectindexitemdonerate;
        private TextView detectindexitemundonenum;
        private TextView detectindexitemdonenum;
        private TextView detectindexitemrate;
        private TextView detectindexitemnum;
        private TextView detectindexitemname;

        public DetectIndexHolder(View itemView) {
            super(itemView);
            detectindexitemdonerate = (TextView)itemView. findViewById(R.id.detectindex_item_donerate);
            detectindexitemundonenum = (TextView)itemView. findViewById(R.id.detectindex_item_undonenum);
            detectindexitemdonenum = (TextView)itemView. findViewById(R.id.detectindex_item_donenum);
            detectindexitemrate = (TextView)itemView. findViewById(R.id.detectindex_item_rate);
            detectindexitemnum = (TextView)itemView. findViewById(R.id.detectindex_item_num);
            detectindexitemname = (TextView)itemView. findViewById(R.id.detectindex_item_name);
            detectindexitemname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position as currently laid out, which the
                    // activity uses to index getDatas.
                    itemClickListener.onClick(getLayoutPosition());
                }
            });
        }
    }

}
