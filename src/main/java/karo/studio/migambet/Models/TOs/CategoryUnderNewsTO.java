package karo.studio.migambet.Models.TOs;

/**
 * A category chip under an article or a category header; only the id is kept, the rest is read
 * from the store when the chip is bound.
 */
public class CategoryUnderNewsTO {
    private int category_id;

    public CategoryUnderNewsTO(int category_id) {
        this.category_id = category_id;
    }

    public int getCategory_id() {
        return category_id;
    }
}
