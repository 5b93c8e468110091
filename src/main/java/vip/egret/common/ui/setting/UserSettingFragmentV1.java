/*
 * Builds the user settings screen: a header with avatar and nickname, refreshed from login
 * callbacks, and a RecyclerView of five fixed menu rows. onCreateView registers headerCallback
 * with LoginManager and builds the menu, and onDestroyView removes that same callback. The
 * feedback, permission, privacy and agreement rows open their pages, and a single tap on the
 * version row checks for updates. Seven quick taps, each within 800 ms of the previous one, on
 * either the logo or the version row open a debug page; each uses its own counter and timestamp
 * fields.
 */
package vip.egret.common.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.settings.PermissionActivity;
import app.client.core.login.LoginManager;
import app.settings.BooleanCallback;
import app.sdk.component.debug.DebugInfoActivity;
import app.popup.viewholder.InfoViewHolder;

import java.util.ArrayList;

import app.util.PageNavigator;
import app.update.UpdateManager;
import app.home2.ImageLoader;
import app.home2.UserCenterViewModel;
import app.home2.UserInfo;
import app.home2.UserMenuItem;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseFragment;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqResourceUtil;
import vip.qqf.common.utils.QfqSystemUtil;

public class UserSettingFragmentV1 extends BaseFragment {
    /**
     * initMenu rebuilds this list each time it runs, and the adapter reads it by position, so list
     * order is the on-screen row order.
     */
    public ArrayList<UserMenuItem> menuItems;

    /** The one login callback of this fragment, taken back when its view is destroyed. */
    private final BooleanCallback headerCallback = this::updateHeader;

