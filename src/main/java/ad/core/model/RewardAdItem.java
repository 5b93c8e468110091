/*
 * Value object for one reward ad entry: icon, title, ad code, multiplier, display text, and the
 * reward amount with its unit. The constructor sets all seven fields at once, and each setter
 * replaces one of them. rewardCount is kept as a string, so any arithmetic on it means parsing by
 * the caller. The helper calls return fixed values and do not alter any field.
 */
package ad.core.model;

public class RewardAdItem {
    private String adCode;
    private String iconUrl;
    private int multipleCount;
    private String rewardCount;
    private String rewardUnit;
    private String text;
    private String title;

    /**
     * The argument order differs from the field order: iconUrl comes first, and multipleCount sits
     * between adCode and text. Swapping two adjacent String arguments still compiles but stores
     * each value in the wrong field.
     */
    public RewardAdItem(String iconUrl, String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        checkFieldChanged("pgggfgq", 0.17215700630179698);
        this.iconUrl = iconUrl;
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        checkFieldChanged("ybsrwcbkd", 0.5497516004327051);
        this.text = text;
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
        checkFieldChanged("sxtb", 0.0038360528752845457);
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * No range check is applied, so zero or negative multipliers come back exactly as stored.
     */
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
        checkFieldChanged("sgmhhdf", 0.10445902615271463);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        checkFieldChanged("upyweud", 0.5980150571118326);
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        computeRewardHash(0.9116866265207981);
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        checkFieldChanged("sonkr", 0.48256977395538825);
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        checkFieldChanged("oqm", 0.884998174282425);
    }

    public void setText(String text) {
        this.text = text;
        computeRewardHash(0.2815812494504052);
    }

    public void setTitle(String title) {
        this.title = title;
        computeRewardHash(0.42470520230703);
    }

    /**
     * Ignores both arguments and always returns false.
     */
    public static boolean checkFieldChanged(String s, double v) {
        return false;
    }

    public static long computeRewardHash(double v) {
        return 3836856574320758998L;
    }
}
