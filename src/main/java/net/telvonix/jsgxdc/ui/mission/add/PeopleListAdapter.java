/*
 * Shows the receiver list that the activity owns, one row per person with name and department, org
 * name and a check icon. Tapping a row flips its checked flag and redraws it; a long press asks
 * for confirmation and then removes that row. Because the adapter and submit use the same list
 * instance, both kinds of edit change which ids are sent.
 */
package net.telvonix.jsgxdc.ui.mission.add;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

public class PeopleListAdapter extends BaseAdapter {
    private Context context;
    private List<PeopleItem> list;

    /**
     * Keeps the caller's list reference, so changes made here and changes made by the activity are
     * seen by both.
     */
    public PeopleListAdapter(Context context, List<PeopleItem> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates its views; a recycled row reuses the holder stored in its tag.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_people_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.textName = (TextView)convertView.findViewById(R.id.text_name);
            viewHolder.textOrgName = (TextView)convertView.findViewById(R.id.text_org_name);
            viewHolder.imageCheck = (ImageView)convertView.findViewById(R.id.image_check);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final PeopleItem item = list.get(position);
        viewHolder.textName.setText(item.username + " - " + item.deptname);
        viewHolder.textOrgName.setText(item.orgname);
        // The icon follows checked, so a row's look always matches the flag that submit reads.
        viewHolder.imageCheck.setImageResource(item.checked?R.drawable.ena:R.drawable.enb);
        // The listeners are set again on every bind, so a recycled row acts on its current item
        // and position rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                notifyDataSetChanged();
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deletePeople(position);
                return true;
            }
        });
        return convertView;
    }

    /**
     * The row is removed only after confirmation; cancelling leaves the list unchanged.
     */
    private void deletePeople(final int position){
        PeopleItem item = list.get(position);
        new AlertDialog.Builder(context).
                setMessage("是否删除接收人：" + item.username).
                setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }).
                create().show();
    }

    private class ViewHolder{
        TextView textName;
        TextView textOrgName;
        ImageView imageCheck;
    }
}
