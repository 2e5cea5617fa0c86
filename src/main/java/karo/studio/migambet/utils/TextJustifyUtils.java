package karo.studio.migambet.utils;

public class TextJustifyUtils {

    /**
     * The first count words of text, joined by single spaces; a shorter text comes back whole.
     */
    public static String countWordsUsingSplit(String text, int count) {
        String[] words = text.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length && i < count; i++) {
            if (i > 0)
                builder.append(" ");
            builder.append(words[i]);
        }
        return builder.toString();
    }
}
