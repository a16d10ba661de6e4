/*
 * Holds one notice for Notice_adapter, which reads the title and description for each row; both
 * are set once by the constructor.
 */
package app.attendance.abc.com.attendance1.model;

/**
 * One HR notice on the dashboard: a title and its description.
 */
public class Notice_getter_setter {
    private String title, description;

    public Notice_getter_setter(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
