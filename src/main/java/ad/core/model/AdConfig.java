/*
 * Holds an ad configuration response as plain mutable data: AdConfig wraps one AdConfigModel,
 * which carries scalar settings, two UnitedEnable switch sets, lists of PriorityBean, PositionBean
 * and PlatformBean, a string map and a template. Each nested class is a getter/setter holder, and
 * many setters also call a static helper of their own class. Those helpers ignore their arguments
 * and return a fixed value or nothing, so every setter's only lasting effect is assigning its
 * field. All nested classes except PlatformBean are inner classes, so creating one needs an
 * enclosing AdConfig instance. The JSON conversion hook returns null for any input, so no object
 * is built from JSON here.
 */
package ad.core.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告配置
 *
 */
public class AdConfig extends BaseResponse {

    /**
     * No method of AdConfig assigns model, so getModel yields null on an instance that has only
     * been constructed and used through these methods.
     */
    private AdConfigModel model;

    public AdConfigModel getModel() {
        return model;
    }

    /**
     * Inner (non-static) class: each instance is bound to an enclosing AdConfig and is created as
     * outer.new AdConfigModel(), so it cannot be built from a static context without an AdConfig
     * at hand.
     */
    public class AdConfigModel {

        /**
         * Every int field here starts at 0 and every object field at null until its setter runs;
         * no setter validates, clamps or range-checks its argument, so any value, negative or zero
         * included, is stored as given.
         */
        private int adTurn;
        private int exAdTurn;
        private int turn;
        private int day;
        private String aid;
        private int off;
        private int adPopConfirm;
        private int appId;
        private String channel;
        private String activity_platform;
        private String platform_str;
        private int isForceWaterfall;
        private String ab_test_groups;
        private String csite;
        /**
         * Kept as a long and stored unchanged; nothing in the class converts it or compares it
         * with other fields.
         */
        private long register_time;
        private AdTemplate template;

        /**
         * Two independent UnitedEnable switch sets that share no state with each other; both are
         * null until set, so callers reading flags through getCsj_unEnable() or getTop_unEnable()
         * must handle a missing object.
         */
        private UnitedEnable csj_unEnable;
        private UnitedEnable top_unEnable;
        /**
         * Lists are stored by the reference passed to the setter, with no copy and no null check,
         * so later changes made through the caller's list show here and each getter hands out that
         * same list.
         */
        private List<PriorityBean> priority;
        private List<PositionBean> position;
        private List<PlatformBean> platform;
        /**
         * Held by reference like the lists above; a null or empty map is stored as is and nothing
         * here reads its keys.
         */
        private Map<String, String> dimension;

        public int getAdTurn() {
            return adTurn;
        }

        public void setAdTurn(int adTurn) {
            this.adTurn = adTurn;
            // The long returned by computeVersionStamp is discarded; the call neither reads nor
            // changes adTurn, so removing or reordering it would not alter what getAdTurn returns.
            computeVersionStamp("fmany", 0.026979804F);
        }

        public int getExAdTurn() {
            return exAdTurn;
        }

        public void setExAdTurn(int exAdTurn) {
            this.exAdTurn = exAdTurn;
            // Same pattern as the other setters: the helper's result is dropped and only the field
            // assignment matters.
            computeVersionStamp("vmkicrthth", 0.100203514F);
        }

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
            computeVersionStamp("lmblabgxl", 0.7552081F);
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
            computeVersionStamp("tvgrbmrmq", 0.18393946F);
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
            computeVersionStamp("smvgob", 0.2206465F);
        }

        public int getOff() {
            return off;
        }

        public void setOff(int off) {
            this.off = off;
            computeVersionStamp("rnbhmwkwne", 0.35623747F);
        }

        public int getAdPopConfirm() {
            return adPopConfirm;
        }

