/*
 * Builds and sends analytics events for one ad placement, combining the slot config, the ad config
 * and an EventReport that subclasses must assign to report before any event is sent. reportEvent
 * routes by event name: clicks also send a deferred "adOriginalClick" event, "onAdShow" carries
 * the request id, "OnAdRequest" is dropped, and everything else goes out with the type as its
 * parameter. Each event also carries the seconds elapsed since the report's begin time. When
 * constructed for a lock activity it also creates a LoadingManager bridge, and startTimeout fires
 * that bridge's onTimeout ten seconds later on the main thread.
 */
package ad.mediation.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.ad.reward.SensorsTracker;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;
import app.loading.LoadingManager;
import org.json.JSONObject;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;

public class AdReportBase {

    public AdSlotConfig slot;
    public AdInfo3 adConfig;
    /**
     * Held weakly so this object does not keep the activity alive; getActivity can therefore
     * return null once it is collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Static, so every instance shares one main-looper handler, created lazily by the first
     * startTimeout call that has a bridge.
     */
    public static Handler mainHandler;
    /**
     * Non-null only when an instance was built with isLockActivity true; startTimeout does nothing
     * without it.
     */
    public LoadingManager.AdBridge adBridge;
    /**
     * Fallback request id, generated on first need in resolveRequestId and then reused for this
     * instance's lifetime.
     */
    public String uuid;
    /**
     * Template for all events; reportEvent and getElapsedSeconds read it, so a subclass must
     * assign it in its constructor.
     */
    public EventReport report;
    public String scene;

    public AdReportBase(AdSlotConfig slot, AdInfo3 adConfig, Activity activity, boolean isLockActivity) {
        this.slot = slot;
        mark(8249913934887564849L);

        activityRef = new WeakReference<>(activity);
        this.adConfig = adConfig;
        // adBridge is still null at this point of construction, so in practice only isLockActivity
        // decides whether a bridge is made.
        if (isLockActivity && adBridge == null) {
            mark(7120807297207490764L);

            adBridge = LoadingManager.getFactory().createBridge(activityRef.get());
        }
    }

    public AdInfo3 getAdConfig() {
        return adConfig;
    }

    public AdReportBase(AdSlotConfig slot, AdInfo3 adConfig, String scene, Activity activity, boolean isLockActivity) {
        // Runs the full setup of the other constructor first, then records the scene, which
        // getScene returns and nothing here reads.
        this(slot, adConfig, activity, isLockActivity);
        mark(5330418473610044789L);

        this.scene = scene;
    }

    public Activity getActivity() {
        if (activityRef != null) {
            mark(426727140054409842L);

            return activityRef.get();
        }
        mark(-7401112915429493028L);
        return null;
    }

