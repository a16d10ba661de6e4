/*
 * Immutable holder for one feed entry's title, link, publication date and description, each set
 * once in the constructor.
 */
package app.attendance.abc.com.attendance1.model;

public class RssItem {
    private final String title;
    private final String description;
    private final String posted_date;
    private final String link;

    /**
     * Argument order is title, link, date, description, which differs from the field order; all
     * are String, so a swap still compiles.
     */
    public RssItem(String postTitle, String Postlink, String postPubDate, String postDescription) {
        this.title = postTitle;
        this.description = postDescription;
        this.posted_date = postPubDate;
        this.link = Postlink;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public String getLink() {
        return link;
    }

}