        public void setAdPopConfirm(int adPopConfirm) {
            this.adPopConfirm = adPopConfirm;
            computeVersionStamp("wcw", 0.54563195F);
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
            computeVersionStamp("trct", 0.25907147F);
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
            computeVersionStamp("jsbj", 0.96327746F);
        }

        public String getActivity_platform() {
            return activity_platform;
        }

        public void setActivity_platform(String activity_platform) {
            this.activity_platform = activity_platform;
            computeVersionStamp("ker", 0.033650696F);
        }

        public String getPlatform_str() {
            return platform_str;
        }

        public void setPlatform_str(String platform_str) {
            this.platform_str = platform_str;
            computeVersionStamp("smflqs", 0.5256237F);
        }

        public UnitedEnable getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(UnitedEnable csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            computeVersionStamp("hlufe", 0.5507063F);
        }

        public UnitedEnable getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(UnitedEnable top_unEnable) {
            this.top_unEnable = top_unEnable;
            computeVersionStamp("mtguppuw", 0.897582F);
        }

        public List<PriorityBean> getPriority() {
            return priority;
        }

        public void setPriority(List<PriorityBean> priority) {
            // The list is assigned before the helper call, but the helper touches no field, so the
            // order of the two statements has no observable effect.
            this.priority = priority;
            computeVersionStamp("yno", 0.03994018F);
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
            computeVersionStamp("cttxuroos", 0.98743165F);
        }

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        /**
         * Unlike most setters here, setPlatform, setCsite, setAb_test_groups and
         * setIsForceWaterfall assign without any helper call; their behaviour matches the others,
         * since the helpers change no state.
         */
        public void setPlatform(List<PlatformBean> platform) {
            this.platform = platform;
        }

        public String getCsite() {
            return csite;
        }

        public void setCsite(String csite) {
            this.csite = csite;
        }

        public String getAb_test_groups() {
            return ab_test_groups;
        }

        public void setAb_test_groups(String ab_test_groups) {
            this.ab_test_groups = ab_test_groups;
        }

        public long getRegister_time() {
            return register_time;
        }

        public void setRegister_time(long register_time) {
            // A long setter calls the same helper as the int and String setters; the helper's
            // parameters do not depend on the value being set.
            this.register_time = register_time;
            computeVersionStamp("njuvlliq", 0.53027344F);
        }

        public int getIsForceWaterfall() {
            return isForceWaterfall;
        }

        public void setIsForceWaterfall(int isForceWaterfall) {
            this.isForceWaterfall = isForceWaterfall;
        }

        public Map<String, String> getDimension() {
            return dimension;
        }

        public void setDimension(Map<String, String> dimension) {
            this.dimension = dimension;
            computeVersionStamp("kswlek", 0.7767926F);
        }

        public AdTemplate getTemplate() {
            return template;
        }

        public void setTemplate(AdTemplate template) {
            this.template = template;
            computeVersionStamp("jad", 0.04329133F);
        }