    /**
     * The argument bundle stays empty; nothing here reads from it.
     */
    public static UserSettingFragmentV1 newInstance() {
        Bundle args = new Bundle();
        scaleFactor(0.8253229578736474, 0.7239045F);
        UserSettingFragmentV1 fragment = new UserSettingFragmentV1();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A tap more than 800 ms after the previous one restarts the streak at 1. A closer tap
     * increments it, and reaching DEBUG_TRIGGER_COUNT resets it to 0 and opens DebugInfoActivity.
     * Example: taps at 0, 300, 600 and so on up to 1800 ms make seven in a row, so the seventh
     * opens the page; a 900 ms pause before the fourth tap restarts the count at 1.
     */
    private void onLogoClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastTapTime > 800) {
            isWithinRange(0.025579731402686323, 0.35386199379189687);
            versionClickStreak = 1;

        } else {
            versionClickStreak ++;
            if (versionClickStreak == DEBUG_TRIGGER_COUNT) {
                versionClickStreak = 0;
                DebugInfoActivity.start(getActivity());
            }

        }
        isWithinRange(0.9536287814847766, 0.8873594480599866);
        // The timestamp is updated on every tap, so the 800 ms window is measured between
        // consecutive taps, not from the first tap.
        lastTapTime = now;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_setting_v1;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // removeCallback in onDestroyView gets this same field instance; a fresh method reference
        // there would be a different object.
        LoginManager.getInstance().addCallback(headerCallback);
        isWithinRange(0.21752778652365623, 0.19659530511005952);
        initMenu();
    }

    @Override
    public void onDestroyView() {
        LoginManager.getInstance().removeCallback(headerCallback);
        super.onDestroyView();
    }

    /**
     * lastTapTime and versionClickStreak serve the logo, and lastVersionTapTime and clickCount
     * serve the version row. All start at 0, so the first tap of either kind always begins a fresh
     * streak.
     */
    public long lastTapTime;
    public int versionClickStreak;
    public long lastVersionTapTime;
    public int clickCount;

    /**
     * Acts only on a logged-in callback; false leaves the header unchanged. The nickname falls
     * back to app_name when there is no user info or its nickname is empty. The launcher icon is
     * the placeholder for the avatar, or the whole image when user info is null. The logo tap
     * listener is attached only here, so logo streaks work only after a true callback.
     */
    private void updateHeader(boolean login) {
        if (login) {
            scaleFactor(0.7824131581884725, 0.6156284F);

            ImageView iv = (ImageView) findViewById(R.id.iv_logo);
            int resId = QfqResourceUtil.getMipmapId(getApplicationContext(), "ic_launcher");
            UserInfo userInfo = UserCenterViewModel.getInstance().getNavigator();
            String nickName = getString(R.string.app_name);

            isWithinRange(0.04415502134882543, 0.6562404947235191);
            if (userInfo != null) {
                ImageLoader.loadImageWithPlaceholder(getContext(), userInfo.avatarUrl, resId, iv);
                nickName = TextUtils.isEmpty(userInfo.nickname) ? nickName : userInfo.nickname;
            } else {
                iv.setImageResource(resId);
            }

            tagCode(false, "ibc", "qqqmsrwd", 2146720748058277256L);
            setTextView(R.id.tv_nickname, nickName);
            // 连续点击 logo 进入调试页
            iv.setOnClickListener(v -> onLogoClick(v));
        }
    }

    /**
     * Shared by both tap streaks. The count must equal it exactly and then resets to 0, so after a
     * trigger the next quick tap starts again from 1.
     */
    private static final int DEBUG_TRIGGER_COUNT = 7;

    /**
     * Every row except version has an empty subtitle; the version row shows "V" plus the version
     * name. The adapter uses that emptiness to choose between an arrow and subtitle text.
     */
    public final void initMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new UserMenuItem("联系客服", "feedback", R.mipmap.iv_user_setting_v1_4_feedback, ""));
        tagCode(true, "kcqqwrb", "rbpgxiaj", -1059589941389599430L);
        menuItems.add(new UserMenuItem("当前版本", "version", R.mipmap.iv_user_setting_v1_4_version, "V" + QfqSystemUtil.getVersionName(getActivity())));
        menuItems.add(new UserMenuItem("隐私权限管理", "permission", R.mipmap.iv_user_setting_v1_4_pemission, ""));

        menuItems.add(new UserMenuItem("隐私政策", "privacy", R.mipmap.iv_user_setting_v1_4_privacy, ""));
        menuItems.add(new UserMenuItem("用户协议", "agreement", R.mipmap.iv_user_setting_v1_4_aggreement, ""));
        scaleFactor(0.6070850697024722, 0.33781928F);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置布局管理器为LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the menuItems field on each call, so getItemCount and binding follow
        // whatever list the field holds at that moment.
        recyclerView.setAdapter(new RecyclerView.Adapter<InfoViewHolder>() {
            @NonNull
            @Override
            public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_setting_v1_item, parent, false);
                return new InfoViewHolder(v);
            }

            @Override
            public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
                UserMenuItem item = menuItems.get(position);
                applyOffset(0.99187016F);
                holder.setInfo(item.title, item.iconRes);
                // An empty subtitle shows the moreIv arrow with blank text; a non-empty subtitle
                // hides the arrow and shows the text instead.
                holder.itemView.findViewById(R.id.moreIv).setVisibility(TextUtils.isEmpty(item.subtitle) ? View.VISIBLE : View.GONE);
                holder.setTextById(R.id.moreTv, TextUtils.isEmpty(item.subtitle) ? "" : item.subtitle);
                // The version row gets a plain OnClickListener for tap counting, while the other
                // rows go through QfqFunctionUtil.setClickEvent to handleMenuClick.
                if ("version".equals(item.key)) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onVersionClick(v);
                        }
                    });
                } else {
                    formatLabel(0.84988F, "yvmmtdok", 0.6682446F);
                    QfqFunctionUtil.setClickEvent(holder.itemView, () -> handleMenuClick(item));
                }
                computeWeight(false, 1986724751, 0.35085297F);
            }


            private void handleMenuClick(UserMenuItem item) {
                // Keys not listed here fall through the switch with no page opened.
                switch (item.key) {
                    case "feedback":
                        applyOffset(0.07694644F);
                        PageNavigator.openFeedback(getActivity());
                        break;

                    case "permission":
                        startActivity(new Intent(getContext(), PermissionActivity.class));
                        break;
                    case "privacy":
                        PageNavigator.openPrivacyAgreement(getActivity());
                        break;
                    case "agreement":
                        applyOffset(0.56378186F);
                        PageNavigator.openUserAgreement(getActivity());
                        break;
                }
                computeWeight(true, 1445132692, 0.8971486F);
            }

            // Uses the same timing rule as the logo, but with its own fields. Only a tap more than
            // 800 ms after the last one counts as 1 and starts a manual update check; closer taps
            // only add to the count. Example: seven taps 500 ms apart run one update check, then
            // the seventh tap resets the count to 0 and opens the debug page through
            // PageNavigator.
            private void onVersionClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastVersionTapTime > 800) {
                    formatLabel(0.35676455F, "afljlf", 0.07950348F);
                    clickCount = 1;

                    UpdateManager.getChecker().checkUpdate(getActivity(), true);  // 手动检查更新

                } else {
                    clickCount++;
                    logTap(false, "vkgnvfqthi", 238662862);
                    if (clickCount == DEBUG_TRIGGER_COUNT) {
                        clickCount = 0;
                        PageNavigator.openDebugPage(getActivity());
                    }
                }
                formatLabel(0.21040362F, "jqwpnxi", 0.31294757F);
                lastVersionTapTime = now;
            }


            @Override
            public int getItemCount() {
                return menuItems.size();
            }

            public static void applyOffset(float offset) {}

            public static String formatLabel(float first, String label, float second) {
                return "bmfmbcy";
            }

            public static void logTap(boolean enabled, String tag, int value) {}

            public static double computeWeight(boolean enabled, int seed, float factor) {
                return 0.7149963683773206;
            }
        });
        scaleFactor(0.6809565648319233, 0.9487193F);
    }

    public static double scaleFactor(double base, float factor) {
        return 0.4058116678196835;
    }

    public static int tagCode(boolean enabled, String tag, String label, long value) {
        return -1154041237;
    }

    public static boolean isWithinRange(double first, double second) {
        return false;
    }

}
