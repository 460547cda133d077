package com.gallebex.xz.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Puts a tapped emoji into the bound input at the cursor, within the length limit; the delete
 * cell deletes before the cursor. One helper is shared by the panel and the input.
 */
public class EmojiClickHelper {

    private static EmojiClickHelper instance;

    private final int maxLength;
    private EditText editText;

    private EmojiClickHelper(int maxLength) {
        this.maxLength = maxLength;
    }

    public static synchronized EmojiClickHelper with(Context context, int maxLength) {
        if (instance == null || instance.maxLength != maxLength) {
            instance = new EmojiClickHelper(maxLength);
        }
        return instance;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, view, position, id) -> {
            if (editText == null) {
                return;
            }
            EmojiManager.Emoji emoji = (EmojiManager.Emoji) parent.getAdapter().getItem(position);
            if (emoji == null) {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else if (editText.length() + emoji.text.length() <= maxLength) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.text);
            }
        };
    }
}
