/*
 * A simple mutable pair of a title and a description, built empty or with both values and changed
 * through setters.
 */
package app.checkin.model;

public class TitledText {

    private String title;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitledText(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public TitledText() {
    }
}
