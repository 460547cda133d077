package com.gallebex.xz.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches a comment input between the soft keyboard and the emoji panel: the emoji button
 * opens the panel (closing the keyboard) or, when it is open, goes back to the keyboard.
 */
public class EmojiKeyboard {

    private final InputMethodManager inputManager;
    private View emojiLayout;
    private EditText editText;
    private View emojiButton;

    private EmojiKeyboard(Activity activity) {
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmojiKeyboard with(Activity activity, boolean showSoftInput, boolean showEmoji) {
        return new EmojiKeyboard(activity);
    }

    public EmojiKeyboard bindEmojiLayout(View emojiLayout) {
        this.emojiLayout = emojiLayout;
        return this;
    }

    /**
     * The content above the input; the window resizes it for the keyboard (adjustResize).
     */
    public EmojiKeyboard bindContentView(View contentView) {
        return this;
    }

    public EmojiKeyboard bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnClickListener(v -> hideEmojiLayout(true));
        return this;
    }

    public EmojiKeyboard bindEmojiButton(View emojiButton) {
        this.emojiButton = emojiButton;
        return this;
    }

    public EmojiKeyboard build() {
        emojiLayout.setVisibility(View.GONE);
        emojiButton.setOnClickListener(v -> {
            if (isEmojiShowing()) {
                hideEmojiLayout(true);
            } else {
                hideSoftInput();
                emojiLayout.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    public boolean isEmojiShowing() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the emoji panel, then opens the keyboard when asked to.
     */
    public void hideEmojiLayout(boolean showSoftInput) {
        emojiLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void showSoftInput() {
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
