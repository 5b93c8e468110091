package vendor.pdd.ad.feed.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the PDD ad SDK's PddNativeAd: the texts of a self-rendered ad; shows and clicks are counted. */
public class PddNativeAd {
    public int shows;
    public int clicks;

    public static class Info {
        public String getTitle() {
            return "广告标题";
        }

        public String getDescription() {
            return "广告描述";
        }

        public String getActionText() {
            return "查看详情";
        }

        public String getIconUrl() {
            return null;
        }

        public String getSource() {
            return "pdd";
        }

        /** 2.9.1 is one large image. */
        public String getTemplateId() {
            return "2.9.1";
        }

        public List<String> getImageList() {
            List<String> list = new ArrayList<>();
            list.add("standin://ad/image");
            return list;
        }
    }

    public Info getAdInfo() {
        return new Info();
    }

    public void reportShow() {
        shows++;
    }

    public void reportClick(int x, int y) {
        clicks++;
    }

    public void handleClick() {
    }
}
