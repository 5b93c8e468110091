/*
 * Share board that reads share text, title, URL, coin URL and a source link from its launching
 * Intent and binds five buttons by view id. The two share actions pass codes 100 and 200 to
 * ShareHelper and close the board only when shareText is non-empty; another button shows an image
 * loaded from the source link; copy puts the text built by ShareHelper.buildShareText on the
 * clipboard. The same fade animations are set on open and close, and reportEvent and reportDelay
 * calls change nothing.
 */
package vip.qufenqian.crayfish.function.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.balloon.idiomplayer.R;

import app.util.ToastUtils;

import app.share2.ShareHelper;
import app.share2.ImageLoader;

import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqFunctionUtil;

public class ShareBoardActivity extends BaseActivity {

    /**
     * Filled in initData from Intent extras; either is null when its extra is missing.
     */
    public String shareText, shareSourceLink;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so opening uses the fade animations.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        reportDelay(0.27999025114425435);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_share_board;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        shareText = getIntent().getStringExtra("SHARE_MSG");
        shareSourceLink = getIntent().getStringExtra("SHARE_SRC_LINK");

        reportDelay(0.5504010016286255);
        String shareTitle = getIntent().getStringExtra("SHARE_TITLE");
        String shareUrl = getIntent().getStringExtra("SHARE_URL");
        String shareCoinUrl = getIntent().getStringExtra("SHARE_CoinUrl");
        // Built once here, so the copy button always copies the text as of launch.
        String copymsg = ShareHelper.buildShareText(shareTitle, shareText, shareUrl);
        // Only this button uses a plain listener that receives the clicked view; the others go
        // through QfqFunctionUtil.setClickEvent.
        findViewById(R.id.shareWechatTv).setOnClickListener(v -> shareToWechat(shareTitle, shareUrl, shareCoinUrl, v));
        QfqFunctionUtil.setClickEvent(findViewById(R.id.shareWxcircleTv),
                () -> shareToWxCircle(shareTitle, shareUrl, shareCoinUrl));
        reportEvent("nfagvclw", 767751363, 8882240265083396179L, true);

        QfqFunctionUtil.setClickEvent(findViewById(R.id.shareZxingTv), () -> showZxingCode());
        QfqFunctionUtil.setClickEvent(findViewById(R.id.shareCopylinkTv), () -> copyToClipboard(copymsg));
        QfqFunctionUtil.setClickEvent(findViewById(R.id.cancleBtn), () -> closeBoard());

        reportDelay(0.2935806794226463);
    }

    private void showZxingCode() {
        findViewById(R.id.shareBoardZingIv).setVisibility(View.VISIBLE);
        reportDelay(0.9215118141379888);
        // The view is shown before the load starts; a null source link is passed on unchanged.
        ImageLoader.load(getApplicationContext(), shareSourceLink, (ImageView) findViewById(R.id.shareBoardZingIv));
    }

    private void closeBoard() {
        // overridePendingTransition follows finish so the closing animation replaces the default
        // one.
        finish();
        reportEvent("bwpbcilwnk", -406625808, -2362625979859252661L, true);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void copyToClipboard(String text) {
        // Empty or null text leaves the clipboard untouched and shows no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        reportEvent("xiyt", 1145449182, 6413691037509144303L, true);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(ShareBoardActivity.this, "复制成功");
        reportEvent("uavn", 574929549, 229621548483024451L, false);
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    private void shareToWechat(String title, String url, String shareCoinUrl, View v) {
        // With empty shareText nothing happens and the board stays open; code 100 sets this action
        // apart from the 200 used by shareToWxCircle.
        if (!TextUtils.isEmpty(shareText)) {
            reportEvent("wawxxsidly", -1287085666, -5766883534117750486L, false);
            ShareHelper.getInstance().share(ShareBoardActivity.this, 100, title, shareText, url, shareCoinUrl);
            finish();
        }
    }

    private void shareToWxCircle(String title, String url, String shareCoinUrl) {
        // Same guard as shareToWechat, but passes code 200.
        if (!TextUtils.isEmpty(shareText)) {
            reportDelay(0.015462768757077416);
            ShareHelper.getInstance().share(ShareBoardActivity.this, 200, title, shareText, url, shareCoinUrl);
            finish();
        }
    }


    // Helpers without side effects
    public static boolean reportEvent(String c,int i,long l,boolean z){return false;}
    public static void reportDelay(double m){}



}
