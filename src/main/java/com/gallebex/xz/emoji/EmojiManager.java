package com.gallebex.xz.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the comment keyboard offers. They are Unicode characters, so text holding them
 * travels and shows as typed.
 */
public class EmojiManager {

    private static final String CODES = "😀😁😂🤣😃😄😅😆😉😊😋😎😍😘🥰😗😙😚🙂🤗"
            + "🤩🤔🤨😐😑😶🙄😏😣😥😮🤐😯😪😫😴😌😛😜😝";

    private static final List<Emoji> EMOJIS = new ArrayList<>();

    /**
     * One emoji: the text it inserts.
     */
    public static class Emoji {
        public final String text;

        Emoji(String text) {
            this.text = text;
        }
    }

    public static synchronized void init(Context context) {
        if (EMOJIS.isEmpty()) {
            for (int i = 0; i < CODES.length(); i += Character.charCount(CODES.codePointAt(i))) {
                EMOJIS.add(new Emoji(new String(Character.toChars(CODES.codePointAt(i)))));
            }
        }
    }

    public static List<Emoji> getEmojiList() {
        return EMOJIS;
    }

    /**
     * The text to send: emoji are sent as the characters they are.
     */
    public static CharSequence encode(String text) {
        return text;
    }
}
