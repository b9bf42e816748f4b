/*
 * Binds each ChemListBean to a three-text row from adapter_chem_list: the name alone, then alias
 * and CAS number each after a fixed Chinese label. The list given to the constructor becomes the
 * adapter's data through setObjects.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * One row per chemical: name, alias and CAS number.
 */
public class ChemListAdapter extends IBaseAdapter<ChemListBean> {

    /**
     * Kept only for inflating rows.
     */
    private Context context;

    public ChemListAdapter(Context context, List<ChemListBean> list) {
        this.context = context;
        setObjects(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled view, so every bind sets all three texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chem_list, parent, false);
        }
        // The bean fields are used as given; a null alias or CAS number is shown as the text
        // "null" after its label.
        ChemListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_pm)).setText(bean.PM_NAM);
        ((TextView) convertView.findViewById(R.id.item_bm)).setText("别名：" + bean.BM_NAM);
        ((TextView) convertView.findViewById(R.id.item_cas)).setText("CAS号：" + bean.CAS_ID);
        return convertView;
    }
}
