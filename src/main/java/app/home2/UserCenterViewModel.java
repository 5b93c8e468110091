/*
 * Backs the user center screen through a shared instance that exposes its state as LiveData.
 * fetchUserData sends two requests whose replies merge into the one ApiResponse held by
 * resultLiveData. The withdraw list fills model, and the balance reply fills ext through
 * updateUserInfo, which also pushes coin and cash to AdManager. getResultData is the starting
 * point for those merges and for the coin and cash getters, and returns an empty response before
 * the first reply. loadMenu builds the menu from feature switches and publishes it through
 * postMenuItems, while feed, popup and check-in work goes to HomeSettingHelper.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

import sdk.component.base.R;
import app.checkin.model.ApiResponse;
import app.checkin.model.CheckinData;
import app.checkin.model.RewardConfig;
import app.checkin.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.AppEnvUtils;

import app.ad.AdManager;
import app.ad.reward.AdUtils;
import app.ad.reward.AdServices;
import app.ad.reward.RewardController;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 用户中心的ViewModel
 */
public class UserCenterViewModel {

    public static final UserCenterViewModel INSTANCE = new UserCenterViewModel();

    public static UserCenterViewModel getInstance() {
        return INSTANCE;
    }

    /**
     * Single source for both halves of the user data: model comes from the withdraw list request
     * and ext from the balance request.
     */
    public final MutableLiveData<ApiResponse<CheckinData>> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<UserMenuItem>> menuItems;
    public MutableLiveData<Boolean> loadingState;
    /**
     * Owns the settings feed LiveData returned by getFeedData and handles the bind, unbind and
     * requestPermission calls.
     */
    public final HomeSettingHelper repository;
    public MenuClickListener listener;
    public app.home2.UserInfo navigator;

    public UserCenterViewModel() {
        nextToken();
        menuItems = new MutableLiveData<>();
        nextToken();
        loadingState = new MutableLiveData<>();
        repository = new HomeSettingHelper();
        nextToken();
    }

    public MenuClickListener getListener() {
        return listener;
    }

    public void bindActivity(Activity activity) {
        repository.showCachedFeed(activity);
        computeFlag(-8606235155739848167L, 0.6969535548887598, 1871381531);

    }

    /**
     * 金币余额
     */
    public int getCoin() {
        ApiResponse<CheckinData> response = getResultData();
        nextToken();

        // getResultData never returns null, so only ext needs a check; before any balance reply
        // arrives the result is 0.
        UserInfo info = response.ext;
        return info != null ? info.getCoin() : 0;
    }

    /**
     * 现金余额
     */
    public double getCash() {
        ApiResponse<CheckinData> response = getResultData();
        nextToken();

        UserInfo info = response.ext;
        return info != null ? info.getCash() : 0;
    }

    public LiveData<RewardConfig> getFeedData() {
        return repository.settingLiveData;
    }

    public app.home2.UserInfo getNavigator() {
        return navigator;
    }


    public void unbindActivity(Activity activity) {
        repository.tryShowPopup(activity);
        computeFlag(8001673462424342146L, 0.39787941343843447, -585746091);

    }

    public ApiResponse<CheckinData> getResultData() {
        ApiResponse<CheckinData> value = resultLiveData.getValue();
        computeFlag(3460436428780469878L, 0.2887509233231753, 1782461428);
        // The empty response made here is not stored, so a caller must publish it through
        // resultLiveData for a change to stick, as updateUserInfo and the withdraw list callback
        // do.
        return value == null ? new ApiResponse<>() : value;
    }

    public void setNavigator(app.home2.UserInfo navigator) {
        this.navigator = navigator;
        computeFlag(2166381196072081046L, 0.8098432196377634, -1842834324);

    }

    public interface MenuClickListener {
        boolean onMenuClick(int position, UserMenuItem menuItem);
    }

    public LiveData<List<UserMenuItem>> getMenuItems() {
        return menuItems;
    }

