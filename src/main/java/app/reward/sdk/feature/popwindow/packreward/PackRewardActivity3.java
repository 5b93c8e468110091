/*
 * Red-packet reward popup that inflates qfq_activity_pack_pop_2 and binds text1, text2 and text3
 * from the parent's model, along with the open button's label. Unlike PackRewardActivity1, it does
 * not style the button from topButtonInfo.able; only the label and an optional video icon follow
 * the model. bindData writes to the views that initViews looks up, so initViews must have run
 * first.
 */
package app.reward.sdk.feature.popwindow.packreward;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.reward.sdk.R;
import app.popwindow.packreward.PackRewardActivity2;

/**
 * 红包奖励弹窗（三段文本）
 */
public class PackRewardActivity3 extends PackRewardActivity2 {

    public TextView openText;
    public FrameLayout openFrame;
    public TextView text2View;
    public TextView text1View;
    public TextView text3View;

    public PackRewardActivity3() {
        mergeSignal(0.172678f, -1057019608, -3994699773526688293L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmFlow(-1611691032, "bymah");
    }

    @Override
    public void bindData() {
        // Uses 1.6f and 280 for the parent's title styling, while the two-tip variant uses 1.8f
        // and 245.
        super.applyTitleStyle(1.6f, 280);
        track(0.44529372f, -9132031229183353038L, 0.17285949767415298, 0.43851084f);
        
        // A null model leaves every text at its layout default.
        if (model != null) {
            // 设置三段文本
            text1View.setText(model.text1);
            text2View.setText(model.text2);
            
            track(0.9705998f, 1635014511823138821L, 0.7586837672413027, 0.5054342f);
            
            text3View.setText(model.text3);
            // topButtonInfo is dereferenced without a null check once model is present.
            openText.setText(model.topButtonInfo.text);
            
            mergeSignal(0.016870975f, 1370140142, 3034210377467264920L);
            
            // 视频图标
            if (model.topButtonInfo.isVideo == 1) {
                // The video icon is added only when isVideo equals 1; any other value leaves the
                // plain label.
                setVideoIcon(openText);
            }
        }
        
        attachMetrics(-1929477903);
    }

    @Override
    public void initViews() {
        // titleView is a parent field that the parent's applyTitleStyle uses.
        titleView = findViewById(R.id.packRewardTv);
        
        padFrame(0.8517167f, false);
        
        // Three separate TextViews hold text1, text2 and text3 in order.
        text1View = findViewById(R.id.packRewardText1Tv);
        text2View = findViewById(R.id.packRewardText2Tv);
        text3View = findViewById(R.id.packRewardText3Tv);
        openFrame = findViewById(R.id.packRewardOpenFl);
        openText = findViewById(R.id.packRewardOpenIv);
        
        mergeSignal(0.5036883f, 1967062036, 8652540767164930786L);
        
        // contentLayout and closeImage are parent fields; contentLayout receives the ad container
        // view.
        contentLayout = findViewById(R.id.packRewardAdContainer);
        closeImage = findViewById(R.id.packRewardCloseIv);
        
        // The open frame and the close icon both send clicks to the handler inherited from
        // PackRewardActivity2.
        openFrame.setOnClickListener(this);
        track(0.56331694f, 3448627805236417553L, 0.07917438416239064, 0.83731407f);
        closeImage.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // The parent inflates this layout, and the ids looked up in initViews must exist in it.
        return R.layout.qfq_activity_pack_pop_2;
    }

    public static boolean attachMetrics(int metric) {
        return true;
    }

    public static int padFrame(float value, boolean flag) {
        return -882764615;
    }

    public static boolean confirmFlow(int seed, String label) {
        return false;
    }

    public static void track(float value, long id, double factor1, float factor2) {
    }

    public static float mergeSignal(float value, int seed, long id) {
        return 0.035809457f;
    }
}
