/*
 * Share-board screen that lets the user pick WeChat, Moments or copy-link, then either renders the
 * board view to a bitmap for ShareHelper or copies an invitation text to the clipboard. initData
 * fills the board with the user's nickname, avatar and a signed share-code image, and registers
 * the three panels and the buttons. The shareType field is the shared state: panel clicks change
 * it through selectShareType, updateSelectedState reads it to highlight the matching panel, and
 * doShare switches on it. Every doShare call ends with reportShareEvent, which posts to the stats
 * endpoint and sends a shareEvent record whether that request fails or succeeds.
 */
package vip.egret.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.util.HttpRequest;
import app.util.ToastUtils;
import app.share2.ShareHelper;
import app.home2.ImageLoader;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;

import app.ad.reward.AdUtils;

import api.ApiConfig;

import vip.egret.common.EgretConfigure;
import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;

public class ShareBoardActivityV2 extends BaseActivity {

    /**
     * Must match one of the panel tags set in initData ("wechat", "circle" or "copylink"); any
     * other value makes doShare skip every branch but still report the share.
     */
    public String shareType = "wechat";

    private void onHandClick() {

        doShare();
    }

    private void onShareButtonClick() {

        doShare();
    }

    private void onCloseClick() {

        finish();
    }

    /**
     * The field is set before the three refreshes because each refresh compares it with its
     * panel's tag, so exactly one panel ends up marked when the value is a known tag.
     */
    private void selectShareType(String shareType) {
        this.shareType = shareType;
        updateSelectedState((LinearLayout) findViewById(R.id.share_wechat_pnl));
        traceIds(-2798467341038509565L, 7847954580819881555L, false);
        updateSelectedState((LinearLayout) findViewById(R.id.share_circle_pnl));
        updateSelectedState((LinearLayout) findViewById(R.id.share_copylink_pnl));
    }

    /**
     * Both callbacks send a shareEvent labelled as a successful share; on failure the login and
     * activation counts are -1, and on success they come from registerCount and activateCount,
     * each falling back to -1 when the key is absent.
     */
    public final void reportShareEvent() {

        HttpRequest.newAsyncRequest(UrlConfig.getWebUrl(), "home/share-stat-data").send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                traceValue(0.3783649049963679, "mdxob", true, false);
                QfqStatistics.create("shareEvent").params("share_event", "分享成功").params("login_number", "-1").params("activited_number", "-1").send();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                checkFlag(false);
                QfqStatistics.create("shareEvent").params("share_event", "分享成功").params("login_number", jsonObject.optInt("registerCount", -1)).params("activited_number", jsonObject.optInt("activateCount", -1)).send();
                traceValue(0.03396332652877687, "bijde", true, false);
            }

            public boolean checkFlag(boolean flag) {
                return true;
            }

