/*
 * ObjectBox entity for one category choice with a followed flag; ints start at 0, the boolean at
 * false and strings empty.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CategoryChooser {
    @Id
    public long id;

    public int category_id = 0;
    public int subCategory_id = 0;
    public String text = "";
    public String imageUrl = "";
    public String startColorHex = "";
    public String endColorHex = "";
    public boolean followed = false;

}
