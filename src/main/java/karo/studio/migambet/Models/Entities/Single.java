/*
 * ObjectBox-persisted record holding category ids, a news URL, news text and an update flag, each
 * defaulting to empty or false.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Single {

    @Id
    public long id;
    public String category_ids = "";
    public String news_url = "";
    public String news = "";
    public boolean news_update = false;

}