        /**
         * Ignores name and factor and returns the same constant on every call; being static, it
         * cannot see or update any model field, so its callers gain nothing from the return value
         * they drop.
         */
        public static long computeVersionStamp(String name, float factor) {
            return 408773803872928295L;
        }

    }

    /**
     * 公共开关
     */
    public class UnitedEnable {

        /**
         * The switches are stored as int rather than boolean; the class applies no mapping, so
         * which numbers mean on or off is decided by whatever reads these getters.
         */
        private int splashEnable;
        private int feedEnable;
        private int interactionfullEnable;
        private int rewardEnable;
        private int bannerEnable;
        /**
         * The only String among the switches; it is stored as given, null included.
         */
        private String splashBottomCode;
        private int fullscreenEnable;
        private int interactionEnable;

        /**
         * Takes no input and always returns the same string; every setter that calls it discards
         * that string.
         */
        public static String computeStatusCode() {
            return "yeptfkqj";
        }

        public int getSplashEnable() {
            return splashEnable;
        }

        public void setSplashEnable(int splashEnable) {
            this.splashEnable = splashEnable;
            computeStatusCode();
        }

        public int getFeedEnable() {
            return feedEnable;
        }

        public void setFeedEnable(int feedEnable) {
            this.feedEnable = feedEnable;
            // applyFlag has an empty body, so this call has no effect and the arguments passed are
            // never read.
            applyFlag(true, -5554157835056383138L, 0.7987383F);
        }

        public int getInteractionfullEnable() {
            return interactionfullEnable;
        }

        public void setInteractionfullEnable(int interactionfullEnable) {
            this.interactionfullEnable = interactionfullEnable;
            // scaleValue returns a fixed float whatever its arguments are, and the result is
            // dropped here.
            scaleValue(-450431994, false, 0.9066416F);
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public void setRewardEnable(int rewardEnable) {
            this.rewardEnable = rewardEnable;
            applyFlag(true, -7564144298749062267L, 0.8163013F);
        }

        public int getBannerEnable() {
            return bannerEnable;
        }

        public void setBannerEnable(int bannerEnable) {
            this.bannerEnable = bannerEnable;
            computeStatusCode();
        }

        public String getSplashBottomCode() {
            return splashBottomCode;
        }

        public void setSplashBottomCode(String splashBottomCode) {
            this.splashBottomCode = splashBottomCode;
            scaleValue(-1788889172, true, 0.43648845F);
        }

        public int getFullscreenEnable() {
            return fullscreenEnable;
        }

        public void setFullscreenEnable(int fullscreenEnable) {
            this.fullscreenEnable = fullscreenEnable;
            computeStatusCode();
        }

        public int getInteractionEnable() {
            return interactionEnable;
        }

        public void setInteractionEnable(int interactionEnable) {
            this.interactionEnable = interactionEnable;
            applyFlag(false, 3624356120580296803L, 0.06709325F);
        }

        /**
         * Empty static method; all three parameters are unused, so calls from setFeedEnable,
         * setRewardEnable and setInteractionEnable change nothing.
         */
        public static void applyFlag(boolean flag, long seed, float factor) {
        }

        /**
         * Returns the same float on every call regardless of value, flag or factor.
         */
        public static float scaleValue(int value, boolean flag, float factor) {
            return 0.7211967F;
        }
    }

    /**
     * 优先级
     */
    public class PriorityBean {

        /**
         * Plain int slots with default 0; nothing in the class orders, sums or compares them, so
         * any ranking they encode is interpreted elsewhere.
         */
        private int official;
        private int ks;
        private int csj;
        private int ow;
        private int type;
        private int to;
        private int dk;
        private int gdt;
        /**
         * The array is held by reference: the setter keeps the caller's array and the getter
         * returns it, so writes through either side are shared, and a null array is stored without
         * complaint.
         */
        private int[] newPriority;

        /**
         * describeRange, computePriorityIndex and computeThreshold each return a fixed value
         * independent of their arguments, and applyLabel does nothing; setters call them only as
         * statements.
         */
        public static String describeRange(double value, boolean flag) {
            return "saxpmtubkg";
        }

        public static int computePriorityIndex(long seed) {
            return 1226315299;
        }

        public static void applyLabel(String label) {
        }

        public static int computeThreshold(double value, float factor, boolean flag, String name) {
            return -598669977;
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
            applyLabel("wpcj");
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            applyLabel("wtwepmec");
        }

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
            // The int from computeThreshold is discarded, so csj is the only state this setter
            // changes.
            computeThreshold(0.251619415186516, 0.77796793F, false, "eooonbxo");
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            computeThreshold(0.21534727056378855, 0.81511307F, true, "xiskmfpn");
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
            applyLabel("losettuynt");
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
            // computePriorityIndex's fixed result is dropped; the seed argument plays no part in
            // it.
            computePriorityIndex(-94875772461417961L);
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
        }

        public int[] getNewPriority() {
            return newPriority;
        }

        public void setNewPriority(int[] newPriority) {
            this.newPriority = newPriority;
            computeThreshold(0.46508258819332005, 0.8181775F, false, "ava");
        }
    }

    /**
     * 广告位置
     */
    public class PositionBean {

        /**
         * String and int fields sit side by side with no code linking them; none is derived from
         * another, so each must be set on its own.
         */
        private int cache;
        private String ks;
        private int gdtRenderType;
        private String code;
        private String top_un;
        private String desc;
        private String csj;
        private int csjRenderType;
        private int type;
        private String csj_un;
        /**
         * Same name as AdConfigModel's csj_unEnable but a plain int rather than a UnitedEnable; no
         * code here keeps the two in step.
         */
        private int csj_unEnable;
        private String gdt;
        /**
         * A nested PriorityBean reference, null until set; because PriorityBean is an inner class,
         * the object assigned here belongs to some AdConfig instance.
         */
        private PriorityBean priority2020;
        private int top_unEnable;
        private int ksRenderType;
        private String dk;
        private int officialRenderType;
        private int owRenderType;
        private String official;
        private String ow;
        /**
         * Held by reference and null until set; getOriginalities returns the same object, so
         * changes through it are seen by every holder.
         */
        private Originalities originalities;
        private String boardName;
        private String boardToken;

        public String getBoardName() {
            return boardName;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
            buildPositionKey();
        }

        public String getBoardToken() {
            return boardToken;
        }

        public void setBoardToken(String boardToken) {
            this.boardToken = boardToken;
            buildPositionKey();
        }

        /**
         * Returns the same string on every call and reads no field; each setter that calls it
         * discards the result, so it does not build a key from the values stored.
         */
        public static String buildPositionKey() {
            return "hljrriuey";
        }

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
        }

        public String getKs() {
            return ks;
        }

        public void setKs(String ks) {
            this.ks = ks;
            buildPositionKey();
        }

        public int getGdtRenderType() {
            return gdtRenderType;
        }

        public void setGdtRenderType(int gdtRenderType) {
            this.gdtRenderType = gdtRenderType;
            buildPositionKey();
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            buildPositionKey();
        }

        public String getTop_un() {
            return top_un;
        }

        public void setTop_un(String top_un) {
            // setTop_un, setType, setGdt, setCache and setOw skip the helper call, with the same
            // effect as the setters that make it.
            this.top_un = top_un;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
            buildPositionKey();
        }

        public String getCsj() {
            return csj;
        }

        public void setCsj(String csj) {
            this.csj = csj;
            buildPositionKey();
        }

        public int getCsjRenderType() {
            return csjRenderType;
        }

        public void setCsjRenderType(int csjRenderType) {
            this.csjRenderType = csjRenderType;
            buildPositionKey();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCsj_un() {
            return csj_un;
        }

        public void setCsj_un(String csj_un) {
            this.csj_un = csj_un;
            buildPositionKey();
        }

        public int getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(int csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            buildPositionKey();
        }

        public String getGdt() {
            return gdt;
        }

        public void setGdt(String gdt) {
            this.gdt = gdt;
        }

        public PriorityBean getPriority2020() {
            return priority2020;
        }

        public void setPriority2020(PriorityBean priority2020) {
            this.priority2020 = priority2020;
            buildPositionKey();
        }

        public int getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(int top_unEnable) {
            this.top_unEnable = top_unEnable;
            buildPositionKey();
        }

        public int getKsRenderType() {
            return ksRenderType;
        }

        public void setKsRenderType(int ksRenderType) {
            this.ksRenderType = ksRenderType;
            buildPositionKey();
        }

        public String getDk() {
            return dk;
        }

        public void setDk(String dk) {
            this.dk = dk;
            buildPositionKey();
        }

        public int getOfficialRenderType() {
            return officialRenderType;
        }

        public void setOfficialRenderType(int officialRenderType) {
            this.officialRenderType = officialRenderType;
            buildPositionKey();
        }

        public int getOwRenderType() {
            return owRenderType;
        }

        public void setOwRenderType(int owRenderType) {
            this.owRenderType = owRenderType;
            buildPositionKey();
        }

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
            buildPositionKey();
        }

        public String getOw() {
            return ow;
        }

        public void setOw(String ow) {
            this.ow = ow;
        }

        public Originalities getOriginalities() {
            return originalities;
        }

        public void setOriginalities(Originalities originalities) {
            this.originalities = originalities;
            buildPositionKey();
        }
    }

    /**
     * Inner class of int fields, each with default 0; like the other nested holders it has no
     * constructor of its own and performs no checks.
     */
    public class Originalities {

        private int csj;
        private int dkStyle;
        private int dk;
        private int to;
        private int toStyle;
        private int ks;
        private int gdtStyle;
        private int owStyle;
        private int official;
        private int officialStyle;
        private int csjStyle;
        private int ow;
        private int ksStyle;
        private int gdt;

        /**
         * Returns a constant whatever weight and seed are; callers ignore the result.
         */
        public static long computeWeight(int weight, long seed) {
            return 3489853531867667502L;
        }

        /**
         * Empty body, so the stamp, count and ratio passed by the style setters are never used or
         * stored.
         */
        public static void recordChange(long stamp, int count, double ratio) {
        }

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
            computeWeight(1327123719, 5337845408813493291L);
        }

        public int getDkStyle() {
            return dkStyle;
        }

        public void setDkStyle(int dkStyle) {
            this.dkStyle = dkStyle;
            computeWeight(-1018757059, 6448810864691343225L);
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
            recordChange(6636185192837233167L, 1093841526, 0.4375224459546815);
        }

        public int getToStyle() {
            return toStyle;
        }

        public void setToStyle(int toStyle) {
            this.toStyle = toStyle;
            recordChange(-5862147759608859331L, 1523004246, 0.7586243617585241);
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            computeWeight(1883577293, -2402301907654943096L);
        }

        public int getGdtStyle() {
            return gdtStyle;
        }

        public void setGdtStyle(int gdtStyle) {
            this.gdtStyle = gdtStyle;
        }

        public int getOwStyle() {
            return owStyle;
        }

        public void setOwStyle(int owStyle) {
            this.owStyle = owStyle;
            recordChange(2650058987417126955L, -25464661, 0.5101665984768253);
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
            computeWeight(993329672, -9119053518333954278L);
        }

        public int getOfficialStyle() {
            return officialStyle;
        }

        public void setOfficialStyle(int officialStyle) {
            this.officialStyle = officialStyle;
            recordChange(6586834475970316344L, -486515877, 0.3979716646464495);
        }

        public int getCsjStyle() {
            return csjStyle;
        }

        public void setCsjStyle(int csjStyle) {
            this.csjStyle = csjStyle;
            recordChange(-5353106511444633047L, -659674131, 0.1255176180313069);
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
        }

        public int getKsStyle() {
            return ksStyle;
        }

        public void setKsStyle(int ksStyle) {
            this.ksStyle = ksStyle;
            recordChange(7441895195147369708L, 542790154, 0.34777255848461053);
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
            recordChange(-5071879917254010256L, 505294661, 0.986737172073097);
        }
    }

    /**
     * 广告平台
     */
    public static class PlatformBean {

        private String fullscreen;
        private String id;
        private int splashRenderType;
        private int bannerRenderType;
        private String splash;
        private String feed;
        private int fullscreenRenderType;
        private int feedRenderType;
        private String appKey;
        private String banner;
        private String interaction;
        private String channel;
        private String interactionfull;
        private String reward;
        private int interactionRenderType;
        private int interactionfullRenderType;
        private int rewardRenderType;

        /**
         * Empty static method; the ratio it receives is not kept.
         */
        public static void recordRatio(double ratio) {
        }

        /**
         * Returns a fixed float and reads no state.
         */
        public static float computeScore() {
            return 0.018600404F;
        }

        /**
         * Returns true for every input; the setters that call it ignore the boolean, so the field
         * is assigned whether or not it would pass.
         */
        public static boolean checkEnabled(String name, long seed, double ratio) {
            return true;
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
            recordRatio(0.47475259881391496);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
            computeScore();
        }

        public int getSplashRenderType() {
            return splashRenderType;
        }

        public void setSplashRenderType(int splashRenderType) {
            this.splashRenderType = splashRenderType;
            recordRatio(0.597494220892572);
        }

        public int getBannerRenderType() {
            return bannerRenderType;
        }

        public void setBannerRenderType(int bannerRenderType) {
            this.bannerRenderType = bannerRenderType;
        }

        public String getSplash() {
            return splash;
        }

        public void setSplash(String splash) {
            this.splash = splash;
            checkEnabled("kkuiuem", -1161867919371993932L, 0.12028109485775162);
        }

        public String getFeed() {
            return feed;
        }

        public void setFeed(String feed) {
            this.feed = feed;
            recordRatio(0.46553962266962023);
        }

        public int getFullscreenRenderType() {
            return fullscreenRenderType;
        }

        public void setFullscreenRenderType(int fullscreenRenderType) {
            this.fullscreenRenderType = fullscreenRenderType;
            recordRatio(0.19434078991359516);
        }

        public int getFeedRenderType() {
            return feedRenderType;
        }

        public void setFeedRenderType(int feedRenderType) {
            this.feedRenderType = feedRenderType;
            checkEnabled("vfnmgc", 7997490520630761290L, 0.7931038544058481);
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            computeScore();
        }

        public String getInteraction() {
            return interaction;
        }

        public void setInteraction(String interaction) {
            this.interaction = interaction;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getInteractionfull() {
            return interactionfull;
        }

        public void setInteractionfull(String interactionfull) {
            this.interactionfull = interactionfull;
            checkEnabled("gxtkopwatu", 9016160544717130120L, 0.12652671203441412);
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
            recordRatio(0.2910018477550542);
        }

        public int getInteractionRenderType() {
            return interactionRenderType;
        }

        public void setInteractionRenderType(int interactionRenderType) {
            this.interactionRenderType = interactionRenderType;
            computeScore();
        }

        public int getInteractionfullRenderType() {
            return interactionfullRenderType;
        }

        public void setInteractionfullRenderType(int interactionfullRenderType) {
            this.interactionfullRenderType = interactionfullRenderType;
            checkEnabled("jwfraa", 3520053591810536008L, 0.20964700642326795);
        }

        public int getRewardRenderType() {
            return rewardRenderType;
        }

        public void setRewardRenderType(int rewardRenderType) {
            this.rewardRenderType = rewardRenderType;
            recordRatio(0.6171779822063338);
        }
    }

    /**
     * Empty static method; none of its parameters is read.
     */
    public static void notifyStatus(int code, boolean enabled, String tag, String message) {
    }

    /**
     * Overrides the BaseResponse conversion hook but returns null whatever the JSONObject holds,
     * so a caller that relies on it gets no parsed object and must handle null.
     */
    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * Empty body; value, name and unit are unused.
     */
    public static void reportMetric(double value, String name, String unit) {
    }

    /**
     * Returns the same string for every combination of key, timestamp, count and seed.
     */
    public static String buildKey(String key, long timestamp, int count, long seed) {
        return "nlxjwlspj";
    }

    /**
     * Returns a constant double regardless of value, window and flag.
     */
    public static double scoreRatio(double value, long window, boolean flag) {
        return 0.33397706080686307;
    }

    /**
     * Always returns the same double; it has no inputs and reads no state.
     */
    public static double defaultRatio() {
        return 0.9820070707357831;
    }
}
