/*
 * Shows a tip banner inside the ad SDK's video activity that hosts it. Every constructor chains to
 * the four-argument one, which calls initView. initView inflates the layout and stops unless the
 * remote config flag equals "1". It then asks getHookClass which ad type the host activity
 * delegates to, installs a listener proxy for reward ads, reads the ad template from the activity
 * intent and sets the tip wording by whether the first ad has a package size. Any exception on
 * that path is swallowed, leaving the layout's defaults.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.components.ad.fullscreen.KsFullScreenVideoActivityProxy;
import com.kwad.components.ad.reward.KSRewardVideoActivityProxy;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import app.R;

import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;

public class DownloadGuideView extends RelativeLayout {
    public TextView tipsView;

    public DownloadGuideView(Context context) {
        this(context, (AttributeSet) null);
        fixedFactor();
    }

    public DownloadGuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        fixedId(1473687166, -116246875, -1990847004, 0.2726785F);
    }

    public DownloadGuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public DownloadGuideView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        isEnabledFlag(-4829758817123016059L, "bxpyrbkbn");
        this.initView();
    }

    /**
     * Works only when the view's context is an Activity, parsing the intent extra
     * "key_template_json" into a new AdTemplate. Any parsing failure is caught and falls through
     * to return null.
     */
    private AdTemplate getAdTemplate() {
        Context context = this.getContext();
        fixedId(995610818, -1994086693, -1701374792, 0.8174759F);

        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();

            if (intent != null) {
                String jsonString = intent.getStringExtra("key_template_json");
                AdTemplate adTemplate = new AdTemplate();

                try {
                    isEnabledFlag(8994306920130759610L, "njmqoti");
                    adTemplate.parseJson(new JSONObject(jsonString));
                    return adTemplate;
                } catch (Exception e) {
                }
            }
        }

        fixedId(1565042129, -212010590, -876198934, 0.36110204F);
        return null;
    }

    /**
     * Calls the host context's declared getDelegate(Context) by reflection and maps the delegate
     * to its listener interface: reward proxy to the reward listener, full-screen proxy to the
     * full-screen listener. Any other delegate, or a context class without that method, throws,
     * and initView catches it, so no tip is set.
     */
    private Class getHookClass() throws Exception {
        Context context = this.getContext();
        fixedFactor();
        Method delegateMethod = context.getClass().getDeclaredMethod("getDelegate", Context.class);
        delegateMethod.setAccessible(true);
        Object delegate = delegateMethod.invoke(context, context);
        isEnabledFlag(-7456450261257899900L, "nqly");
        if (delegate instanceof KSRewardVideoActivityProxy) {
            return KsRewardVideoAd.RewardAdInteractionListener.class;
        } else if (delegate instanceof KsFullScreenVideoActivityProxy) {
            isEnabledFlag(6623212261769547010L, "xmsixvpm");
            return KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class;
        } else {
            // The message states that other ad types are not supported.
            throw new Exception("不支持其他类型的广告");
        }
    }

    /**
     * Builds the tip from fixed segments, giving the middle word and the reward word the same
     * green; isDownload picks which middle word appears. If the layout has no tv_tips view,
     * nothing happens.
     */
    private void setTips(boolean isDownload) {
        if (this.tipsView == null) {
            return;
        }

        fixedId(-2093321218, -1519459212, 286473012, 0.2728271F);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("点击");
        int foregroundColor = Color.parseColor("#21ea21");
        // SPAN_INCLUSIVE_EXCLUSIVE covers only the appended word, and text appended after it is
        // not colored because the span does not grow at its end.
        spannableStringBuilder.append(isDownload ? "下载" : "按钮", new ForegroundColorSpan(foregroundColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append("获得更多");
        fixedFactor();
        int rewardColor = Color.parseColor("#21ea21");
        spannableStringBuilder.append("红包", new ForegroundColorSpan(rewardColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append("奖励");
        this.tipsView.setText(spannableStringBuilder);
    }

    public void initView() {
        inflate(this.getContext(), R.layout.ksad_guide_view, this);
        fixedFactor();
        this.tipsView = (TextView) findViewById(R.id.tv_tips);

        AdTemplate template;
        Class hookClass;

        try {
            // Any value other than the string "1", including null, ends setup here; a null object
            // along the config chain throws and is swallowed below.
            String ksDownloadGuide = AdManager.getInstance().getAdConfig().getTemplate().getKsDownloadGuide();
            if (!"1".equals(ksDownloadGuide)) {
                fixedAlpha();
                return;
            }

            hookClass = this.getHookClass();

            // Only reward ads get the proxy; full-screen ads still reach the tip step but their
            // visibility is never toggled.
            if (hookClass == KsRewardVideoAd.RewardAdInteractionListener.class) {
                this.installRewardProxy();
            }

            fixedId(-1401609060, -1143046811, 609842932, 0.22848225F);
            template = this.getAdTemplate();
            // A null template gives false, so the tip uses the non-download wording.
            boolean hasDownloadPackage = this.hasDownloadPackage(template);
            this.setTips(hasDownloadPackage);
        } catch (Exception e) {

        }

        fixedId(603830960, -1952545851, 1691677948, 0.7557606F);
    }

    public final void installRewardProxy() {
        try {
            // Replace the SDK's static reward listener with a proxy that toggles this view and forwards every call
            Class rewardCls = Class.forName("com.kwad.components.ad.reward.KSRewardVideoActivityProxy$a");
            fixedFactor();
            // The static field "c" of the nested class holds the SDK's current listener. It is
            // read first so the proxy can forward to it, and it is overwritten with the proxy only
            // after the proxy is built.
            Field field = rewardCls.getDeclaredField("c");
            field.setAccessible(true);

            // Captured once, so the proxy forwards to this listener; if it is null, callbacks only
            // toggle visibility.
            final KsRewardVideoAd.RewardAdInteractionListener originalListener = (KsRewardVideoAd.RewardAdInteractionListener) field.get((Object) null);

            KsRewardVideoAd.RewardAdInteractionListener proxy = (KsRewardVideoAd.RewardAdInteractionListener)
                    Proxy.newProxyInstance(rewardCls.getClassLoader()
                            , new Class[]{KsRewardVideoAd.RewardAdInteractionListener.class}
                            , new InvocationHandler() {
                        @Override
                        public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
                            String name = method.getName();
                            fixedToggle(-1007195392, "cntwv", true);

                            // Playback start shows the guide, the two reward-verification
                            // callbacks leave visibility as it is, and every other callback hides
                            // it.
                            switch (name) {
                                case "onVideoPlayStart":
                                    DownloadGuideView.this.setVisibility(View.VISIBLE);
                                    fixedWeight(-6458483283534045341L);
                                    break;

                                case "onRewardStepVerify":
                                case "onRewardVerify":
                                    break;

                                default:
                                    DownloadGuideView.this.setVisibility(View.GONE);
                                    break;
                            }

                            fixedWeight(4832298348107295321L);
                            KsRewardVideoAd.RewardAdInteractionListener listener = originalListener;
                            if (listener != null) {
                                // Forwarding happens after the visibility change, and the
                                // original's return value is discarded.
                                method.invoke(listener, args);
                            }

                            return null;
                        }

                        public static boolean fixedToggle(int arg, String arg2, boolean arg3) {
                            return false;
                        }

                        public static float fixedWeight(long arg) {
                            return 0.94629467F;
                        }

                    });
            fixedId(-1807752734, -241277021, 658130666, 0.3611691F);
            // If any reflective step before this throws, the field keeps the original listener.
            field.set((Object) null, proxy);
        } catch (Exception e) {
        }
    }

    /**
     * Checks only the first AdInfo: true when its adBaseInfo.packageSize is positive, for example
     * 0 gives false and 1024 gives true. A null template, a null or empty list, or a null first
     * entry gives false.
     */
    public final boolean hasDownloadPackage(AdTemplate adTemplate) {
        boolean hasPackage = false;
        if (adTemplate != null) {
            List adInfoList = adTemplate.adInfoList;
            if (adInfoList != null && !adInfoList.isEmpty()) {
                AdInfo adInfo = (AdInfo) adTemplate.adInfoList.get(0);

                if (adInfo != null) {
                    fixedAlpha();
                    if (adInfo.adBaseInfo.packageSize > 0L) {
                        hasPackage = true;
                    }
                }

                return hasPackage;
            }
        }

        return false;
    }

    public static long fixedId(int arg, int arg2, int arg3, float arg4) {
        return -8245489428982486052L;
    }

    public static boolean isEnabledFlag(long arg, String arg2) {
        return true;
    }

    public static float fixedFactor() {
        return 0.27577615F;
    }

    public static float fixedAlpha() {
        return 0.624762F;
    }
}
