/*
 * Inflates a fixed title-bar layout into itself and keeps references to its back button, title,
 * right text, delete text, right image and right container. Callers drive it through setters that
 * change the text, click listeners and visibility of those views. setRightText, showLeftBackButton
 * and the two image setters also make their view visible. setDeleteText leaves the delete text's
 * visibility alone, and the isShow methods only switch between VISIBLE and GONE.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;

/**
 * The title bar of every screen: a back button on the left, the title, and on the right a text
 * button, a second ("delete") text button, an image button and a container for more views.
 */
public class HeaderLayout extends LinearLayout {

    private TextView backBtn;
    private TextView titleText;
    private LinearLayout rightContainer;
    private TextView rightText;
    private TextView deleteText;
    private ImageView rightImage;

    public HeaderLayout(Context context) {
        // Passes null attributes, so bars created in code go through the same setup as bars
        // inflated from XML.
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this view makes the inflated views its children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.header_layout, this, true);
        backBtn = (TextView) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.titleView);
        rightContainer = (LinearLayout) findViewById(R.id.header_right_container);
        rightText = (TextView) findViewById(R.id.right_sure_text);
        deleteText = (TextView) findViewById(R.id.header_delete_text);
        rightImage = (ImageView) findViewById(R.id.right_im);
    }

    public void showTitle(String title) {
        titleText.setText(title);
    }

    public void showTitle(int resId) {
        // Resolves the string resource and then goes through the String overload.
        showTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        showTitle(title);
    }

    public void setTitleTextSize(int size) {
        titleText.setTextSize(size);
    }

    /**
     * Shows the back button, which closes the screen.
     */
    public void showLeftBackButton() {
        // The default click finishes the host screen only when the context is an Activity;
        // otherwise the click does nothing.
        showLeftBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void showLeftBackButton(OnClickListener listener) {
        backBtn.setVisibility(VISIBLE);
        backBtn.setOnClickListener(listener);
    }

    public void isShowBackButton(boolean show) {
        backBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Setting the text also makes it visible.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void isShowRightText(boolean show) {
        rightText.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Exposes the right text view so that callers can change it beyond these setters.
     */
    public TextView getRightTxtVew() {
        return rightText;
    }

    public void showRightImageButton(int resId, OnClickListener listener) {
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * Shows the image button with this picture; its click is the one set before.
     */
    public void setRefreshButtonDrawable(int resId) {
        // No listener is set here, so the image button keeps whatever click listener it already
        // had.
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void isShowRightImage(boolean show) {
        rightImage.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Returns the container so that callers can add views of their own to the right side.
     */
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public void isShowDeleteText(boolean show) {
        deleteText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDeleteTextSize(int size) {
        deleteText.setTextSize(size);
    }

    /**
     * Only the text changes; isShowDeleteText decides whether it is shown.
     */
    public void setDeleteText(String text) {
        deleteText.setText(text);
    }

    public void setDeleteTextListener(OnClickListener listener) {
        deleteText.setOnClickListener(listener);
    }
}
