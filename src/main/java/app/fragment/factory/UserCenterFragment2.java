/*
 * Abstract user-center screen that inflates a subclass layout, reads ad timing and ad codes from
 * saved state or arguments, fills a settings menu list, shows a feed ad and an interaction ad with
 * cooldowns, and loads up to two remote task rows. onCreateView runs a fixed order: inflate
 * rootView, read the ad config, build the menu, let the subclass init its views, load ads, then
 * request tabs. The canShow flags are shared between loadAds and handler callbacks that set them
 * back after the gap in milliseconds. Task-row clicks report through reportStatistic to the same
 * controller used for tab loading.
 */
package app.fragment.factory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.client.app.R;
import app.ui.settings.PermissionActivity;
import app.ui.settings.SettingsActivity;
import app.ads.AdManager;
import app.checkin.model.ActionItem;
import app.popup.viewholder.InfoViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PageNavigator;
import app.update.UpdateManager;
import app.home2.UserMenuItem;
import app.home2.ImageLoader;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;

import app.ad.InterstitialAd;
import app.ad.reward.RewardController;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import vip.egret.common.ui.base_abstract.BaseFragment;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 用户中心
 */
public abstract class UserCenterFragment2 extends BaseFragment {

    /**
     * Assigned in onCreateView; every lookup through findViewById depends on it.
     */
    public View rootView;
    /**
     * Milliseconds once read: an argument of 30 becomes max(30, 60) * 1000 = 60000.
     */
    public int feedAdGapTime = 0;
    /**
     * -1 marks the dialog ad as switched off; scheduleDialogAd ignores any negative value.
     */
    public int dialogAdGapTime = 0;
    public String feedAdCode;
    public String interactionAdCode;

    /**
     * Cleared when an ad is requested and set back by delayed handler callbacks.
     */
    public boolean canShowFeedAd = true;
    public boolean canShowDialogAd = true;

    /**
     * Holds the delayed re-enable callbacks; onDestroyView removes all of them.
     */
    public Handler handler = new Handler();


