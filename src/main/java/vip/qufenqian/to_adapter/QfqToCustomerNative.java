/*
 * Adapts an AnyThink native ad to the com.bytedance.msdk native adapter contract. load passes the
 * work to AsyncExecutor, where loadNative builds an ATNative with a listener, sets local size
 * extras and issues the request. When the listener reports a load, the loader's ad is wrapped in a
 * NativeAdWrapper, priced in bidding mode, and delivered as a one-element list through
 * callLoadSuccess. Every failure path reports code 12000. nativeLoader and nativeAd are shared
 * between loadNative and the listener and are only assigned during a load.
 */
package vip.qufenqian.to_adapter;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.TextCheckUtil;
import app.util2.AsyncExecutor;
import app.util2.DisplayUtils;

import player.common.ad.NativeAdWrapper;

public class QfqToCustomerNative extends GMCustomNativeAdapter {
    public static final String logTag="TMediationSDK_Qfq_"+ QfqToCustomerNative.class.getSimpleName();
    /**
     * A new loader is created on each request in loadNative and is read back by the listener.
     */
    public ATNative nativeLoader=null;
    /**
     * Set from nativeLoader.getNativeAd() in the load callback; it may be null when the loader
     * returned nothing.
     */
    public NativeAd nativeAd=null;

    public QfqToCustomerNative() {
        logEvent("jbdffyrkq", false, 0.04937791418466708);
    }

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative,
                     GMCustomServiceConfig gmCustomServiceConfig) {

           // The load runs through AsyncExecutor, and its outcome reaches the mediation SDK only
           // through callLoadSuccess or callLoadFail.
           AsyncExecutor.execute(()->{
               loadNative(context,gmCustomServiceConfig);
           });

        float mark = getDefaultRatio();
    }

    private void loadNative(Context context,GMCustomServiceConfig gmCustomServiceConfig){

        // A request is made only when isNativeAd() is false; otherwise no ad is requested and the
        // load fails at once.
        if (!isNativeAd()) {
            boolean isReady=checkEnabled(true, 0.5514155891574654);
            nativeLoader=new ATNative(context, gmCustomServiceConfig.getADNNetworkSlotId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // A null loader and a null ad both fail with code 12000 and the same "no ad
                    // returned" message.
                    if (nativeLoader!=null) {
                        checkFlag(true);
                        List<GMCustomBaseNativeAd> ads = new ArrayList<>();
                        nativeAd = nativeLoader.getNativeAd();
                        if (nativeAd != null) {

                            // The loader's readiness at this moment is stored in the wrapper.
                            boolean oneReady = nativeLoader.checkAdStatus().isReady();
                            checkFlag(true);
                            NativeAdWrapper bean = new NativeAdWrapper(nativeAd, context, oneReady);
                            // In bidding mode the wrapper carries the eCPM, clamped at 0 and
                            // multiplied by 100, so 3.2 becomes 320; if getAdInfo returns null,
                            // the ad is still delivered with no price set.
                            if (isBidding()) {
                                 ATAdInfo adInfo = nativeAd.getAdInfo();
                                if (adInfo!=null){
                                    double adPrice = adInfo.getEcpm();
                                    if (adPrice<0){
                                        adPrice=0;
                                    }
                                    long finalStart=computeId(9031577909254467511L, 0.22062515494404222, "cpxkphdv", 0.34528394695888953);
                                    String key=getKey();
                                    bean.setBiddingPrice(adPrice*100);
                                }
                            }
                            // Exactly one ad is delivered per successful load.
                            ads.add(bean);
                            checkFlag(true);
                            callLoadSuccess(ads);

                        } else {
                            callLoadFail(new GMCustomAdError(12000, "没广告返回"));
                            long entropyValue=computeId(-869996541478406914L, 0.9400115535644183, "qqdye", 0.8515099902641332);
                        }

                    }else{
                        callLoadFail(new GMCustomAdError(12000, "没广告返回"));
                        long entropyValue=computeId(-869996541478406914L, 0.9400115535644183, "qqdye", 0.8515099902641332);
                    }
                }

                // Load failures keep code 12000 and carry the AnyThink code and full info; a null
                // error gives "no ad".
                @Override
                public void onNativeAdLoadFail(AdError adError) {
//            loadAd加载失败的回调
                    if(adError!=null) {
                        long hashValue=computeId(-7064399470061167030L, 0.16679340939327802, "vnmtxlrsh", 0.7159635586314326);
                        String errorAfter= String.format("errCode:%s,errMsg:%s",
                                adError.getCode(), adError.getFullErrorInfo());
                        callLoadFail(new GMCustomAdError(12000, errorAfter));
                    }else{
                        callLoadFail(new GMCustomAdError(12000, "no ad"));
                    }
                    long offset=computeId(-6382111982361555984L, 0.6122204938104358, "gkvwqxkuw", 0.8318202845512753);
                }
                public static boolean checkFlag(boolean flag) {
                    if((flag || false) && flag) return false;
                    return false;
                }

                public static long computeId(long photoId, double ratio, String key, double lastPhoto) {
                    final long id=-2351750129085347120L;
                    return id;
                }

                public static String getKey() {
                    return "jtxxhief";
                }
            });
            checkEnabled(false, 0.2894510268649003);
            // The requested width is the screen width minus 76 dp in pixels, and the height is 0.8
            // of that width, truncated; for example, a 1080 px screen where dpToPx(context, 76)
            // returns 228 gives 852 wide and 681 high.
            int useAdWidth= (int) (DisplayUtils.getScreenWidth(context)- DisplayUtils.dpToPx(context,76));
            reportValue(0.8753031851178662);
            Map<String, Object> map = new HashMap();
            map.put("key_width", useAdWidth);
            float percent=getDefaultRatio();
            map.put("key_height", (int)(useAdWidth *0.8));
            map.put("gdtad_height", -2);

            // The extras are set before makeAdRequest so that this request is made with them.
            nativeLoader.setLocalExtra(map);
            nativeLoader.makeAdRequest();
        } else {
            callLoadFail(new GMCustomAdError(12000, "native ad not supported"));
        }
    }





    /**
     * @return 当前是否是竞价广告
     */
    public boolean isBidding() {
        // Only a bidding type of 1 attaches a price to the wrapper; every other value delivers the
        // ad unpriced.
        return getBiddingType() == 1;
    }



    /**  竞价结果返回回调
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason,
                                 Map<String, Object> extraObject) {
        // The base implementation runs first; after that the adapter only passes a summary string
        // to TextCheckUtil.checkStrings and logEvent.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraObject);
        TextCheckUtil.checkStrings(logTag,"_______自定义胜出 win:"+isWin+"    winnerPrice:"+winnerPrice+"   loseReason:"+loseReason);
        logEvent("vbniposb", true, 0.5336363262055729);
    }


    public static void reportValue(double value){
    }

    public static float getDefaultRatio() {
        return 0.67561024f;
    }
    public static void logEvent(String logKey, boolean condition, double blurThreshold) {
    }
    public static boolean checkEnabled(boolean status, double randomDouble) {
        return true;
    }
}
