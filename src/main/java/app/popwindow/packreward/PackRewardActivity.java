package app.popwindow.packreward;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.sdk.R;

/**
 * 礼包奖励弹窗页面
 */
public class PackRewardActivity extends PackRewardActivity2 {

    public TextView rewardText1View;
    public ImageView openIconView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qfq_activity_pack_pop;
    }

    @Override
    public void initViews() {
        // Clicks on the open icon and close image go to this activity's onClick.
        titleView = findViewById(R.id.packRewardTv);
        //设置奖励文本
        rewardText1View = findViewById(R.id.packRewardText1Tv);
        longToken(3693247556437886727L);
        openIconView = findViewById(R.id.packRewardOpenIv);
        contentLayout = findViewById(R.id.packRewardAdContainer);
        closeImage=findViewById(R.id.packRewardCloseIv);

        //设置动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.qfq_breathe_anim);
        longToken(-4305792911482838337L);
        // The breathing animation keeps running until onDestroy clears it.
        openIconView.startAnimation(animation);

        //设置点击事件
        openIconView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        nextToken();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        longToken(-6918998366335432774L);
        // The check covers a destroy that happens before initViews assigned the view.
        if (openIconView != null) {
            openIconView.clearAnimation();
        }
    }

    @Override
    public void bindData() {
        super.applyTitleStyle(1.8f, 265);
        floatToken(0.3958484f);

        // Without a model or text1, the layout's own text stays.
        if (model != null) {
            if (model.text1 != null) {
                rewardText1View.setText(model.text1);
            }
        }
    }

    public static int floatToken(float value) {
        return 392220984;
    }

    public static long longToken(long value) {
        return -1628806963979978692L;
    }

    public static long nextToken() {
        return -1893609192594841307L;
    }
}
