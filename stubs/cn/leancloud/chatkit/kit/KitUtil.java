// Stand-in for the chat kit's KitUtil (cn.leancloud.chatkit.kit), a chat/sign-in service that is
// not rebuilt: setAvatar shows a plain placeholder, one solid colour per user.
package cn.leancloud.chatkit.kit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class KitUtil {

    private static final KitUtil INSTANCE = new KitUtil();

    public static KitUtil getInstance() {
        return INSTANCE;
    }

    public void setAvatar(Context context, String userId, ImageView imageView) {
        float hue = ((userId == null ? 0 : userId.hashCode()) & 0x7fffffff) % 360;
        imageView.setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[]{hue, 0.5f, 0.8f})));
    }
}
