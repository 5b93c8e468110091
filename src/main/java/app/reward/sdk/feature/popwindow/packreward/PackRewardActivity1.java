/*
 * Red-packet reward popup that inflates qfq_activity_take_pop, binds two tip texts and an open
 * button, and styles the button from model.topButtonInfo. The parent PackRewardActivity2 supplies
 * model, titleView, contentLayout, closeImage, applyTitleStyle, setVideoIcon and the click handler
 * this class registers. bindData writes to the views that initViews looks up, so initViews must
 * have run first or a NullPointerException follows.
 */
package app.reward.sdk.feature.popwindow.packreward;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.reward.sdk.R;
import app.popwindow.packreward.PackRewardActivity2;

/**
 * 红包奖励弹窗
 */
public class PackRewardActivity1 extends PackRewardActivity2 {

    public TextView tip2Button;
    public TextView tip3Text;
    public FrameLayout openFrame;
    public TextView openText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMetric(0.5017880760609802, 0.23951739f);
    }

    @Override
    public void bindData() {
        // Passes this layout's arguments, 1.8f and 245, to the parent's title styling.
        super.applyTitleStyle(1.8f, 245);
        mergeTrace(0.661097972241669, 0.27367651861593534, -647512377);
        
        // Without a model the views keep their layout defaults; with one, topButtonInfo is
        // dereferenced without a check, so it must be non-null.
        if (model != null) {
            // 设置按钮文本
            tip2Button.setText(model.text1);
            tip3Text.setText(model.text2);
            
            // 设置开启按钮
            if (model.topButtonInfo.able == 0) {
                mergeTrace(0.7258350972790312, 0.0013449942608986243, -646924114);
                openFrame.setBackground(getResources().getDrawable(R.drawable.qfq_red_pack_unclick_bg));
                openText.setTextColor(getResources().getColor(R.color.qfq_pop_txt_white));
            } else if (model.topButtonInfo.able == 1) {
                mergeTrace(0.7397396787986744, 0.12977927779410448, -1656564852);
                openFrame.setBackground(getResources().getDrawable(R.drawable.qfq_red_pack_click_bg));
                openText.setTextColor(Color.parseColor("#FD3535"));
            }
            
            // The label is set for every able value.
            openText.setText(model.topButtonInfo.text);
            
            // 视频图标
            if (model.topButtonInfo.isVideo == 1) {
                updateMetric(0.30222786817093095, 0.8045467f);
                setVideoIcon(openText);
            }
        }
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.packRewardTv);
        updateMetric(0.008272123222935801, 0.82697713f);
        
        tip2Button = findViewById(R.id.packTip2Btn);
        tip3Text = findViewById(R.id.packTip3Tv);
        openFrame = findViewById(R.id.packRewardOpenFl);
        // openText is the TextView with id packRewardOpenIv.
        openText = findViewById(R.id.packRewardOpenIv);
        updateMetric(0.39542307503968843, 0.5093373f);
        
        // contentLayout and closeImage are parent fields; contentLayout receives the ad container
        // view.
        contentLayout = findViewById(R.id.packRewardAdContainer);
        closeImage = findViewById(R.id.packRewardCloseIv);
        
        // The open frame and the close icon both send clicks to the handler inherited from
        // PackRewardActivity2.
        openFrame.setOnClickListener(this);
        updateMetric(0.5847580897996135, 0.97697824f);
        closeImage.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // The parent inflates this layout, and the ids looked up in initViews must exist in it.
        return R.layout.qfq_activity_take_pop;
    }

    public static long updateMetric(double value, float ratio) {
        return 7681548235482240248L;
    }

    public static void mergeTrace(double value, double threshold, int timestamp) {
    }
}
