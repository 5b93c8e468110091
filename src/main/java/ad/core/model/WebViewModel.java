package ad.core.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * How an in-app web page is shown: its url and title, orientation and toolbar options.
 */
public class WebViewModel implements Serializable {

    private String title;
    private String url;
    private int orientation;
    private boolean hasRefresh;
    private boolean hasBack;
    private boolean hasClose;
    private boolean hasInterceptBackBtn;
    private int toolbarStatus;
    private String statusBarColor;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The page's settings in the form that the web pages read from ext_webView_pageconfig. */
    public String toPageConfig() {
        try {
            return new JSONObject()
                    .put("toolbar", new JSONObject().put("title", title).put("toolbarStatus", toolbarStatus))
                    .put("statusbar", new JSONObject().put("statusbarColor", statusBarColor))
                    .put("buttonInfo", new JSONObject().put("hasBack", hasBack).put("hasClose", hasClose)
                            .put("hasInterceptBackBtn", hasInterceptBackBtn).put("hasRefresh", hasRefresh))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Builder {
        private final WebViewModel model = new WebViewModel();

        public Builder title(String title) {
            model.title = title;
            return this;
        }

        public Builder url(String url) {
            model.url = url;
            return this;
        }

        public Builder orientation(int orientation) {
            model.orientation = orientation;
            return this;
        }

        public Builder hasRefresh(boolean hasRefresh) {
            model.hasRefresh = hasRefresh;
            return this;
        }

        public Builder hasBack(boolean hasBack) {
            model.hasBack = hasBack;
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            model.hasClose = hasClose;
            return this;
        }

        public Builder hasInterceptBackBtn(boolean hasInterceptBackBtn) {
            model.hasInterceptBackBtn = hasInterceptBackBtn;
            return this;
        }

        public Builder toolbarStatus(int toolbarStatus) {
            model.toolbarStatus = toolbarStatus;
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            model.statusBarColor = statusBarColor;
            return this;
        }

        public WebViewModel build() {
            return model;
        }
    }
}
