/*
 * Binds FileEntity rows to the local_file_choose_item layout. Whether filetype is "file" decides
 * the icon, the info line and the checkbox. Entries of any other type are drawn as folders, and
 * the list arrives through setList.
 */
package net.telvonix.jsgxdc.ui.filemanager_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.FileEntity;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.util.FileExtUtil;

/**
 * Rows of a local folder: folders, and files with their size, time and tick ("check" "1").
 */
public class LocalFileChooseListAdapter extends IBaseAdapter<FileEntity> {

    private Context context;

    public LocalFileChooseListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FileEntity> list) {
        setObjects(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_file_choose_item, parent, false);
        }
        FileEntity entity = getItem(position);
        // Any filetype other than "file", including null, is treated as a folder.
        boolean isFile = "file".equals(entity.filetype);
        ((ImageView) convertView.findViewById(R.id.local_file_choose_item_icon))
                .setImageResource(isFile ? FileExtUtil.getExtIcon(entity.fileext) : R.drawable.file_icon_folder);
        ((TextView) convertView.findViewById(R.id.local_file_choose_item_name)).setText(entity.filename);
        ((TextView) convertView.findViewById(R.id.local_file_choose_item_info))
                .setText(isFile ? entity.filesize + "  " + entity.modifytime : "");
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.local_file_choose_item_check);
        // INVISIBLE rather than GONE keeps the checkbox's space for folders as well as files.
        checkBox.setVisibility(isFile ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind, even for folders, so a recycled row never shows a tick left over from
        // another entry. Only the string "1" counts as ticked.
        checkBox.setChecked("1".equals(entity.check));
        return convertView;
    }
}
