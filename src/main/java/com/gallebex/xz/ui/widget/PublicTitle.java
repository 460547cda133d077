package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.xz.R;

/**
 * The screens' title bar: a back icon (public_title_left), a centred title and an optional right
 * text (public_title_right). The screen binds the clicks.
 */
public class PublicTitle extends FrameLayout {

    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;

    public PublicTitle(Context context) {
        this(context, null);
    }

    public PublicTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_public_title, this, true);
        leftIv = findViewById(R.id.public_title_left);
        titleTv = findViewById(R.id.public_title_tv);
        rightTv = findViewById(R.id.public_title_right);
    }

    /**
     * Back to the defaults: back icon shown, no right text.
     */
    public void init() {
        leftIv.setVisibility(VISIBLE);
        rightTv.setText("");
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setTitleTv(String title) {
        titleTv.setText(title);
    }

    /**
     * The right text with an icon on its left (0 for none).
     */
    public void setRightText(int iconRes, String text) {
        rightTv.setText(text);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void showBack() {
        leftIv.setVisibility(View.VISIBLE);
    }

    public void showBackIcon() {
        showBack();
    }

    public void showLeftIv() {
        showBack();
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