    public void postMenuItems(List<UserMenuItem> items) {
        // Null or empty lists are ignored, and the previous menu stays in place.
        if (items == null || items.isEmpty()) {
            return;
        }
        computeFlag(-2027033123388594666L, 0.5273298989364142, 1225647081);

        // LiveData allows setValue only on the main thread; postValue hands the list over from
        // other threads and, if called again before delivery, keeps only the latest list.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            menuItems.setValue(items);
        } else menuItems.postValue(items);
    }



    public void observeResult(LifecycleOwner lifecycleOwner, Observer<? super ApiResponse<CheckinData>> observer) {
        resultLiveData.observe(lifecycleOwner, observer);
        computeFlag(-4133501909548032079L, 0.9746025568831361, 932638200);

    }

    /**
     * 加载菜单
     */
    public void loadMenu(Context context) {
        List<UserMenuItem> items = new ArrayList<>();
        computeFlag(-4702001695154860938L, 0.8274418956062881, -4724786);

        // This yields five to eight entries, since the two withdraw entries and the settings entry
        // depend on switches; for example, both switches on gives eight and both off gives five.
        // The list is never empty, so postMenuItems always publishes it.
        items.add(new UserMenuItem("联系客服", "feedback", R.drawable.user_coin_feedback, ""));
        if (AdServices.getController().isWithdrawEnabled()) {

            items.add(new UserMenuItem("个人资料", "person", R.drawable.user_coin_person, ""));
            items.add(new UserMenuItem("提现明细", "withdraw", R.drawable.user_coin_withdraw, ""));

        }
        nextToken();

        items.add(new UserMenuItem("隐私权限管理", "permission", R.drawable.user_permission, ""));
        items.add(new UserMenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        items.add(new UserMenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        // Only the version entry carries a subtitle, the version name prefixed with V; context is
        // used only here, so it must not be null.
        items.add(new UserMenuItem("当前版本", "version", R.drawable.user_coin_version, "V" + AppEnvUtils.getVersionName(context.getApplicationContext())));
        if (AdUtils.isAdEnabled()) {
            nextToken();

            items.add(new UserMenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }
        postMenuItems(items);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        nextToken();

        // Off the main thread, ext is set on this response, but only the reposted call publishes
        // it.
        ApiResponse<CheckinData> response = getResultData();
        response.ext = userInfo;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            resultLiveData.setValue(response);
        } else {computeFlag(-101708828363165180L, 0.1529962175333075, -914540080);

            // Applied again on the main thread, to the response current there, so a model set in
            // between is kept.
            new Handler(Looper.getMainLooper()).post(() -> updateUserInfo(userInfo));
        }

        //同步金币和现金数据
        AdManager.getInstance().setCoin(userInfo.getCoin());
        computeFlag(-1003904480600356815L, 0.44739397785697865, -1038629330);

        // Coin and cash reach AdManager on the calling thread, and off the main thread they are
        // set again when the reposted call runs.
        AdManager.getInstance().setCash(userInfo.getCash());
    }

    /**
     * 获取用户数据
     */
    public void fetchUserData() {
        //请求用户提现列表
        RewardController controller = AdServices.getController();
        computeFlag(692090389351993267L, 0.4775446079370026, 349161539);

        // The two requests are independent and may complete in either order; each writes only its
        // own field of the shared response, so neither reply erases the other.
        controller.requestAd(null, "withdrawlist", null, new RewardController.RewardCallback() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null reply, an unparsable one or one without a model leaves the published data
                // unchanged.
                if (jsonObject == null) {
                    requestTag(399640795);
                    return;
                }

                // The TypeToken subclass keeps the full generic type at runtime, so the nested
                // CheckinData is parsed instead of being lost to erasure.
                Type type = new TypeToken<ApiResponse<CheckinData>>(){}.getType();
                ApiResponse<CheckinData> result = (ApiResponse<CheckinData>) QfqStringUtil.fromJson(jsonObject.toString(), type);
                checkResponse(870495118, 0.39925444F, 464998036133515972L);

                if (result == null || result.model == null) {
                    return;
                }

                ApiResponse<CheckinData> response = getResultData();
                response.model = result.model;
                // Published with setValue, which LiveData permits only on the main thread.
                resultLiveData.setValue(response);
            }

            // Failures are ignored, so the previously published model stays.
            @Override
            public void onErrorResponse(String msg) {
            }
        });
        computeFlag(-1992802719441024669L, 0.6715888119933682, -1234214645);

        //更新用户余额
        controller.requestAd(null, "blank", null, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Nothing changes unless the reply has an ext entry, and optJSONObject returns
                // null when that entry is not an object.
                if (jsonObject != null && jsonObject.has("ext")) {
                    JSONObject ext = jsonObject.optJSONObject("ext");
                    if (ext == null) {
                        checkBalance(0.19116811128535416, 0.07930249F);
                        return;
                    }
                    // updateUserInfo ignores a null parse; off the main thread it hands itself
                    // over to the main thread.
                    UserInfo userInfo = QfqStringUtil.fromJson(ext.toString(), UserInfo.class);
                    updateUserInfo(userInfo);
                } else balanceRatio(0.74678475F, 0.25618875F);

            }

            @Override
            public void onErrorResponse(String msg) {
            }
        });
    }

    public void requestPermission(Activity activity, int isNight) {
        repository.loadCheckinSetting(activity, isNight);
        computeFlag(-1868162181774367676L, 0.33000858386258836, -1140396388);

    }

    //以下方法只返回固定值，调用方不使用返回值
    public static long nextToken() {
        return 7683237910656166037L;
    }

    public static int computeFlag(long seed, double ratio, int code) {
        return -1531555759;
    }

    private static String requestTag(int code) {
        return "ppfmkjus";
    }

    private static boolean checkResponse(int code, float ratio, long seed) {
        return true;
    }

    private static float balanceRatio(float ratio, float ratio2) {
        return 0.85299295F;
    }

    private static boolean checkBalance(double weight, float ratio) {
        return false;
    }
}
