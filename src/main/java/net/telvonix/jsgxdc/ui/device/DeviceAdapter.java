/*
 * Draws each device row with its login time, device id, user name, platform label and a bind-state
 * button. Tapping the button passes the row position to the DeviceClickListener given at
 * construction. The adapter holds the caller's list by reference through setList and reports zero
 * rows until a list is set.
 */
package net.telvonix.jsgxdc.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.DateUtil;

public class DeviceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList is called. After that it is the caller's own list, so changes made by the
     * caller show up after notifyDataSetChanged.
     */
    private List<DeviceItem> data;
    private DeviceClickListener listener;

    public DeviceAdapter(Context context, DeviceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<DeviceItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row layout is inflated without a parent. The holder stores the child views so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_adapter, null);
            holder.devicebtn = (TextView) convertView.findViewById(R.id.device_btn);
            holder.deviceitemlogintime = (TextView) convertView.findViewById(R.id.device_item_logintime);
            holder.deviceitemimg = (ImageView) convertView.findViewById(R.id.device_item_img);
            holder.deviceitemdeviceid = (TextView) convertView.findViewById(R.id.device_item_deviceid);
            holder.device_item_platform = (TextView) convertView.findViewById(R.id.device_item_platform);
            holder.deviceitemusrname = (TextView) convertView.findViewById(R.id.device_item_usrname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceItem item = data.get(position);
        holder.deviceitemlogintime.setText(DateUtil.getDateForMinute(item.getLogintime()));
        holder.deviceitemdeviceid.setText(item.getDeviceid());
        holder.deviceitemusrname.setText(item.getUsrname());
        // Only "A" is labelled Android. Any other value, including an empty string, is labelled
        // iOS.
        if (item.platform.equals("A")) {
            holder.device_item_platform.setText("Android");
        } else {
            holder.device_item_platform.setText("iOS");
        }
        // Any status containing "1" counts as bound and shows the blue "解绑" button. For example,
        // "0" shows the grey "已解绑" button.
        if (item.getStatus().contains("1")) {
            holder.devicebtn.setText("解绑");
            holder.devicebtn.setTextColor(context.getResources().getColor(R.color.white));
            holder.devicebtn.setBackgroundResource(R.drawable.rectangle_blue_bg3);
        } else {
            holder.devicebtn.setText("已解绑");
            holder.devicebtn.setTextColor(context.getResources().getColor(R.color.black2));
            holder.devicebtn.setBackgroundResource(R.drawable.rectangle_gray_bg3);
        }
        // A new listener is set on every bind, so a recycled view reports its current position.
        // The listener is attached in both button states.
        holder.devicebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView devicebtn;
        public TextView deviceitemlogintime;
        public ImageView deviceitemimg;
        public TextView deviceitemdeviceid;
        public TextView device_item_platform;
        public TextView deviceitemusrname;
    }

    /**
     * Package-private callback, implemented by DeviceActivity to unbind the device at the given
     * adapter position.
     */
    interface DeviceClickListener {
        void onclick(int position);
    }
}