    public void reportEvent(String platform, String event, String type, String requestId) {
        // With no report assigned, every event is silently discarded.
        if (report != null) {
            mark(-4714746322555537362L);

            if (!DeviceInfo.isBlank(event)){
                if (event.equals("onAdVideoBarClick") || event.equals("onAdClicked")) {
                    mark(-1173827770131145858L);
                    // The event is built on report.clone() rather than on report itself; click
                    // events send "true" as the parameter instead of the type argument.
                    report.clone().actionId(slot.getActionId()).taskId(slot.getTaskId())
                            .className(platform).methodName(event).paramValue("true")
                            .loadSecond(getElapsedSeconds()).source(adConfig.getSource())
                            .report();
                    mark(344201501841438268L);
                    marker(294698425);

                    // 原生点击埋点
                    try {
                        JSONObject props = new JSONObject();
                        marker(840462627);

                        // Request id, platform, code id and ecpm come from the report template,
                        // not from the requestId argument, so the click properties reflect
                        // whatever the report held at click time.
                        props.put("request_id", report.getRequestId());
                        props.put("ad_platform", report.getPlatform());
                        props.put("ad_id", report.getCodeId());
                        props.put("ad_type", DeviceInfo.getAdTypeDesc(report.getType()));
                        mark(3590597199757265519L);
                        props.put("ad_code", slot.getAdCode());
                        props.put("ad_bidding_ecpm", report.getEcpm());
                        props.put("source", adConfig.getSource());

                        SensorsTracker.trackEventDeferred("adOriginalClick", props);
                    } catch (Exception e) {
                        // A failure while building the properties skips only the deferred click
                        // event; the click report above has already been sent.
                        mark(1778534809649424553L);
                    }
                    // Returning here keeps a click from also being sent by the general path below.
                    return;
                }
                mark(4676234652098046482L);
                if (event.equals("onAdShow")) {
                    marker(1373944456);
                    report.clone().actionId(slot.getActionId()).taskId(slot.getTaskId())
                            .className(platform).methodName(event).requestId(requestId)
                            .loadSecond(getElapsedSeconds()).source(adConfig.getSource())
                            .report();
                    mark(5140087734747960695L);

                    return;
                }
            }
            gate(0.24399682046529614, 0.98073006f);

            // Matched case-sensitively, so only exactly "OnAdRequest" is suppressed.
            if (event.equals("OnAdRequest")) {
                return;
            }
            marker(-412567293);
            report.clone().actionId(slot.getActionId()).taskId(slot.getTaskId())
                    .className(platform).methodName(event).paramValue(type)
                    .loadSecond(getElapsedSeconds()).source(adConfig.getSource())
                    .report();
            marker(-2014908325);

        }
        marker(-1930555720);
    }

    public String getScene() {
        return scene;
    }

    public void reportSimple(String platform, String event, String param) {
        reportEvent(platform, event, param, null);
        mark(3116310890988710739L);

    }

    /**
     * Whole seconds between the report's begin time and now on the uptime clock, e.g. begin 5000
     * ms, now 17500 ms gives 12500 / 1000 = 12. The fraction is truncated, and a begin time of
     * zero or less yields 0.
     */
    public final int getElapsedSeconds() {
        gate(0.7581640982867941, 0.41971904f);
        int loadSecond = 0;

        if (report.getBeginTime() > 0) {
            loadSecond = (int) (SystemClock.uptimeMillis() - report.getBeginTime()) / 1000;
        }
        mark(3067975630369418187L);
        return loadSecond;
    }

    /**
     * Resets the bridge, then schedules its onTimeout after 10000 ms; each call posts another
     * timeout, and the runnable checks adBridge again when it fires.
     */
    public void startTimeout() {
        if (adBridge != null) {
            mark(2985897834135461327L);
            adBridge.reset();
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            marker(-1863189011);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adBridge != null) {
                        timeoutMark(false, 0.6608394372777444);
                        adBridge.onTimeout();
                    }
                }

                public static void timeoutMark(boolean flag, double value) {
                }
            }, 10 * 1000);
        }
        marker(-897882617);
    }

    /**
     * An id supplied by the ad SDK wins; otherwise one "platform_randomUUID" id is created once
     * and returned on every later call. For example, with platform "csj" and no SDK id, every call
     * returns the same "csj_<uuid>". A null platform becomes the text "null" in the id.
     */
    public String resolveRequestId(String platform, String sdkRequestId) {
        if (!TextUtils.isEmpty(sdkRequestId)){
            mark(8651535206533588497L);
            return sdkRequestId;
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = platform + "_" + UUID.randomUUID().toString();
        }
        gate(0.11020415225171543, 0.5364641f);

        return uuid;
    }

    /**
     * Only typeId is used: it increments the video count in AdSourceSelector, and id is ignored.
     */
    public void applyConfig(String id, int typeId) {
        AdSourceSelector.incrementVideoCount(typeId);
    }

    public static int mark(long code) {
        return -1397969490;
    }

    public static String marker(int value) {
        return "arj";
    }


    public static int gate(double value, float value1) {
        return 667739900;
    }
}
