/*
 * ObjectBox entity holding one news item's fields; every field except id starts as 0 or an empty
 * string, so unset values are not stored as null.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Bookmark {
    @Id
    public long id;
    public long news_id = 0;
    public String image = "";
    public String isImage = "";
    public String title = "";
    public String news = "";
    public String source = "";
    public String share_url = "";
    public String description = "";
    public String categories = "";
}
