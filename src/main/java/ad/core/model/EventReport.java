/*
 * Collects the fields of one ad event and sends them to the server through ApiClient. An instance
 * is made by create and filled through chained setters. Then report copies the fields into an
 * AdReportPayload and posts it, ignoring the reply. The methodNameList, which is shared with any
 * clone, records which method names were already sent, so report sends each name only once per
 * list. Every exception inside report is caught and printed, so callers never see one.
 */
package ad.core.model;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.core.model.payload.AdReportPayload;

import app.tracking.network.ApiClient;
import app.util2.JsonUtils;

import org.json.JSONObject;

import app.sdk.core.internal.support.net.NetworkCallbacks;

/**
 * 事件上报实体
 */
public class EventReport {
    private String actionId;
    private String className;
    private String code;
    private String codeId;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String platform;
    private String extValue;
    private String taskId;
    private String ecpm;
    private String requestId;
    /**
     * Each instance starts with its own empty list, but methodList replaces it with the caller's
     * list reference, which lets several reports share one record of sent names.
     */
    private List<String> methodNameList = new ArrayList<>();
    /**
     * Set only by the three-argument create, from SystemClock.uptimeMillis (milliseconds since
     * boot, excluding deep sleep); it stays 0 after the no-argument create and in clones.
     */
    private long beginTime;
    private int loadSecond;
    private int type;
    private String source;


    private EventReport() {
    }

    public static EventReport create() {
        return new EventReport();
    }

    /**
     * adSlotConfig must be non-null because its getters are called directly, while adInfo may be
     * null, which leaves codeId and platform unset. For example, ad code A plus an ad info with id
     * B and channel C gives code A, codeId B and platform C.
     */
    public static EventReport create(AdSlotConfig adSlotConfig, int type, AdInfo3 adInfo) {
        EventReport eventReport = new EventReport();
        eventReport.actionId = adSlotConfig.getActionId();
        eventReport.taskId = adSlotConfig.getTaskId();
        eventReport.code = adSlotConfig.getAdCode();
        eventReport.type = type;
        eventReport.beginTime = SystemClock.uptimeMillis();
        if (adInfo != null) {
            eventReport.codeId = adInfo.getAdId();
            eventReport.platform = adInfo.getChannel();
        }
        return eventReport;
    }

    @Override
    public EventReport clone() {
        // Copies the string fields and passes along the same methodNameList reference instead of a
        // copy. A method reported from the clone is therefore skipped on the original, and the
        // other way round. The type, beginTime, loadSecond and source fields are not carried over
        // and stay at their defaults.
        return create()
                .codeId(codeId)
                .actionId(actionId)
                .taskId(taskId)
                .className(className)
                .methodName(methodName)
                .paramValue(paramValue)
                .returnValue(returnValue)
                .code(code)
                .platform(platform)
                .extValue(extValue)
                .ecpm(ecpm)
                .requestId(requestId)
                .methodList(methodNameList);
    }

    /**
     * codeId属性设置
     */
    public EventReport codeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public EventReport actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public EventReport taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * 类名
     */
    public EventReport className(String className) {
        this.className = className;
        return this;
    }

    /**
     * 方法名
     */
    public EventReport methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    /**
     * 方法执行的参数
     */
    public EventReport paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    /**
     * 方法执行的结果
     */
    public EventReport returnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    public EventReport code(String code) {
        this.code = code;
        return this;
    }

    /**
     * 平台
     */
    public EventReport platform(String platform) {
        this.platform = platform;
        return this;
    }
    public EventReport ecpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    /**
     * 其它备注值
     */
    public EventReport extValue(String extValue) {
        this.extValue = extValue;
        return this;
    }

    /**
     * 请求id
     */
    public EventReport requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * 防止同个实例中，相同方法名的重复上传
     */
    public EventReport methodList(List<String> methodNameList) {
        this.methodNameList = methodNameList;
        return this;
    }

    public EventReport loadSecond(int loadSecond) {
        this.loadSecond = loadSecond;
        return this;
    }

    public EventReport source(String source) {
        this.source = source;
        return this;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getType() {
        return type;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

        public String getPlatform() {
        return platform;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * 上报事件，同一方法名只上报一次
     */
    public void report() {
        try {
            // A null methodName is tracked like any other value, so only the first report without
            // a method name goes out.
            if (methodNameList.contains(methodName)) {
                return;
            }
            // The name is recorded before the post, so it counts as sent even if the request fails
            // later.
            methodNameList.add(methodName);
            AdReportPayload ADReportPayload = new AdReportPayload();
            ADReportPayload.setCodeId(codeId);
            ADReportPayload.setActionId(actionId);
            ADReportPayload.setTaskId(taskId);
            ADReportPayload.setClassName(className);
            ADReportPayload.setMethodName(methodName);
            // Values that JsonUtils.isEmpty treats as empty are sent as an empty string instead.
            ADReportPayload.setParamValue(JsonUtils.isEmpty(paramValue) ? "" : paramValue);
            ADReportPayload.setReturnValue(returnValue);
            ADReportPayload.setCode(code);
            ADReportPayload.setPlatform(platform);
            ADReportPayload.setExtValue(extValue);
            ADReportPayload.setSource(source);
            // Both ecpm and requestId are set only when non-empty; otherwise the payload keeps its
            // own defaults.
            if (!TextUtils.isEmpty(ecpm)){
                ADReportPayload.setEcpm(ecpm);
            }

            if (!TextUtils.isEmpty(requestId)) {
                ADReportPayload.setRequestId(requestId);
            }
            ADReportPayload.setLoadSecond(loadSecond);
            // The callback does nothing with the response and the third argument is null, so the
            // outcome of the post is never observed here.
            ApiClient.getInstance().postEventReport(ADReportPayload, new NetworkCallbacks.ResultCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject data) {
                    // 上报结果无需处理
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
