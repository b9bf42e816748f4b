/*
 * Decodes the base64 extra into a bitmap that SignView paints on a white ground, and draws touch
 * strokes over it. The activity sets SignView.signature before it adds the view to its container.
 * In editable mode, the header's confirm text renders the whole view into a PNG and returns it:
 * background, old signature and new strokes. Otherwise touches are ignored and the screen only
 * displays the signature.
 */
package net.telvonix.jsgxdc.ui.workbill_std.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * Signature pad. Shows the given signature (a base64 PNG); when editable the user draws a new one
 * and "确定" returns it as base64 under KEY_SIGNATURE.
 */
public class DesignSignActivity extends BaseActivity {
    public static final String KEY_SIGNATURE = "signature";

    private SignView signView;

    /**
     * Only the confirm handler sets a result, so any other way of leaving gives the caller no
     * signature.
     */
    public static void jumpDesignSignActivity(Activity context, int requestCode, String base64, boolean editable) {
        Intent intent = new Intent(context, DesignSignActivity.class);
        intent.putExtra(KEY_SIGNATURE, base64);
        intent.putExtra("editable", editable);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_sign);
        // Defaults to read-only when the caller omits the flag.
        boolean editable = getIntent().getBooleanExtra("editable", false);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("签名");
        signView = new SignView(this, editable);
        String base64 = getIntent().getStringExtra(KEY_SIGNATURE);
        if (!TextUtils.isEmpty(base64)) {
            // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes
            // that are not an image, which leaves the pad blank.
            byte[] png = Base64.decode(base64, Base64.DEFAULT);
            signView.signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        }
        ((android.view.ViewGroup) findViewById(R.id.sign_container)).addView(signView);
        if (editable) {
            headerLayout.isShowRightText(true);
            headerLayout.setRightText(getString(R.string.sure));
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra(KEY_SIGNATURE, signView.toBase64());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    static class SignView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean editable;
        /**
         * Drawn at the view's top-left corner at its own pixel size, not scaled to fit.
         */
        Bitmap signature;

        SignView(Context context, boolean editable) {
            super(context);
            this.editable = editable;
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Painting white first gives the exported PNG an opaque white background instead of
            // transparency.
            canvas.drawColor(Color.WHITE);
            if (signature != null) canvas.drawBitmap(signature, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!editable) return false;
            // DOWN starts a new subpath so separate strokes are not joined. Every other action,
            // MOVE and UP included, extends the line to the pointer with a straight segment.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        String toBase64() {
            // createBitmap rejects a zero width or height, so a view that was never laid out still
            // yields a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw runs onDraw on the bitmap, so the image holds the background, the earlier
            // signature and the new strokes together.
            draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // NO_WRAP keeps the string on one line with no newline characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
