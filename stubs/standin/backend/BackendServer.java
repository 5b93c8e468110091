package standin.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend, which cannot be had: an HTTP server on loopback that answers
 * the paths the app calls, in the {status, msg, model, ext} envelope its parsers read. What the
 * calls change (members, tokens, coins, check-in days, the money box, bindings, reports) is kept
 * in memory, and every answer is computed from the request and that state.
 *
 * start() picks a free port and sets the one setting, the system property "qfq.backend", that
 * points the app's base URLs at it.
 */
public class BackendServer {

    /** One member of the app, known by the device it bound from. */
    public static class Member {
        public final String id;
        public final String token;
        public final String deviceKey;
        /** When the member registered, in ms; a run may set it to an earlier day. */
        public long registeredAt = System.currentTimeMillis();
        public boolean newMember = true;
        public int coin;
        public double cash;
        public int today;
        public String openId;
        public String nickname = "";
        public String avatarUrl = "";
        public String shareCode;
        public String boundShareCode;
        public String memberFlag;
        public boolean firstRewardTaken;
        public final List<String> checkinDays = new ArrayList<>();
        /** The coins of today's check-in, and the day they were last doubled. */
        public int checkinCoin;
        public String doubledOn;
        public long potStart;
        public int pot;

        Member(String id, String deviceKey) {
            this.id = id;
            this.token = "tk" + id;
            this.deviceKey = deviceKey;
        }
    }

    /** The days a device was counted risky, and when the last one was counted, in ms. */
    public static class RiskDays {
        public int days;
        public long updateTime;

        public RiskDays(int days, long updateTime) {
            this.days = days;
            this.updateTime = updateTime;
        }
    }

    /** One request as the server saw it. */
    public static class Call {
        public final String method;
        public final String path;
        public final JSONObject params;

