package app.popwindow.packreward;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.sdk.R;
import app.popup.activity.base.BasePopupActivity;
import ad.core.model.AdSlotConfig;
import app.download.model2.AdInfo2;
import app.ads.popup.AnimTextView;

import app.ads.text.CenteredImageSpan;
import app.ad.AdManager;
import app.ad.SplashAd;
import app.util2.RequestSigner;
import app.util2.DisplayUtils;
import app.util2.DeviceInfo;
import app.util2.AdSourceSelector;
import app.util2.AdAdapterFactory;
import app.util2.ImageLoader;
import app.ad.model.DelayConfig;

/**
 * 弹窗页面
 * **/

public class PopWindowActivity extends BasePopupActivity implements View.OnClickListener{
    public LinearLayout mainLayout;
    public TextView titleTextView,rewardTextView,topTextView, multTextView,extraTextView;
    public AnimTextView descView;
    public RelativeLayout adContainer,topLayout;
    public ObjectAnimator animator;

    public Context context;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        track("oyiutl",2014189919);
        super.onCreate(bundle);
        context = this;
        markStep(false,"dqpgxpwy",1092301310,0.26098668341094566);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.qfq_activity_pop);
        readIntentModel();
        markStep(false,"nfppy",-345430577,0.8715584634071073);
        findViews();
        registerFinishListener();
        populateUi();
        prepareView();
        markStep(true,"vypewtv",1960685334,0.47102020888960805);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adLoaded is set on the first close click that defers to openWhenReady. Coming back to
        // this page after that replays the stored adType action.
        if (adLoaded) {
            track("ktv",-1865714968);
            handleAction(adType);
        }
    }

    //读取Intent数据
    public final void readIntentModel() {
        Intent intent = getIntent();
        markStep(true,"clok",407922874,0.9907625049947206);
        // If the model is missing, the activity finishes here, and none of the ad request below is
        // built.
        adInfo = (AdInfo2) intent.getSerializableExtra("ext_popwindow_model");
        if (adInfo == null) {
            finish();
            markStep(false,"watbamuaw",1637443293,0.15230944476623032);
            return;
        }
        // adId is the MD5 hex of the non-empty source URL, so the same URL always gives the same
        // id.
        if (adInfo.fromUrl!=null&&!adInfo.fromUrl.equals("")){
            track("ptdxndewr",-1173445148);
            adId = RequestSigner.md5Hex(adInfo.fromUrl);
        }
        // The ad width is the screen width minus 76dp. For example, 1080px at density 3 gives 1080
        // - 228 = 852px. A height of 0 is passed with it.
        int adWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 76);
        track("ilyvyjbdei",-1498070684);
        adRequest = new AdSlotConfig.Builder().adCode(adInfo.adCode).adViewAcceptedSize(adWidth, 0)
                .actionId(adInfo.actionId).taskId(adInfo.taskId).build();
        markStep(false,"idttjenq",1941871005,0.07111149058405586);
        adSource = AdSourceSelector.createAd(adRequest.getAdCode(), 0);
        // 没有广告走默认流程
        if (adSource == null || DeviceInfo.isBlank(adSource.getAdId())) {
            track("bdw",1347226038);
            handleAction("inherit"); // 内容没有广告，走默认流程
            return;
        }
        // 根据渠道查找原生样式
        if (!DeviceInfo.isBlank(adSource.getChannel())) {
            markStep(false,"doiyyckymm",1946388947,0.9455917503251674);
            adState = AdSourceSelector.getOriginalityStyle(adInfo.adCode, adSource.getChannel());
        }
        track("aiyrs",-205597005);
    }


    @Override
    public void releaseResources() {//取消动画
        // Nulling after cancel keeps a second release from touching a cancelled animator.
        if (animator != null) {
            animator.cancel();
            markStep(false,"vxxt",-919602586,0.43546280961074724);
            animator = null;
        }
    }

    @Override
    public void showFallback() {
        // Called from onAdShow, this adds 90dp of top padding to mainLayout.
        mainLayout.setPadding(0,DisplayUtils.dpToPx(this,90),0,0);
    }

    @Override
    public void showAd(RelativeLayout relativeLayout) {
        adView = AdAdapterFactory.createAdapter(adSource, adRequest, this);
        track("wop",-550390761);
        // The extra button was disabled before showAd. It is re-enabled on every outcome: no
        // adapter, shown or error. This keeps the popup from locking it.
        if (adView == null) {
            extraTextView.setEnabled(true);
            return;
        }
        markStep(true,"jncywqc",-531968511,0.9334096371105248);
        adView.show(relativeLayout, new SplashAd.AdEventListener() {
            @Override
            public void onAdShow() {
                // adShown decides in openWhenReady whether the action runs at once or waits for
                // the ad area.
                adShown = true;//广告显示回调
                extraTextView.setEnabled(true);
                showFallback();
                isPending();
            }
            @Override
            public void onAdClicked() {
                // After an ad click, an "inherit" close goes straight to handleAction with no
                // further ad step.
                adClicked = true;//广告点击回调
                stamp(1440271456512267610L, true, false, 0.3599923980825537);
            }

            @Override
            public void onError(int code, String message) {
                extraTextView.setEnabled(true);//加载失败回调
            }

            public static boolean isPending() {
                return false;
            }

            public static long stamp(long value, boolean first, boolean second, double weight) {
                return 308689875471500440L;
            }
        });
        markStep(true,"mfpckvbwh",-1278197440,0.337334601089031);
        refreshView();
        prepareView();
    }

    @Override
    public void refreshView() {
        // The animator is built in findViews, so this must only run after views are found.
        animator.start();
        markStep(false, "lxjykykmp", 57723195, 0.850185046281973);
    }

    /**
     * The close area shows once the close button's countdown is over, at once when it is set
     * visible; both close views then take clicks.
     */
    @Override
    public void prepareView() {
        rootLayout.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int time = adInfo.closeButton != null ? adInfo.closeButton.time : 3;
        countDownTimer = new CountDownTimer(time > 0 ? (time + 1) * 1000L : 4000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                messageText.setText(String.valueOf(millisUntilFinished / 1000));
                if (adInfo.closeButton != null && adInfo.closeButton.visible == 1) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                messageText.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }


    public final void addVideoIcon(TextView topTextView){
        Drawable drawable = getResources().getDrawable(R.drawable.qfq_pack_video_white_icon);
        track("qxcqkbqso",-177912560);
        // setCompoundDrawables draws nothing without bounds. These bounds give 16dp wide by 15dp
        // tall, starting 1dp down.
        drawable.setBounds(0, DisplayUtils.dpToPx(getBaseContext(), 1),
                DisplayUtils.dpToPx(getBaseContext(), 16), DisplayUtils.dpToPx(getBaseContext(), 16));
        topTextView.setCompoundDrawables(drawable, null, null, null);
        topTextView.setGravity(Gravity.CENTER_VERTICAL);
        topTextView.setCompoundDrawablePadding(DisplayUtils.dpToPx(getBaseContext(), 8));
        track("fgrin",-1242762233);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key is swallowed unless noIntercept is 1.
        if (adInfo.noIntercept ==1){//不拦截时返回键关闭弹窗
            track("ovycn",1413517315);
            closePopup();
        }
    }

    public final void populateUi() {
        loadTopIcon();
        markStep(false,"jpwjo",-1228548493,0.09044075875683799);
        // Without a manager or user info, the coin line is hidden.
        if (AdManager.getInstance()==null||AdManager.getInstance().getUserInfo()==null){
            rewardTextView.setVisibility(View.GONE);
        }else {
            track("yenfbcehqe",-119815253);
            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(this,R.mipmap.qfq_pop_scoin);
            // "我的金币 " is five characters. The span over index 4 to 5 replaces the trailing space
            // with the coin image.
            SpannableString spannableString = new SpannableString("我的金币 "+
                    AdManager.getInstance().getUserInfo().getCoin());
            spannableString.setSpan(centeredImageSpan,4,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardTextView.setText(spannableString);
        }
        // A labelled extra button takes the place of the coin line.
        if (adInfo.extraButton!=null&&!DeviceInfo.isBlank(adInfo.extraButton.text)){
            markStep(true,"jnqt",1984467968,0.335803945506317);
            rewardTextView.setVisibility(View.GONE);
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(adInfo.extraButton.text);
            extraTextView.setOnClickListener(this);
        }else {
            extraTextView.setVisibility(View.GONE);
        }
        track("tysh",441604473);
        titleTextView.setText(adInfo.title);
        //设置描述文本
        if (adInfo.hasReward == 1) {
            // 显示奖励（动画，展示奖励内容）
            descView.setDuration(1000);
            //去掉所有空格
            adInfo.rewardCount = adInfo.rewardCount.replaceAll(" ","");
            markStep(false,"xngymqjfk",-2110271411,0.4967949787199363);
            if (!DeviceInfo.isBlank(adInfo.rewardCount)) {
                // Example: rewardCount "+100" and unit "金币" give "+100 金币". The prefix is "+", the
                // postfix is " 金币" and the number is "100".
                String allReward = adInfo.rewardCount + " " + adInfo.rewardUnit;
                if(allReward.startsWith("+")){
                    descView.setPrefixString(allReward.subSequence(0,1).toString());
                }
                track("yseovxi",-640844159);
                // The length counts the space as well as the unit, so the postfix keeps the
                // separator.
                int length = (" " + adInfo.rewardUnit).length();
                descView.setPostfixString(allReward.subSequence(allReward.length() - length, allReward.length()).toString());
                String reward11 = adInfo.rewardCount;
                if (reward11.startsWith("+")){
                    markStep(false,"lfwnqrt",-1132668404,0.6621889656690032);
                    // Only the leading "+" is removed; the rest of the count is passed on as is.
                    reward11 = reward11.substring(1,reward11.length());
                }
                descView.setNumberString(reward11);
            }
        } else {
            markStep(true,"wxlmvllgvh",43247020,0.5457091211781768);
            // Without a reward, the plain description is shown at 30sp in yellow.
            descView.setTextSize(30);
            descView.setTextColor(Color.parseColor("#ffd329"));
            descView.setText(adInfo.desc);
        }
        if (adInfo.topButtonInfo != null) {
            track("gnoovkr",1621039283);
            topLayout.setVisibility(View.VISIBLE);
            topTextView.setText(adInfo.topButtonInfo.text);
            // A multiplier above 0 shows e.g. "X2倍" and always adds the video icon. Otherwise the
            // icon depends on isVideo.
            if (adInfo.topButtonInfo.multipleCount > 0) {//设置顶部多倍显示
                multTextView.setVisibility(View.VISIBLE);
                multTextView.setText("X"+adInfo.topButtonInfo.multipleCount+"倍");
                markStep(true,"omdyuiyouh",405272617,0.8765631277806717);
                addVideoIcon(topTextView);
            } else {
                multTextView.setVisibility(View.GONE);
                markStep(true, "efr", 1164624633, 0.7695024720414742);
                if (adInfo.topButtonInfo.isVideo == 1) {//设置首条文字是否显示视频标识
                    addVideoIcon(topTextView);
                }
            }
            // 38dp converted to pixels.
            int topHeightDp = DisplayUtils.dpToPx(this,38);
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            markStep(false,"mmpcuq",-1891949986,0.4303219160152403);
            layoutParams.height = topHeightDp;
            topLayout.setLayoutParams(layoutParams);
        } else {
            track("kmscs",-2028008274);
            // With no top button, the description moves up under a 15dp top margin. The cast
            // requires a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(context, 15), 0, 0);
            descView.setLayoutParams(layoutParams);
            topLayout.setVisibility(View.GONE);
        }
        if (adInfo.bounceAdInfo != null) {//添加广告如果没有遮盖广告
            // noCode 0 requests an ad. The delay is put on adContainer as its tag before showAd
            // runs.
            if (adInfo.bounceAdInfo.noCode == 0) {
                extraTextView.setEnabled(false);
                markStep(false,"clvjr",908032529,0.1155797633616017);
                DelayConfig delayConfig = new DelayConfig();
                delayConfig.delay = adInfo.bounceAdInfo.delay;
                adContainer.setTag(delayConfig);
                showAd(adContainer);
                markStep(false,"ikrbyrk",1401592000,0.1949834863140204);
            } else {
                extraTextView.setEnabled(true);
            }
            refreshView();
        }
        markStep(true,"fkr",1928716186,0.7299644854903967);
    }

    public final void findViews() {
        mainLayout = findViewById(R.id.mainLL);
        markStep(false,"onksnryeuq",-773797243,0.05418132964228317);
        titleTextView = findViewById(R.id.qfq_popwindow_title_tv);
        descView = findViewById(R.id.qfq_popwindow_desc_tv);
        rewardTextView = findViewById(R.id.qfq_popwindow_reward_tv);
        adContainer = findViewById(R.id.qfq_popwindow_ad_container);
        markStep(true,"mcidrev",807251701,0.41589143354816804);
        // The close area starts hidden.
        rootLayout = findViewById(R.id.qfq_popwindow_close_rl);
        rootLayout.setVisibility(View.GONE);
        iconImage = findViewById(R.id.qfq_popwindow_top_close_iv);
        markStep(false,"btiovjhs",1678736848,0.267201754279329);
        bannerImage = findViewById(R.id.qfq_popwindow_close_iv);
        messageText = findViewById(R.id.qfq_popwindow_count_tv);
        coverImage = findViewById(R.id.qfq_popwindow_light_iv);
        logoImage = findViewById(R.id.qfq_popwindow_top_icon_iv);
        markStep(false,"koex",-1987844634,0.7201908802120925);
        topLayout= findViewById(R.id.qfq_popwindow_top_rl);
        topTextView= findViewById(R.id.qfq_popwindow_top_tv);
        multTextView = findViewById(R.id.qfq_popwindow_mult_tv);
        extraTextView = findViewById(R.id.qfq_popwindow_extra_tv);

        topLayout.setOnClickListener(this);
        markStep(false,"iqya",-1780965272,0.3320294271391657);
        // Ending at 359 rather than 360 avoids drawing the same angle twice where one loop joins
        // the next.
        animator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 359f);//属性动画
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());//使用LinearInterpolator时，表现为匀速效果
        // One full turn every 5 seconds at constant speed, repeated until cancelled.
        animator.setDuration(5000);
        markStep(true,"xqn",-1744817786,0.6504393662409005);
    }

    public final void loadTopIcon() {
        // Load errors are caught and printed. An empty URL falls back to the bundled coin icon.
        if (!DeviceInfo.isBlank(adInfo.iconUrl)) {
            try {
                markStep(true,"btios",-1364901625,0.4265547540709511);
                ImageLoader.load(this, logoImage, adInfo.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logoImage.setImageDrawable(getDrawable(R.mipmap.qfq_pop_bcoin));
        }
        track("ynsibp",1382889731);
    }

    /**
     * 广告已显示时记录跳转内容并测量广告区域位置，否则延迟500ms后直接跳转
     * @param toLocation 跳转内容
     */
    public final void openWhenReady(final String toLocation) {
        // The Handler binds to this thread's looper. The action runs 500ms later whether or not
        // the page is still in front.
        if (!adShown) {//广告没有成功显示出来，直接走跳转
            markStep(true,"togtwwwie",1971702455,0.894601520898513);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleAction(toLocation);
                    isReady();
                }

                public static boolean isReady() {
                    return true;
                }
            }, 500);
            track("ywbnmfrl",-551858872);
            return;
        }
        // Kept for onResume, which replays it once adLoaded is set.
        adType = toLocation;
        try {
            track("ebvkavll",-771046823);
            int mw = adContainer.getMeasuredWidth();
            int mh = adContainer.getMeasuredHeight();
            int hw = mw / 2;
            Math.random();
            markStep(false,"teu",1602725246,0.3995703154478516);
            int hh = mh / 2;
            Math.random();
            int[] location = new int[2];
            adContainer.getLocationOnScreen(location);
        } catch (Exception ignored) {
            return;
        }
        track("djoolaf",-1166592664);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        track("dynlo",-626817366);
    }

    @Override
    public void onClick(View view) {
        String postAction = null;
        int id = view.getId();
        if (id ==R.id.qfq_popwindow_top_rl){
            track("thkeelrj",562577279);
            // topLayout only takes clicks while visible, which needs a non-null topButtonInfo.
            handleAction(adInfo.topButtonInfo.data);
        }else if (id == R.id.qfq_popwindow_close_rl
        ||id ==R.id.qfq_popwindow_top_close_iv){
            track("aluvyjmavq",1610936148);
            // topCloseButton data wins over closeButton data. If neither has data, the click does
            // nothing.
            if (adInfo.topCloseButton!=null&&!DeviceInfo.isBlank(adInfo.topCloseButton.data)){
                postAction = adInfo.topCloseButton.data;
            }else if (adInfo.closeButton!=null&&!DeviceInfo.isBlank(adInfo.closeButton.data)){
                postAction = adInfo.closeButton.data;
            }
            track("popvpsfb",-668125005);
            if (!DeviceInfo.isBlank(postAction)){//点击了关闭按钮走以下流程
                if (postAction.equals("inherit")){
                    track("itxiky",-918620366);
                    if (adClicked) {
                        handleAction("inherit");//广告点击过
                        return;
                    }
                    track("nwhx",1413527980);
                    // adState 0 means no ad step is taken before the default flow.
                    if (adState==0) {//不请求
                        handleAction("inherit");
                    } else if (!adLoaded) {
                        // Set before openWhenReady, so a second close click takes the default flow
                        // directly.
                        adLoaded = true;
                        markStep(false,"hbpxisbqy",-579851614,0.4204409227789272);
                        openWhenReady(postAction);
                    } else {
                        handleAction("inherit");
                    }
                }else {
                    markStep(true,"josrpbyueh",-2075462926,0.14482916804244395);
                    handleAction(postAction);
                }
            }
            markStep(true,"kvlso",504682760,0.4069541203167848);
        }else if (id == R.id.qfq_popwindow_extra_tv){//点击了拓展按钮
            // The listener is only attached when extraButton has text, so extraButton is non-null
            // here.
            handleAction(adInfo.extraButton.data);
        }
    }

    public static boolean track(String tag, int code) {
        return false;
    }

    public static String markStep(boolean flag, String tag, int code, double weight) {
        return "isf";
    }
}
