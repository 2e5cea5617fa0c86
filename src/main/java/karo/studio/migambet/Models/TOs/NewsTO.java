/*
 * Plain value holder for one list row. Each constructor fills only the fields its row kind uses,
 * and every other field keeps its default of 0 or the empty string. The long constructor chains to
 * the five-argument one, then sets the id, description and source. image_url is the only field
 * that can change after construction, through its setter.
 */
package karo.studio.migambet.Models.TOs;

/**
 * One row of a news list. news_type picks the row kind ("update", "ad", "feed" or a header such as
 * "SourceNews", "BookMarks", "specified"); isImage is the text "true" or "false". No string is null.
 */
public class NewsTO {
    private long news_id = 0;
    private String title = "";
    private String news = "";
    private String description = "";
    private String source = "";
    private String news_type = "";
    private String news_link = "";
    private String isImage = "";
    private String image_url = "";

    public NewsTO(String news_type) {
        this.news_type = news_type;
    }

    /**
     * Sets only the type and the source, leaving the title, body and link empty.
     */
    public NewsTO(String news_type, String source) {
        this.news_type = news_type;
        this.source = source;
    }

    public NewsTO(String title, String news, String news_link, String news_type, String isImage) {
        this.title = title;
        this.news = news;
        this.news_link = news_link;
        this.news_type = news_type;
        this.isImage = isImage;
    }

    /**
     * Hands the shared fields to the five-argument constructor first, so the three assignments
     * after it are the only fields this form adds.
     */
    public NewsTO(long news_id, String title, String news, String description, String source, String news_type, String news_link, String isImage) {
        this(title, news, news_link, news_type, isImage);
        this.news_id = news_id;
        this.description = description;
        this.source = source;
    }

    public long getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNews() {
        return news;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_link() {
        return news_link;
    }

    public String isImage() {
        return isImage;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
