package karo.studio.migambet.Models.TOs;

/**
 * A category row of the category sheet: its title, icon url, id and parent id (0 for top-level).
 */
public class CategoryTO {
    private String title;
    private String icon;
    private int category_id;
    private int subcategory_id;

    public CategoryTO(String title, String icon, int category_id, int subcategory_id) {
        this.title = title;
        this.icon = icon;
        this.category_id = category_id;
        this.subcategory_id = subcategory_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getSubcategory_id() {
        return subcategory_id;
    }
}
