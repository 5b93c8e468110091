/*
 * The same kind of reward entry as RewardAdItem, but without an icon: title, ad code, multiplier,
 * text, and reward amount with its unit. The constructor sets all six fields together, and the
 * setters replace them one at a time. The helper calls in the constructor and setters return fixed
 * values or do nothing, and leave every field unchanged.
 */
package ad.core.model;

public class SimpleRewardAdItem {
    private String adCode;
    /**
     * A plain int with no check, so zero or negative values are kept as given.
     */
    private int multipleCount;
    private String rewardCount;
    private String rewardUnit;
    private String text;
    private String title;

    /**
     * Argument order is title, adCode, multiple, text, rewardCount, unit. Five of these are
     * Strings, so swapping adjacent ones still compiles and silently stores them in the wrong
     * fields. multiple is stored in multipleCount and unit in rewardUnit.
     */
    public SimpleRewardAdItem(String title, String adCode, int multiple, String text, String rewardCount, String unit) {
        computeAdSeed(-759862786976972903L);
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multiple;
        this.text = text;
        resetAdState(-2487757595375281991L, false, 3811720138207294701L, "nudmql");
        this.rewardCount = rewardCount;
        this.rewardUnit = unit;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public int getMultipleCount() {
        return this.multipleCount;
    }

    public String getRewardCount() {
        return this.rewardCount;
    }

    public String getRewardUnit() {
        return this.rewardUnit;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        refreshAdIndex();
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        computeRewardSeed(-2985152201675308366L, 0.019889712F, 0.45958847F);
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public void setText(String text) {
        this.text = text;
        refreshAdIndex();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static int computeAdSeed(long seed) {
        return -1327734687;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void resetAdState(long ts, boolean flag, long seed, String code) {
    }
    public static int refreshAdIndex() {
        return -632513852;
    }

    public static long computeRewardSeed(long seed, float first, float second) {
        return 5944646640419348912L;
    }
}