    /**
     * Returns null until rootView has been inflated, so callers running earlier get no views.
     */
    public View findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come first, because every following step finds its views through rootView.
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        // Ad gaps and codes are read before loadAds needs them.
        onCreateView(savedInstanceState);
        // Casts R.id.recyclerView without a null check, so the subclass layout has to contain it.
        setupMenuList();
        initViews();
        loadAds();
        loadUserCenterTabs();
        return rootView;
    }

    /**
     * 初始化广告配置，参数中的间隔以秒为单位
     */
    public void onCreateView(Bundle savedInstanceState) {
        // Saved values are already in milliseconds, so they are read back without the floor or the
        // conversion. canShowFeedAd and canShowDialogAd are not saved; a restored dialog gap of -1
        // switches the dialog ad off again.
        if (savedInstanceState != null) {
            feedAdGapTime = savedInstanceState.getInt("feedAdGapTime");
            dialogAdGapTime = savedInstanceState.getInt("dialogAdGapTime");
            feedAdCode = savedInstanceState.getString("feedAdCode");
            interactionAdCode = savedInstanceState.getString("interationAdCode");
            if (dialogAdGapTime == -1) {
                canShowDialogAd = false;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // A missing key reads as 0 and is floored to 60 seconds, giving 60000.
                feedAdGapTime = Math.max(arguments.getInt("feedAdGapTime"), 60) * 1000;
                // Defaults to -1 rather than 0, so an absent dialog gap turns the dialog ad off
                // instead of using the 60 second floor.
                dialogAdGapTime = arguments.getInt("dialogAdGapTime", -1);
                feedAdCode = arguments.getString("feedAdCode");
                interactionAdCode = arguments.getString("interationAdCode");
                if (dialogAdGapTime != -1) {
                    // 90 becomes 90000; any other value below 60, even -5, becomes 60000 and keeps
                    // the ad on.
                    dialogAdGapTime = Math.max(dialogAdGapTime, 60) * 1000;
                } else {
                    canShowDialogAd = false;
                }
            } else {
                // Without arguments both ads stay enabled with 60 second gaps and fixed ad codes.
                feedAdGapTime = 60000;
                dialogAdGapTime = 60000;
                feedAdCode = "usercenter_feed";
                interactionAdCode = "usercenter_interaction";
            }
        }
    }


    /**
     * The layout also needs R.id.taskPnl for the task rows; R.id.advertIv is optional because
     * loadAds checks for it.
     */
    public abstract int getContentLayoutId();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending re-enable callbacks and restores the flags they would have set.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        canShowFeedAd = true;
        // A negative gap keeps the dialog ad off, matching how -1 is handled when reading the
        // config.
        canShowDialogAd = dialogAdGapTime >= 0;

    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        if (visible) {
            // Runs on every visible change; the canShow flags stop a new ad before its gap has
            // passed.
            loadAds();
        }
    }

    /**
     * Receives menu keys not handled by the built-in switch; does nothing unless a subclass
     * overrides it.
     */
    public void onDefaultItemClick(String type) {

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys must match those read in onCreateView(Bundle), including the "interationAdCode"
        // spelling.
        outState.putInt("feedAdGapTime", feedAdGapTime);
        outState.putInt("dialogAdGapTime", dialogAdGapTime);
        outState.putString("feedAdCode", feedAdCode);
        outState.putString("interationAdCode", interactionAdCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * 加载广告
     */
    public final void loadAds() {

        try {
            // Without the advertIv container neither ad is loaded, not even the dialog ad.
            if (!isAdded() || rootView == null || findViewById(R.id.advertIv) == null) {
                return;
            }
            // Both ads need a ready controller; nothing is retried here when it is not.
            boolean available = AdServices.getController().isReady();
            if (!available) {
                return;
            }
            if (canShowFeedAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.advertIv);
                frameLayout.setVisibility(View.VISIBLE);
                AdManager.loadDefaultFeed(getActivity(), frameLayout, feedAdCode, null);
                // The cooldown starts right after the load call, whether or not the ad actually
                // fills.
                disableFeedAdTemporarily();
            }

            if (visibleToUser && canShowDialogAd) {
                // Cleared before the request so a second visibility change cannot stack another
                // dialog; only onDismiss or onError schedule it back on.
                canShowDialogAd = false;
                AdManager.loadInteractionAd(getActivity(), 2, interactionAdCode, true, new InterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onDismiss() {
                        // The dialog gap is counted from the moment the ad is closed.
                        scheduleDialogAd();
                    }

                    @Override
                    public void onError(int code, String message) {
                        scheduleDialogAd();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the ad code is logged and dropped, leaving the flags as they were at
            // that point.
            e.printStackTrace();
        }
    }

    /**
     * Each call posts its own callback, so repeated calls can leave several pending re-enables.
     */
    public final void disableFeedAdTemporarily() {
        canShowFeedAd = false;
        handler.postDelayed(() -> enableFeedAd(), feedAdGapTime);
    }

    private void enableFeedAd() {
        canShowFeedAd = true;
    }

    public final void scheduleDialogAd() {
        // With a negative gap the flag is never turned back on.
        if (dialogAdGapTime < 0) {
            return;
        }
        canShowDialogAd = false;
        handler.postDelayed(() -> enableDialogAd(), dialogAdGapTime);
    }

    private void enableDialogAd() {
        canShowDialogAd = true;
    }

    public final void loadUserCenterTabs() {
        // Tabs are requested only from onCreateView, so a controller that is not yet ready means
        // no task rows for this view.
        boolean available = AdServices.getController().isReady();
        if (!available) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Request body is {"flags":"usercenter"}.
            object.put("flags", "usercenter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdServices.getController().requestReward(UrlConfig.getWebUrl(), "v1/OtherTabs", object, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    // A response without "model" throws inside the try and is dropped by the catch
                    // below.
                    JSONObject tabs = data != null ? data.optJSONObject("model").optJSONObject("tabs") : null;
                    if (tabs == null || !tabs.has("usercenter")) {
                        return;
                    }
                    // The "usercenter" value is re-serialized and parsed by Gson into a list of
                    // ActionItem.
                    ArrayList<ActionItem> tamp = QfqStringUtil.fromJson(tabs.opt("usercenter").toString(), new TypeToken<ArrayList<ActionItem>>() {
                    }.getType());

                    if (tamp == null || tamp.isEmpty()) {
                        return;
                    }

                    LinearLayout parent = (LinearLayout) findViewById(R.id.taskPnl);
                    // Clears any rows from a previous response before adding new ones.
                    parent.removeAllViews();

                    for (ActionItem item : tamp) {
                        // Caps the panel at two rows; skipped items do not count, so for
                        // [installed action-4 item, A, B, C] the panel shows A and B.
                        if (parent.getChildCount() >= 2) {
                            break;
                        }

                        // Copied to a local so the click lambda can switch on it.
                        int action = item.action;
                        if (action == 4
                                && item.actionSetting != null
                                && AdUtils.isPackageInstalled(getActivity(), item.actionSetting.packageName, "{}")) {
                            // 检测app是否已安装
                            continue;
                        }

                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usercenter_task_item, null);
                        ((TextView) view.findViewById(R.id.titleTv)).setText(item.title);
                        ((TextView) view.findViewById(R.id.descTv)).setText(item.desc);
                        ((TextView) view.findViewById(R.id.moreTv)).setText(action == 4 ? "下载领取" : "立即查看");
                        ImageLoader.loadImage(getActivity(), item.icon, (ImageView) view.findViewById(R.id.imageIv));
                        // Items without actionSetting do nothing on click and send no statistic;
                        // actions other than 7, 4 and 6 still report.
                        view.setOnClickListener(v -> {
                            if (item.actionSetting == null) {
                                return;
                            }

                            switch (action) {
                                case 7:
                                    AdUtils.handleAdClick(1, item.actionSetting.url, null, getActivity());
                                    break;
                                case 4:
                                    AdUtils.showAd(getActivity(), item.actionSetting.url, item.actionSetting.name, "", "{}");
                                    break;
                                case 6:
                                    PageNavigator.openWebPageWithTitle(getActivity(), item.actionSetting.url, item.title);
                                    break;
                            }
                            // Statistic id is "usercenter_" plus the item id, e.g.
                            // "usercenter_12".
                            reportStatistic("usercenter_" + item.id, "");
                        });
                        parent.addView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, leaving whatever the panel already held.
            @Override
            public void onErrorResponse(String message) {

            }
        });
    }

    /**
     * A non-empty list is shown directly; null or empty makes the menu follow the view model
     * instead.
     */
    public abstract ArrayList<UserMenuItem> createMenuItems();

    /**
     * Called after the menu list is set up and before ads load.
     */
    public abstract void initViews();

    /**
     * Track quick taps on the "version" menu item.
     */
    public long lastClickTime = 0;
    public long clickCount = 0;


    /**
     * Reads dataList when binding, so every replacement of dataList is followed by
     * notifyDataSetChanged.
     */
    public RecyclerView.Adapter<InfoViewHolder> adapter;
    public List<UserMenuItem> dataList = new ArrayList<>();

    public final void setupMenuList() {
        final UserCenterViewModel viewModel = UserCenterViewModel.getInstance();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<InfoViewHolder>() {
            @NonNull
            @Override
            public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_usercenter_setting_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull InfoViewHolder holder, final int position) {
                final UserMenuItem item = dataList.get(position);
                holder.setInfo(item.title, item.iconRes);
                // The arrow icon appears only when there is no subtitle; otherwise the subtitle
                // text replaces it.
                holder.itemView.findViewById(R.id.moreIv).setVisibility(TextUtils.isEmpty(item.subtitle) ? View.VISIBLE : View.GONE);
                holder.setTextById(R.id.moreTv, TextUtils.isEmpty(item.subtitle) ? "" : item.subtitle);

                holder.itemView.setOnClickListener(v -> {
                    final UserCenterViewModel.MenuClickListener listener = viewModel.getListener();
                    // A listener that returns true consumes the click and skips the built-in
                    // handling.
                    if (listener == null || !listener.onMenuClick(position, item)) {
                        switch (item.key) {
                            case "beanDetail":
                            case "withdraw":
                                PageNavigator.openCashoutList(getActivity());
                                break;
                            case "settings":
                                startActivity(new Intent(getContext(), SettingsActivity.class));
                                break;
                            case "person":
                                PageNavigator.openProfile(getActivity());
                                break;
                            case "version":
                                // 点击7次进入debug
                                if (System.currentTimeMillis() - lastClickTime > 800) {
                                    clickCount = 1;
                                    UpdateManager.getChecker().checkUpdate(getActivity(), true);
                                } else {
                                    clickCount++;
                                    if (clickCount == 7) {
                                        clickCount = 0;
                                        PageNavigator.openDebugPage(UserCenterFragment2.this.getActivity());
                                    }
                                }
                                // Updated on every tap, so the 800 ms window is measured between
                                // consecutive taps, not from the first.
                                lastClickTime = System.currentTimeMillis();
                                break;
                            case "feedback":
                                PageNavigator.openFeedback(getActivity());
                                break;
                            case "privacy":
                                PageNavigator.openPrivacyPolicy(getActivity());
                                break;
                            case "agreement":
                                PageNavigator.openUserAgreement(getActivity());
                                break;
                            case "permission":
                                startActivity(new Intent(getContext(), PermissionActivity.class));
                                break;
                            default:
                                onDefaultItemClick(item.key);
                                break;
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };

        recyclerView.setAdapter(adapter);

        ArrayList<UserMenuItem> menu = createMenuItems();
        if (menu != null && !menu.isEmpty()) {
            dataList = menu;
            adapter.notifyDataSetChanged();
        } else {
            // Observer is bound to the view lifecycle and calls updateList on each emission.
            viewModel.getMenuItems().observe(getViewLifecycleOwner(), this::updateList);
        }
    }

    private void updateList(List<UserMenuItem> data) {
        // Null emissions are ignored and the current list stays.
        if (data == null) {
            return;
        }
        dataList = data;
        adapter.notifyDataSetChanged();
    }

    public final void reportStatistic(String statisticId, String eventName) {
        // An empty id sends nothing.
        if (TextUtils.isEmpty(statisticId)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("statisticid", statisticId);
            object.put("eventName", eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent without checking isReady; the response and any error are ignored.
        AdServices.getController().requestReward(UrlConfig.getWebUrl(), "home/Recommend2Summary0602", object, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject data) {
            }

            @Override
            public void onErrorResponse(String message) {

            }
        });
    }
}