        Call(String method, String path, JSONObject params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    public static final String PROPERTY = "qfq.backend";
    public static final int CHECKIN_COIN = 100;
    public static final int MONEY_BOX_SECONDS = 60;

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<String, Member> members = Collections.synchronizedMap(new HashMap<>());
    /** WeChat names by openid, as the code exchange learnt them. */
    private final Map<String, String> wechatNames = Collections.synchronizedMap(new HashMap<>());
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    /** The ad channel every ad kind uses: csj, gdt, ks, csj_un (GroMore), top_un (TopOn) or none. */
    public volatile String adChannel = "csj";
    /** 1 for a member the server has verified; 0 gets the review-mode tabs. */
    public volatile int turn = 1;
    public volatile boolean riskyDevice;
    public volatile String latestVersion = "";
    public volatile String latestApk = "";
    /** The timed notices, in the config's field names; an empty Url opens the game. */
    public final JSONArray notices = new JSONArray();
    /** The home's tabs, and the tabs of a member under review (turn 0). */
    public final JSONArray tabs = new JSONArray();
    public final JSONArray reviewTabs = new JSONArray();
    /** GroMore's splash fallback slot. */
    public volatile String splashBottomCode = "csj_un_splash_bottom";
    /** The newcomer gift: its coins, its video (2 full-screen, 3 or -1 none, else reward video) and its close button. */
    public volatile int firstReward = 200;
    public volatile int newcomerVideoType;
    public volatile boolean newcomerCloseButton;
    /** The coins of each day of a week of check-ins, and how many times more of them the video pays (1: doubled). */
    public final List<Integer> checkinCoins = new ArrayList<>(java.util.Arrays.asList(
            CHECKIN_COIN, 2 * CHECKIN_COIN, 3 * CHECKIN_COIN, 3 * CHECKIN_COIN, 3 * CHECKIN_COIN, 3 * CHECKIN_COIN, 3 * CHECKIN_COIN));
    public volatile int checkinMultiple = 1;
    /** The coins a money box round saves. */
    public volatile int moneyBoxCoins = 50;
    /** The withdrawal options. */
    public final JSONArray withdrawOptions = new JSONArray();
    /** The anti-brush check: on or off, and how many token checks it runs; the risk screen's days limit, and whether it shows. */
    public volatile boolean defenceBrush;
    public volatile int defenceBrushCheckTimes;
    public volatile int riskDaysLimit;
    public volatile boolean showExitNow;
    /** Each device's risk days, by its device_key; a run may give a device its days and time. */
    public final Map<String, RiskDays> riskDays = Collections.synchronizedMap(new HashMap<>());
    /** Whether the home may be captured (no FLAG_SECURE). */
    public volatile boolean screenCapture;
    /** Whether the latest version must be installed. */
    public volatile boolean mustUpdate;
    /** The page a share code's QR leads to, with the sharer's id and the game's alias. */
    public volatile String sharePage = "https://h5.service.example/share";
    /** When the app's JSON config expires, in ms; 0 leaves the app's own cache time. */
    public volatile long appConfigExpiresAt;
    /** Files the server hands out as they are, by path, such as a game's resource zip. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());
    /** The game's resource index; none lists nothing to update. */
    public volatile JSONObject gameIndex;
    /** A test may make the server answer every path with this status and message. */
    public volatile int failStatus;
    public volatile String failMessage = "";

    private BackendServer(HttpServer server) throws Exception {
        this.server = server;
        tabs.put(tab("QFQ_EGRET", "游戏", null)).put(tab("QFQ_MINE", "我的", null)).put(tab("QFQ_SETTING", "设置", null));
        reviewTabs.put(tab("QFQ_EGRET", "游戏", null)).put(tab("QFQ_SETTING", "设置", null));
        notices.put(new JSONObject().put("Title", "金币到账").put("Msg", "今日金币待领取").put("Icon", "").put("Url", "")
                .put("Action", "coin").put("Button", "去领取").put("Probability", 100));
    }

    /** Starts on a free loopback port and points the app at it. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            BackendServer backend = new BackendServer(http);
            http.createContext("/", backend::handle);
            http.start();
            System.setProperty(PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort());
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    /** The calls made to paths that end with the suffix. */
    public List<Call> callsTo(String suffix) {
        List<Call> out = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) {
                if (c.path.endsWith(suffix)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject params = new JSONObject();
        try {
            readQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JSONObject json = new JSONObject(text);
                    for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String k = it.next();
                        params.put(k, json.get(k));
                    }
                } else {
                    readQuery(text, params);
                }
            }
        } catch (Exception e) {
            reply(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        calls.add(new Call(exchange.getRequestMethod(), path, params));
        try {
            byte[] file = files.get(path);
            if (file != null) {
                reply(exchange, 200, "application/octet-stream", file);
                return;
            }
            if (path.endsWith("/home/share-code")) {
                reply(exchange, 200, "image/png", qrCode(sharePage + "?id=" + params.optString("id") + "&alias=" + params.optString("alias")));
                return;
            }
            JSONObject answer = failStatus != 0 ? envelope(failStatus, failMessage) : route(path, params);
            if (answer == null) {
                reply(exchange, 404, "application/json", envelope(404, "no such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject route(String path, JSONObject p) throws Exception {
        Member m = member(p);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/Home/GetCheckinSetting")) return checkinSetting(m);
        if (path.endsWith("/Home/Checkin")) return checkin(m, p);
        if (path.endsWith("/Charge/MultipleDo")) return multipleDo(m, p);
        if (path.endsWith("/Home/DoFirst")) return doFirst(m);
        if (path.endsWith("/Home/SetMemberFlag")) {
            if (m != null) m.memberFlag = p.optString("value");
            return ok(null, m);
        }
        if (path.endsWith("/Home/AbTest")) return ok(new JSONObject().put("testid", p.optInt("testid")).put("parameters", "{\"group\":\"" + (p.optInt("testid") % 2 == 0 ? "A" : "B") + "\"}"), m);
        if (path.endsWith("/Home/PullUpAppConfigConfig2")) return functionConfig();
        if (path.endsWith("/Home/GetAppJsonConfig")) return appJsonConfig();
        if (path.endsWith("/WeiXin/GetUserInfo")) return weixinUser(p);
        if (path.endsWith("/v1/getuser")) return ok(userInfo(m), m);
        if (path.endsWith("/v1/bindsharecode")) return bindShareCode(m, p);
        if (path.endsWith("/share/bindwechat")) return bindWechat(m, p);
        if (path.endsWith("/v1/OtherTabs")) return otherTabs(m);
        if (path.endsWith("/home/Recommend2Summary0602")) return ok(null, m);
        if (path.endsWith("/SavingPot/Detail")) return potDetail(m);
        if (path.endsWith("/SavingPot/Award")) return potAward(m);
        if (path.endsWith("/home/share-stat-data")) return shareStats(m);
        if (path.endsWith("/channel/screen-status")) return ok(new JSONObject().put("isScreen", screenCapture), m);
        if (path.endsWith("resource.json")) return gameInfo();
        if (path.endsWith("/Ads/List")) return adsList(p);
        if (path.contains("/sdk/")) {
            reports.add(new JSONObject().put("event", path).put("body", p));
            return ok(null, m);
        }
        switch (name) {
            case "Jbhuowa": return adConfig(p);
            case "CheckIsMatch": return ok(new JSONObject().put("isMatch", false), m);
            case "binduser": return bindUser(p);
            case "appupdate": return appUpdate(m, p.optString("_av"));
            case "withdrawlist": return ok(new JSONObject().put("list", withdrawOptions), m);
            case "blank": return ok(null, m);
            case "GetThreeDayNoInstallList": return ok(new JSONObject().put("list", new JSONArray()).put("awakenSeconds", 180), m);
            case "RiskDeviceCheck": return ok(new JSONObject().put("hasRisk", riskyDevice), m);
            case "DefenceBrushConfig": return ok(new JSONObject().put("isImplement", defenceBrush).put("checkTime", defenceBrushCheckTimes), m);
            case "DefenceBrushIsRisk": return ok(new JSONObject().put("isImplement", riskyDevice), m);
            case "RiskDeviceCollect": return ok(null, m);
            case "RiskDeviceDaysAdd": return riskDaysAdd(m, p.optString("device_key"));
            case "RiskDeviceDaysCheck": return riskDaysCheck(m, p.optString("device_key"));
            case "eventreport":
            case "Track":
                reports.add(new JSONObject().put("event", name).put("body", p));
                return ok(null, m);
            default: return null;
        }
    }

    // ---- members

    private Member member(JSONObject p) {
        String token = p.optString("_token");
        synchronized (members) {
            for (Member m : members.values()) {
                if (m.token.equals(token)) return m;
            }
            return members.get(deviceKey(p));
        }
    }

    /** The device a request comes from: its android id, else the device id the signing adds. */
    private static String deviceKey(JSONObject p) {
        String key = p.optString("androidId");
        if (key.isEmpty() && p.has("_pData")) {
            try {
                key = new JSONObject(new String(Base64.getMimeDecoder().decode(p.getString("_pData")), StandardCharsets.UTF_8))
                        .optString("androidId");
            } catch (Exception ignored) {
                key = "";
            }
        }
        return key.isEmpty() ? p.optString("_imei2") : key;
    }

    private JSONObject bindUser(JSONObject p) throws Exception {
        String key = deviceKey(p);
        if (key.isEmpty()) return envelope(1, "缺少设备信息");
        Member m;
        synchronized (members) {
            m = members.get(key);
            if (m == null) {
                m = new Member(String.valueOf(ids.incrementAndGet()), key);
                m.shareCode = "S" + m.id;
                members.put(key, m);
            } else {
                m.newMember = false;
            }
        }
        String openId = p.optString("id");
        if (!openId.isEmpty()) {
            m.openId = openId;
            if (m.nickname.isEmpty()) m.nickname = wechatNames.getOrDefault(openId, "");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(m.registeredAt));
        return ok(new JSONObject().put("id", m.id).put("isNewMember", m.newMember).put("newMember", m.newMember).put("time", time), m);
    }

    private JSONObject userInfo(Member m) throws Exception {
        if (m == null) return null;
        return new JSONObject().put("nickname", m.nickname).put("isNewMember", m.newMember).put("shareCode", m.boundShareCode == null ? "" : m.boundShareCode)
                .put("icon", m.avatarUrl).put("wechat", m.openId != null && !m.nickname.isEmpty() ? 1 : 0);
    }

    private JSONObject bindShareCode(Member m, JSONObject p) throws Exception {
        if (m == null) return envelope(1, "未登录");
        String code = p.optString("shareCode");
        if (m.boundShareCode != null) return withExt(envelope(1, "已绑定邀请码"), m);
        if (code.isEmpty() || (m.shareCode != null && m.shareCode.equalsIgnoreCase(code))) return withExt(envelope(1, "邀请码无效"), m);
        m.boundShareCode = code;
        return ok(null, m);
    }

    private JSONObject bindWechat(Member m, JSONObject p) throws Exception {
        if (m == null) return envelope(1, "未登录");
        String openId = p.optString("openId");
        synchronized (members) {
            for (Member other : members.values()) {
                if (other != m && openId.equals(other.openId) && !other.nickname.isEmpty()) {
                    return withExt(envelope(1, "该微信号已绑定，无需重复绑定"), m);
                }
            }
        }
        if (openId.equals(m.openId) && !m.nickname.isEmpty()) return withExt(envelope(1, "该微信号已绑定，无需重复绑定"), m);
        m.openId = openId;
        m.nickname = p.optString("nickname");
        m.avatarUrl = p.optString("headImgUrl");
        return ok(null, m);
    }

    private JSONObject weixinUser(JSONObject p) throws Exception {
        String code = p.optString("code");
        if (code.isEmpty()) return envelope(1, "缺少code");
        String openId = "o" + Integer.toHexString(code.hashCode());
        wechatNames.put(openId, "微信用户" + openId.substring(1, 5));
        return ok(new JSONObject().put("openid", openId).put("unionid", "u" + openId).put("nickname", wechatNames.get(openId))
                .put("sex", 1).put("province", "Guangdong").put("city", "Shenzhen").put("headimgurl", "")
                .put("country", "CN").put("language", "zh_CN"), null);
    }

    // ---- ads and templates

    private static final String[] KINDS = {"splash", "reward", "feed", "banner", "interaction", "fullscreen", "interactionfull"};

    private JSONObject adConfig(JSONObject p) throws Exception {
        JSONArray platform = new JSONArray();
        List<String> channels = new ArrayList<>(java.util.Arrays.asList("csj", "gdt", "ks", "official"));
        if (adChannel.equals("csj_un")) channels.add("csj_un");
        if (adChannel.equals("top_un")) {
            channels.add("top_un");
            channels.add("backup");
        }
        for (String ch : channels) {
            JSONObject e = new JSONObject().put("channel", ch).put("id", ch + "_app").put("appKey", ch + "_key");
            for (String kind : KINDS) e.put(kind, ch + "_" + kind).put(kind + "RenderType", 1);
            platform.put(e);
        }
        JSONArray priority = new JSONArray();
        for (int type = 0; type <= 12; type++) {
            JSONObject weights = new JSONObject().put("type", type);
            if (adChannel.equals("none")) {
                // Every channel left out: no ad for any kind.
                for (String ch : new String[]{"csj", "gdt", "dk", "official", "to", "ks", "ow"}) weights.put(ch, -1);
            } else {
                weights.put(adChannel.equals("csj_un") || adChannel.equals("top_un") ? "csj" : adChannel, 1);
            }
            priority.put(weights);
        }
        JSONObject enabled = new JSONObject().put("splashBottomCode", splashBottomCode);
        for (String kind : KINDS) enabled.put(kind + "Enable", 1);
        // A device not yet bound registers now.
        Member m = member(p);
        long registeredAt = m == null ? System.currentTimeMillis() : m.registeredAt;
        JSONObject model = new JSONObject()
                .put("turn", turn).put("adTurn", turn).put("exAdTurn", turn).put("off", 0).put("adPopConfirm", 0)
                .put("appId", 367).put("channel", p.optString("_ch")).put("platform", platform).put("priority", priority)
                .put("position", new JSONArray()).put("template", template()).put("register_time", registeredAt)
                .put("day", daysSince(registeredAt) + 1).put("platform_str", adChannel);
        if (adChannel.equals("csj_un")) model.put("csj_unEnable", enabled);
        if (adChannel.equals("top_un")) model.put("top_unEnable", enabled);
        return ok(model, m);
    }

    private JSONObject tab(String name, String title, String url) throws Exception {
        JSONObject t = new JSONObject().put("name", name).put("title", title)
                .put("normalColor", "#FF666666").put("selectedColor", "#FFEE4235");
        if (url != null) t.put("url", url);
        return t;
    }

    private JSONObject template() throws Exception {
        return new JSONObject().put("weChatAppID", "wx_standin_app")
                .put("bottomNavigationList", new JSONObject().put("defaultIndex", 0).put("list", tabs))
                .put("verifyBottomNavigationList", new JSONObject().put("defaultIndex", 0).put("list", reviewTabs))
                .put("masterControl", new JSONObject().put("isManualAdOpen", true).put("installActiveMin", 0).put("freezeExAdMin", 30))
                .put("riskIndicator", new JSONObject().put("limit", riskDaysLimit).put("showExitNow", showExitNow));
    }

    private JSONObject adsList(JSONObject p) throws Exception {
        String html = "<html><body><p>" + p.optString("codeId") + "</p><script>QFQAd.onAdShow();</script></body></html>";
        String content = Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
        return ok(new JSONObject().put("adsList", new JSONArray().put(new JSONObject().put("content", content))), null);
    }

    // ---- risk days

    /** Counts one day for the device, at most once a day, and stamps it. */
    private JSONObject riskDaysAdd(Member m, String device) throws Exception {
        RiskDays d = riskDays.computeIfAbsent(device, k -> new RiskDays(0, 0));
        synchronized (d) {
            if (daysSince(d.updateTime) != 0) {
                d.days++;
                d.updateTime = System.currentTimeMillis();
            }
        }
        return riskDaysCheck(m, device);
    }

    private JSONObject riskDaysCheck(Member m, String device) throws Exception {
        RiskDays d = riskDays.getOrDefault(device, new RiskDays(0, 0));
        synchronized (d) {
            return ok(new JSONObject().put("days", d.days).put("updateTime", d.updateTime), m);
        }
    }

    // ---- rewards

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The day of the week of check-ins that today is for the member, 1 to 7. */
    private static int checkinDay(Member m) {
        int days = m == null ? 0 : m.checkinDays.size();
        boolean done = m != null && m.checkinDays.contains(today());
        return (done ? days - 1 : days) % 7 + 1;
    }

    private JSONObject checkinSetting(Member m) throws Exception {
        boolean done = m != null && m.checkinDays.contains(today());
        JSONObject model = new JSONObject().put("ischeckin", true).put("checkinIsOpen", !done)
                .put("firstStatus", m != null && m.newMember && !m.firstRewardTaken ? 1 : 0).put("firstReward", firstReward)
                .put("npVideoType", newcomerVideoType).put("isNpCloseBtn", newcomerCloseButton)
                .put("checkinRemain", done ? 0 : 1).put("checkinTimes", m == null ? 0 : m.checkinDays.size())
                .put("checkinKeepDays", checkinDay(m)).put("checkinCountdown", 0)
                .put("checkinCoinList", new JSONArray(checkinCoins))
                .put("isAutoEjectWindow", !done).put("countdown", 3).put("npCountdown", 3);
        return ok(model, m);
    }

    private JSONObject checkin(Member m, JSONObject p) throws Exception {
        if (m == null) return envelope(1, "未登录");
        if (m.checkinDays.contains(today())) return withExt(envelope(1, "今天已经签到过了"), m);
        int coin = checkinCoins.get(checkinDay(m) - 1);
        m.checkinDays.add(today());
        m.checkinCoin = coin;
        m.coin += coin;
        m.today += coin;
        return ok(new JSONObject().put("coin", coin).put("mutiple", new JSONObject().put("mutiple", checkinMultiple).put("key", "double_" + m.id + "_" + today())), m);
    }

    /** The video multiplies the coins of today's check-in, once. */
    private JSONObject multipleDo(Member m, JSONObject p) throws Exception {
        if (m == null) return envelope(1, "未登录");
        String code = p.optString("code");
        String expected = "double_" + m.id + "_" + today();
        if (!code.equals(expected) || !m.checkinDays.contains(today())) return withExt(envelope(1, "翻倍已失效"), m);
        if (today().equals(m.doubledOn)) return withExt(envelope(1, "已翻倍"), m);
        m.doubledOn = today();
        int coin = m.checkinCoin * checkinMultiple;
        m.coin += coin;
        m.today += coin;
        return ok(new JSONObject().put("coin", coin), m);
    }

    private JSONObject doFirst(Member m) throws Exception {
        if (m == null) return envelope(1, "未登录");
        if (m.firstRewardTaken) return withExt(envelope(1, "新人奖励已领取"), m);
        m.firstRewardTaken = true;
        m.coin += firstReward;
        m.today += firstReward;
        return ok(new JSONObject().put("coin", firstReward), m);
    }

    /** A round of the money box saves its coins from its start. */
    private JSONObject potDetail(Member m) throws Exception {
        if (m == null) return envelope(1, "未登录");
        if (m.potStart == 0) {
            m.potStart = System.currentTimeMillis();
            m.pot = moneyBoxCoins;
        }
        long left = MONEY_BOX_SECONDS - (System.currentTimeMillis() - m.potStart) / 1000;
        return ok(new JSONObject().put("countDownTime", Math.max(0, left)).put("isCanAward", left <= 0).put("savingPot", m.pot), m);
    }

    private JSONObject potAward(Member m) throws Exception {
        if (m == null) return envelope(1, "未登录");
        long left = m.potStart == 0 ? MONEY_BOX_SECONDS : MONEY_BOX_SECONDS - (System.currentTimeMillis() - m.potStart) / 1000;
        if (left > 0) return ok(new JSONObject().put("result", false), m);
        int saved = m.pot;
        m.coin += saved;
        m.today += saved;
        m.potStart = System.currentTimeMillis();
        m.pot = moneyBoxCoins;
        return ok(new JSONObject().put("result", true).put("coin", saved), m);
    }

    /** The asking member's invitees: those who bound the member's share code, and those of them who checked in. */
    private JSONObject shareStats(Member m) throws Exception {
        if (m == null) return envelope(1, "未登录");
        int registered = 0, activated = 0;
        synchronized (members) {
            for (Member invitee : members.values()) {
                if (m.shareCode.equalsIgnoreCase(String.valueOf(invitee.boundShareCode))) {
                    registered++;
                    if (!invitee.checkinDays.isEmpty()) activated++;
                }
            }
        }
        return ok(new JSONObject().put("registerCount", registered).put("activateCount", activated), m);
    }

    /** A QR code of the text, black on white, as a PNG. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Whole days from the day of the time to today. */
    private static long daysSince(long time) {
        return ChronoUnit.DAYS.between(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
    }

    private JSONObject otherTabs(Member m) throws Exception {
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("id", 1).put("title", "每日签到").put("desc", "签到领金币").put("icon", "").put("action", 6)
                        .put("actionSetting", new JSONObject().put("url", "https://h5.service.example/page/checkin").put("name", "签到")));
        return ok(new JSONObject().put("tabs", new JSONObject().put("usercenter", rows)), m);
    }

    // ---- configs and the rest

    private JSONObject functionConfig() throws Exception {
        return ok(new JSONObject().put("wechartLoginWin", false).put("tabClickInterval", 0).put("userLabelAnchor", "")
                .put("splash2Time", 30).put("onSwitch", false).put("pullUpNumber", 10), null);
    }

    private JSONObject appJsonConfig() throws Exception {
        JSONObject notify = new JSONObject().put("OnOff", true).put("Interval", 30).put("Count", 3).put("OldUserOn", true)
                .put("NeedSplash", false).put("BackgroundClose", false).put("NotifyList", notices);
        JSONObject config = new JSONObject().put("withdraw", new JSONObject().put("minCash", 0.3)).put("NotifyConfig", notify);
        return ok(appConfigExpiresAt == 0 ? config : config.put("expiredAt", appConfigExpiresAt), null);
    }

    /** Hands out the latest apk only to an app whose version is older. */
    private JSONObject appUpdate(Member m, String appVersion) throws Exception {
        if (latestApk.isEmpty() || compareVersions(latestVersion, appVersion) <= 0) return ok(new JSONObject().put("must", 0).put("version", latestVersion).put("ignore", 0), m);
        return ok(new JSONObject().put("must", mustUpdate ? 1 : 0).put("version", latestVersion).put("content", "新版本 " + latestVersion)
                .put("apk", latestApk).put("ignore", 0), m);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    /** The address the app reaches this server at, for URLs the server hands out. */
    public String baseUrl() {
        return System.getProperty(PROPERTY);
    }

    private JSONObject gameInfo() throws Exception {
        if (gameIndex != null) return gameIndex;
        return new JSONObject().put("gameVersion", "1").put("isForceUpdate", false).put("scriptChecksums", new JSONArray());
    }

    private JSONObject ok(JSONObject model, Member m) throws Exception {
        JSONObject o = withExt(envelope(0, "ok"), m);
        if (model != null) o.put("model", model);
        return o;
    }

    /** The member's coins and token in the envelope's ext, as every answer to a member carries them. */
    private static JSONObject withExt(JSONObject o, Member m) throws Exception {
        if (m != null) {
            o.put("ext", new JSONObject().put("coin", m.coin).put("cash", m.coin / 10000.0).put("today", m.today)
                    .put("token", m.token).put("uid", m.id).put("ts", String.valueOf(System.currentTimeMillis())));
        }
        return o;
    }

    /** An answer with no member: the envelope's fields are all there, ext empty. */
    private static JSONObject envelope(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).put("ext", new JSONObject());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readQuery(String query, JSONObject into) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
