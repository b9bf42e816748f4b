package net.telvonix.jsgxdc.ui.view;

import android.content.Context;

import java.util.ArrayList;

import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.entity.FileEntity;

/**
 * The ImageLayout grid for NewImageLayout. NewImageLayout never fills its doc list, so the grid
 * shows its local paths only.
 */
public class NewImageLayoutAdapter extends ImageLayoutAdapter {

    public NewImageLayoutAdapter(Context context, ArrayList<String> paths, ArrayList<FileEntity> docs) {
        super(context, paths, new ArrayList<AttachEntity>());
    }
}
