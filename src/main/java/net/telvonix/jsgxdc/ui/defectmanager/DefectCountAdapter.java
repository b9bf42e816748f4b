package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.http.entity.response.DefectAnalysisBean;

public class DefectCountAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount treats null as zero rows.
     */
    private List<DefectAnalysisBean> list;
    private Context context;
    private OnTodoClickListener todoClickListener;


    // item的跳转事件
    public interface OnTodoClickListener {
        void onTodo(int pos);
    }


    public void setList(List<DefectAnalysisBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTodoClickListener(OnTodoClickListener todoClickListener) {
        this.todoClickListener = todoClickListener;
    }

    public DefectCountAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; its TextViews are
            // looked up once and kept in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.defect_analysis_adapter_layout, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.defect_analysis_name);
            holder.total = (TextView) convertView.findViewById(R.id.defect_analysis_total);
            holder.todo = (TextView) convertView.findViewById(R.id.defect_analysis_todo);
            holder.done = (TextView) convertView.findViewById(R.id.defect_analysis_done);
            holder.qs_ontime = (TextView) convertView.findViewById(R.id.defect_analysis_qs_ontime);
            holder.xq_ontime = (TextView) convertView.findViewById(R.id.defect_analysis_xq_ontime);
            holder.ys_ontime = (TextView) convertView.findViewById(R.id.defect_analysis_ys_ontime);
            holder.yqsq_ontime = (TextView) convertView.findViewById(R.id.defect_analysis_yqsq_ontime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DefectAnalysisBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.total.setText(bean.getTotal());
        holder.todo.setText(bean.getTodo());
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (todoClickListener != null) {
                    todoClickListener.onTodo(position);
                }
            }
        });
        if (bean.getTotal().equals("0")) {
            holder.done.setText("--");
            holder.qs_ontime.setText("--");
            holder.xq_ontime.setText("--");
            holder.ys_ontime.setText("--");
            holder.yqsq_ontime.setText("--");
        } else {
            holder.done.setText(bean.getDone());
            holder.qs_ontime.setText(bean.getQsjsl());
            holder.xq_ontime.setText(bean.getXqjsl());
            holder.ys_ontime.setText(bean.getYsjsl());
            holder.yqsq_ontime.setText(bean.getYqsqjsl());
        }


        return convertView;
    }

    /**
     * Holds the row's TextViews so that rebinding skips findViewById.
     */
    static class ViewHolder {
        private TextView name;
        private TextView total;
        private TextView todo;
        private TextView done;
        private TextView qs_ontime;
        private TextView xq_ontime;
        private TextView ys_ontime;
        private TextView yqsq_ontime;
    }
}
