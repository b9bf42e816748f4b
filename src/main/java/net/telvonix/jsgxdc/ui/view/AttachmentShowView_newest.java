/*
 * Renders server attachments as a vertical stack of text rows, each showing the file name with an
 * icon chosen by FileExtUtil from the file extension. updateData rebuilds all rows from the given
 * list, and tapping a row starts the FileCheck activity for that file.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.entity.FileEntity;
import net.telvonix.jsgxdc.util.FileCheck;
import net.telvonix.jsgxdc.util.FileExtUtil;

/**
 * A list of server attachments, one row each with its type icon and name; a row opens the file.
 */
public class AttachmentShowView_newest extends LinearLayout {

    public AttachmentShowView_newest(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateData(List<FileEntity> attachList) {
        // Removes the old rows first, so repeated calls replace the rows instead of appending to
        // them.
        removeAllViews();
        for (final FileEntity entity : attachList) {
            TextView row = new TextView(getContext());
            row.setText(entity.filename);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // These paddings are raw pixels, not dp, so they look smaller on dense screens.
            row.setCompoundDrawablePadding(12);
            row.setPadding(0, 8, 0, 8);
            row.setCompoundDrawablesWithIntrinsicBounds(FileExtUtil.getExtIcon(entity.fileext), 0, 0, 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FileCheck.class);
                    // The opened activity receives tblNam as an empty string, docStr as the
                    // fileno, and filename.
                    intent.putExtra("tblNam", "");
                    intent.putExtra("docStr", entity.fileno);
                    intent.putExtra("filename", entity.filename);
                    getContext().startActivity(intent);
                }
            });
            addView(row);
        }
    }
}
