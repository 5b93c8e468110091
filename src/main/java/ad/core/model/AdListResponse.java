/*
 * Holds a parsed ad list reply made of a status code, a time value, a message and a list of ad
 * entries. Each entry is an inner QfqAdInfo carrying an image address, size, title, summary, type
 * and link. Both classes are plain holders with getters and setters and no checks, so any field
 * left unset keeps its Java default: zero for the ints and null for the strings and the list.
 */
package ad.core.model;

import java.io.Serializable;
import java.util.List;

public class AdListResponse {
    private int status;
    private int QTime;
    private String message;
    /**
     * Null until setModel is called, so callers reading getModel must allow for a null list as
     * well as an empty one.
     */
    private List<QfqAdInfo> model;

    public String getMessage() {
        return message;
    }

    public int getQTime() {
        return QTime;
    }

    public int getStatus() {
        return status;
    }

    public List<QfqAdInfo> getModel() {
        return model;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQTime(int QTime) {
        this.QTime = QTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setModel(List<QfqAdInfo> model) {
        this.model = model;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing AdListResponse
     * and needs one in order to be created with new.
     */
    public class QfqAdInfo implements Serializable{
        private String banner;//广告图片地址
        private int height;//高
        private int width;//宽
        private String title;//广告标题
        private String content;//广告简介
        private int type;
        private String url;//广告链接

        public String getBanner() {
            return banner;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