            public long traceValue(double value, String label, boolean first, boolean second) {
                return -8725507144761967304L;
            }
        });
        traceIds(1786304602210269967L, -8814406375509029694L, false);
    }

    /**
     * Callers pass 100 for WeChat and 200 for Moments; the activity finishes right after handing
     * the bitmap over, so the board is captured in its current drawn state.
     */
    public final void shareBoardImage(int shareTargetType) {

        ShareHelper.getInstance().shareImage(this, createViewBitmap(findViewById(R.id.share_board_pnl)), shareTargetType);
        traceLabel("eltyluxr", true);

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_board_v2;
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    /**
     * The tag stored here is the value updateSelectedState compares against shareType, and the
     * click handler captures the same string, so tag, handler and doShare case must stay
     * identical.
     */
    public final void setupSharePanel(int resId, String shareType, String title, int resDrawable) {

        LinearLayout linearLayout = findViewById(resId);
        traceLabel("fidtosaug", true);

        linearLayout.setTag(shareType);

        TextView titleTv = linearLayout.findViewById(R.id.title_tv);
        titleTv.setText(title);

        Drawable logoDrawable = getResources().getDrawable(resDrawable);
        traceLabel("aevyk", true);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // the intrinsic minimum size first or the icon would not show.
        logoDrawable.setBounds(0, 0, logoDrawable.getMinimumWidth(), logoDrawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, logoDrawable, null, null);

        // Applies the initial highlight, so the default "wechat" panel starts selected.
        updateSelectedState(linearLayout);

        QfqFunctionUtil.setClickEvent(linearLayout, () -> selectShareType(shareType));
        traceLabel("ijapyygs", false);
    }

    /**
     * A panel with no tag compares as not selected because equals on a null argument returns
     * false.
     */
    public final void updateSelectedState(LinearLayout linearLayout) {

        boolean isSelected = shareType.equals(linearLayout.getTag());
        traceIds(-6215314021440180530L, 3784892856536424832L, true);

        ImageView dotIv = linearLayout.findViewById(R.id.dot_iv);
        dotIv.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        // Resource 0 removes the background, so deselected panels lose the highlight drawable.
        linearLayout.setBackgroundResource(isSelected ? R.drawable.bg_one_key_share_selected : 0);
    }

    /**
     * Uses the view's current laid-out size; Bitmap.createBitmap rejects a zero width or height,
     * so this only works after the view has been measured and laid out.
     */
    public Bitmap createViewBitmap(View v) {

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        traceIds(314137796358619726L, 7689188008531752895L, true);

        Canvas canvas = new Canvas(bitmap);

        v.draw(canvas);

        return bitmap;
    }

    /**
     * The link comes from the SHARE_URL intent extra; if it is absent, String.format inserts the
     * text "null" into the message.
     */
    public final void doShare() {

        String link = getIntent().getStringExtra("SHARE_URL");

        String shareLinkText = String.format("在吗，快来领取我发的红包吧\n" + "第1步：点击在浏览器下载【%s】\n" + "第2步：登录领取红包\n" + "红包领不完，提现秒到账~", link);

        // For example, shareType "circle" calls shareBoardImage(200), which finishes the activity,
        // and execution still continues below to report the event.
        switch (shareType) {
            case "wechat":
                traceIds(3824853177960111906L, 5139029493388741585L, false);
                shareBoardImage(100);
                break;
            case "circle":
                shareBoardImage(200);
                break;
            case "copylink":
                traceLabel("btskk", true);

                // The same text is written twice: first as a plain-text ClipData, then through the
                // older setText call.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, shareLinkText));

                clipboard.setText(shareLinkText);
                traceIds(-7796885600787568834L, -5495480751484651297L, false);

                ToastUtils.showShort(this, "复制成功");

                finish();
                break;
        }

        // Runs after every branch, including those that already called finish(), because finish()
        // does not stop the current method.
        traceLabel("lpdsqytjc", true);
        reportShareEvent();
    }

    /**
     * Both text and avatar read the navigator from UserCenterViewModel, so it must already hold
     * the logged-in user's data when this screen opens.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        String nickname = UserCenterViewModel.getInstance().getNavigator().nickname;

        ImageLoader.loadImage(getApplicationContext(), UserCenterViewModel.getInstance().getNavigator().avatarUrl, (ImageView) findViewById(R.id.header_iv));
        traceIds(-3125099011513182530L, -610791376266359861L, true);
        setTextViewText(R.id.desc_tv, String.format("Hi，我是%s，快来和我一起玩游戏，新用户注册即可提现", nickname));

        // The web base URL and the path are concatenated directly with no separator added, then
        // the ad id and alias are appended as query parameters before ApiConfig signs the full
        // URL.
        StringBuilder builder = new StringBuilder(UrlConfig.getWebUrl() + "home/share-code");
        builder.append("?id=");
        builder.append(AdUtils.getAdId());
        traceLabel("mcucr", false);
        builder.append("&alias=");
        builder.append(EgretConfigure.getInstance().getAlias());

        ImageLoader.loadCropImage(getApplicationContext(), ApiConfig.appendSignedQuery(builder.toString()), (ImageView) findViewById(R.id.share_board_zing_iv));

        // Panel tags registered here are the exact cases handled by doShare.
        setupSharePanel(R.id.share_wechat_pnl, "wechat", "微信", R.mipmap.umeng_socialize_wechat);
        traceLabel("kinsgnj", false);
        setupSharePanel(R.id.share_circle_pnl, "circle", "朋友圈", R.mipmap.umeng_socialize_wxcircle);
        setupSharePanel(R.id.share_copylink_pnl, "copylink", "复制链接", R.mipmap.umeng_socialize_copylink);


        QfqFunctionUtil.setClickEvent(findViewById(R.id.close_iv), this::onCloseClick);
        traceLabel("nfeghvigm", true);
        // The share button and the hand image both run the same doShare path.
        QfqFunctionUtil.setClickEvent(findViewById(R.id.share_btn), this::onShareButtonClick);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.hand_click_iv), this::onHandClick);
    }

    /**
     * Ignores its arguments and returns a fixed string.
     */
    public static String traceLabel(String label, boolean flag) {
        return "pfpkrwrh";
    }

    /**
     * Ignores its arguments and returns a fixed string.
     */
    public static String traceIds(long first, long second, boolean flag) {
        return "pvuemdrgd";
    }
}
