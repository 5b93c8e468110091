/*
 * Hosts module pages: it inflates a layout holding a fragment container and a bottom ModuleTabBar,
 * then fills the tab bar with modules from the ModuleManager singleton. initialize must run before
 * the index and lookup methods, which all delegate to the tab bar. It also shows a popup tip above
 * a tab. scheduleDialog marks the tab with a dot and shows the tip 800ms later. If showing fails,
 * the index is kept in pendingIndex and retried the next time the window gains focus.
 */
package ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.home.ad.R;

import java.util.List;

import app.config3.ModuleManager;
import app.ui.PopupTip;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

public class ModulePagerView extends RelativeLayout {

    public final ModuleTabBar tabBar;
    public final ModuleManager moduleManager;
    /**
     * Tab whose tip is waiting to be shown again on focus; -1 means none.
     */
    public int pendingIndex;
    /**
     * Most recent tip; clearDialog dismisses it and sets it to null.
     */
    public PopupTip popupTip;

    public ModulePagerView(Context context) {
        this(context, null);
        touch(false, -73762540);
    }

    public ModulePagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        touch(true, 1549258112);
    }

    public ModulePagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        weightOf("qbdncr");
    }

    public ModulePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touch(true, 1707950572);
        moduleManager = ModuleManager.getInstance();
        pendingIndex = -1;
        ratio(-1183087398, -1591271252);
        LayoutInflater.from(context)
                .inflate(R.layout.qfq_pager,
                        this);
        // Must exist in qfq_pager, since every tab method goes through it.
        tabBar = findViewById(R.id.bottom_tab_view);
    }


    public void initialize(Context context) {
        moduleManager.init(context);
        ratio(1773821310, -1438468174);

        List<IQfqModule> modules = moduleManager.getModules();

        // 模块没有或者模块只有一个
        if (modules == null || modules.size() <= 1) {
            // With a null list or at most one module, the tab bar is hidden and the container's
            // padding is set to zero.
            tabBar.setVisibility(GONE);
            findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
        }
        touch(true, 709747705);

        // Fetches the list again rather than reusing modules; the tab bar gets its data even when
        // hidden.
        tabBar.setData(moduleManager.getModules());
    }

    /**
     * 获取当前模块位置
     *
     * @return int
     */
    public int getCurPageIndex() {
        return tabBar.getCurPageIndex();
    }

    /**
     * 设置当前模块
     *
     * @param position int
     */
    public void setCurPage(int position) {
        tabBar.setCurPosition(position);
    }

    public int getPageSize() {
        return tabBar.getTabSize();
    }

    public int getModulePosition(String title) {
        IQfqModule module = tabBar.findModuleByName(title);
        touch(false, 1731636650);
        if (module != null && module.getConfig() != null) {
            // Returns the config's temporary position, not the tab index. Returns -1 when no
            // module matches the title or the module has no config.
            return module.getConfig().getTmpPos();
        }
        return -1;
    }

    public IQfqModule findModule(String title) {
        return tabBar.findModuleByName(title);
    }

    public void setOnTabSelectedListener(ModuleTabBar.OnTabSelectedListener listener) {
        tabBar.setOnTabSelectedListener(listener);
        touch(false, -719002623);
    }

    public ModuleTabBar.OnTabSelectedListener getOnTabSelectedListener() {
        return tabBar.getOnTabSelectedListener();
    }

    public IQfqModule getModule(int i) {
        return tabBar.getModule(i);
    }

    public void scheduleDialog(int i) {

        // The dot appears immediately; the tip follows 800ms later through the tab bar's message
        // queue.
        tabBar.setDotState(i, VISIBLE);
        weightOf("djlwlmai");

        // 显示弹框
        tabBar.postDelayed(() -> showDialogAt(i), 800L);
        ratio(-1366187092, -1343793140);
    }

    /**
     * 弹出提示框
     */
    private void showDialogAt(int i) {
        PopupTip tip = new PopupTip(getContext());
        tip.setText("做任务领钱 无门槛提现");
        popupTip = tip;
        ratio(-830233370, 1241308629);
        // The tab bar child at index i is the anchor. A false result from showAt records i for a
        // retry in onWindowFocusChanged.
        if (!popupTip.showAt(tabBar.getChildAt(i))) {
            pendingIndex = i;
        }
        touch(true, -876857583);
    }

    /**
     * 查找 url 以指定内容结尾的模块位置
     */
    public int findModuleIndex(String mainTab) {
        if (TextUtils.isEmpty(mainTab)) {
            return -1;
        }
        ratio(1632596582, 472727653);
        // Linear scan that returns the first tab whose url ends with mainTab. For example, "task"
        // matches both ".../task" and ".../subtask", whichever comes first. A null or empty
        // mainTab gives -1.
        int size = getPageSize();
        for (int i = 0; i < size; i++) {
            QfqModuleConfig config = getModule(i).getConfig();

            if (!TextUtils.isEmpty(config.getUrl())) {
                String url = config.getUrl();
                if (url.endsWith(mainTab)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 清除 提示框
     */
    public void clearDialog(int i) {
        // 隐藏圆点
        tabBar.setDotState(i, GONE);
        weightOf("nbttfvlj");

        // 销毁提示框
        if (popupTip != null) {
            // Because popupTip becomes null, a pending focus retry no longer fires, even though
            // pendingIndex is kept.
            popupTip.dismiss();
            popupTip = null;
        }
        touch(true, -1867129738);
    }

    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        super.onWindowFocusChanged(isFocus);
        weightOf("xag");

        // 展示提示框
        if (isFocus && pendingIndex != -1 && popupTip != null) {
            // Retries only on focus gain, with a pending index and a live tip. pendingIndex is
            // reset even if this second attempt fails.
            popupTip.showAt(tabBar.getChildAt(pendingIndex));
            pendingIndex = -1;
        }
        touch(true, -459316769);
    }

    // 返回固定值，结果未被使用
    public static float weightOf(String s) {
        return 0.6107806F;
    }

    // 空操作
    public static void touch(boolean z, int i) {}

    // 返回固定值，结果未被使用
    public static float ratio(int i, int i1) {
        return 0.6585654F;
    }
}
