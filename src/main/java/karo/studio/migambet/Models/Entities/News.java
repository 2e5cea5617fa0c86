/*
 * ObjectBox-persisted record of one news item: body, title, source, categories, share link,
 * description, image and type, plus image and bookmark flags.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class News {

    /**
     * ObjectBox assigns this key on the first put while it is still 0, separately from news_id.
     */
    @Id
    public long id;
    public long news_id = 0;
    public String news = "";
    public String title = "";
    public String source = "";
    public String categories = "";
    public String share_url = "";
    public String description = "";
    public String image = "";
    public String news_type = "";
    public boolean isImage = false;
    public boolean bookmark = false;

}
