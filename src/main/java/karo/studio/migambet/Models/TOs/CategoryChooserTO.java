/*
 * Holds one selectable category for a chooser list: its title, numeric id, start and end colours
 * as hex strings, and a clicked flag that starts false and changes only through its setter. The
 * static getDefaultDrawable maps a theme name to one of five background drawables and uses no
 * instance state.
 */
package karo.studio.migambet.Models.TOs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import karo.studio.migambet.R;

public class CategoryChooserTO {
    private String title;
    /**
     * These two fields are public and also have getters and setters, so direct writes and setters
     * change the same values.
     */
    public String startColorHex, endColorHex;
    private int category_id;
    /**
     * Selection state that the constructor leaves alone, so every new instance starts unselected.
     */
    private boolean clicked = false;

    /**
     * The colour strings are stored as given; nothing here parses or checks them as hex.
     */
    public CategoryChooserTO(String title, String startColorHex, String endColorHex , int category_id) {
        this.title = title;
        this.startColorHex = startColorHex;
        this.endColorHex = endColorHex;
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getStartColorHex() {
        return startColorHex;
    }

    public void setStartColorHex(String startColorHex) {
        this.startColorHex = startColorHex;
    }

    public String getEndColorHex() {
        return endColorHex;
    }

    public void setEndColorHex(String endColorHex) {
        this.endColorHex = endColorHex;
    }

    /**
     * Picks a background by exact, case-sensitive name match. Any other name, such as "Sunrise" or
     * a typo, gets the sunrise drawable. A null themeName throws, because equals is called on it.
     */
    public static Drawable getDefaultDrawable(Context context, String themeName) {
        if (themeName.equals("DayLight"))
            return context.getResources().getDrawable(R.drawable.category_chooser_recy_item_bg_default_day);
        if (themeName.equals("Twilight"))
            return context.getResources().getDrawable(R.drawable.category_chooser_recy_item_bg_default_twilight);
        if (themeName.equals("Midnight"))
            return context.getResources().getDrawable(R.drawable.category_chooser_recy_item_bg_default_midnight);
        // Aurora is the last named check, and the else branch covers every name none of the four
        // checks matched.
        if (themeName.equals("Aurora"))
            return context.getResources().getDrawable(R.drawable.category_chooser_recy_item_bg_default_aurora);
        else
            return context.getResources().getDrawable(R.drawable.category_chooser_recy_item_bg_default_sunrise);
    }

}
