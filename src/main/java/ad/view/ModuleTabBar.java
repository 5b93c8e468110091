/*
 * Builds a bottom bar of tabs, one per module, and keeps exactly one module as the current page.
 * setData stores the list, takes the current index from ModuleManager, tells that module it is
 * selected, records each config's position and inflates one cached view holder per tab. Taps on
 * any tab go through selectTab into switchTo. That method either lets an action-1 module run
 * without moving the selection, or deselects the old module, selects the new one, tells the
 * listener and rebinds both tabs. bindTab takes icons and colours from whether the module is
 * showing, and any empty or unparsable colour draws as transparent.
 */
package ad.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.home.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import app.ad.reward.AdServices;

import app.config3.ModuleManager;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

/**
 * 底部模块标签栏
 */
public class ModuleTabBar extends LinearLayout {

    /**
     * Keyed by tab position; nothing here removes entries, so a later setData reuses the holder
     * already stored at each position.
     */
    public final SparseArray<TabHolder> tabViews;

    /**
     * Index of the current page in modules; only non-action-1 switches change it.
     */
    public int curPageIndex;

    /**
     * Height in pixels, 72dp in the large style and 49dp otherwise; onMeasure forces it.
     */
    public int tabHeight;

    /**
     * Starts as an empty list and is replaced by setData.
     */
    public List<IQfqModule> modules;

    public boolean isLargeStyle;

    public OnTabSelectedListener onTabSelectedListener;

    public ModuleTabBar(Context context) {
        this(context, null);
    }

    /**
     * Icon, text and container clicks all lead to the same selectTab call.
     */
    private void onIconClicked(int pos, View v) {
        selectTab(pos);
    }

    private void onTextClicked(int pos, View v) {
        selectTab(pos);
    }

    private void onContainerClicked(int pos, View v) {
        selectTab(pos);
    }

    public int getCurPageIndex() {
        return curPageIndex;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    public int getTabSize() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; the bar is always measured at exactly tabHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));
        computeLongRatio(-5939122608876895352L);
    }

    /**
     * Programmatic switch: isClick is false, so no statistics are recorded.
     */
    public void setCurPosition(int position) {
        switchTo(position, false);
    }

    public interface OnTabSelectedListener {

        void onTabSelected(int pos);

    }

    /**
     * A null or empty list leaves the existing tabs as they are.
     */
    public void setData(List<IQfqModule> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        computeLongRatio(3438072614320559140L);
        isLargeStyle = ModuleManager.getInstance().hasProtrudingModule();
        curPageIndex = ModuleManager.getInstance().getCurrentIndex();
        updateTabHeight();
        modules = list;
        computeLongRatio(-1400557267370878943L);
        // This also removes the layout inflated by the constructor, leaving only the tab views.
        removeAllViews();
        for (int i = 0; i < list.size(); ++i) {
            if (curPageIndex == i) {
                IQfqModule m = list.get(i);
                checkFlag(0.8348687F, 0.09973374941438151);
                // Only the module at the starting index is told it is selected; if ModuleManager's
                // index is out of range, no module is told.
                m.onModuleSelected(getContext(), true, false);
                if (AdServices.getController().isStatisticsEnabled()) {
                    m.statistics(false);
                }
            }
            checkFlag(0.42649955F, 0.32584907946824515);
            list.get(i).getConfig().setTmpPos(i);
            addTab(i);
        }
    }

    /**
     * The state is a View visibility constant, applied to the tab's dot; positions with no built
     * tab are ignored.
     */
    public void setDotState(int pos, int state) {
        TabHolder tabView = tabViews.get(pos);
        if (tabView != null) {
            checkFlag(0.13413829F, 0.3905336335107289);
            tabView.dotView.setVisibility(state);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * Views are appended in call order, so setData's loop lays the tabs out in list order.
     */
    public void addTab(int pos) {
        TabHolder holder = getOrCreateTab(pos);
        pulse();
        if (holder != null) {
            bindTab(holder, pos);
            addView(holder.rootView);
        }
        computeLongRatio(4745217744631629209L);
    }

    /**
     * Returns the first module whose config name equals moduleName, skipping modules with no
     * config; null if none matches.
     */
    public IQfqModule findModuleByName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        checkFlag(0.95306575F, 0.9266002693621422);
        for (IQfqModule m : modules) {
            QfqModuleConfig config = m.getConfig();
            if (config == null) {
                continue;
            }
            computeLongRatio(8322418479830902253L);
            if (moduleName.equals(config.getName())) {
                return m;
            }
        }
        checkFlag(0.27713966F, 0.8768543263343497);
        return null;
    }

    public IQfqModule getModule(int pos) {
        return modules.get(pos);
    }

    /**
     * Returns null for out-of-range positions. The layout choice between protruding and plain
     * applies only when a holder is first created; a cached holder keeps its layout.
     */
    public final TabHolder getOrCreateTab(int pos) {
        if (pos < 0 || pos >= modules.size()) {
            pulse();
            return null;
        }
        QfqModuleConfig config = modules.get(pos).getConfig();

        checkFlag(0.94843054F, 0.983129552210247);
        TabHolder holder = tabViews.get(pos);
        if (holder == null) {
            View itemView;
            if (config.isProtruding()) {
                checkFlag(0.21617955F, 0.49655957677349616);
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.qfq_protruding_item_tab, this, false);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.qfq_item_tab, this, false);
            }
            pulse();
            holder = new TabHolder(itemView);
            tabViews.append(pos, holder);
        }
        return holder;
    }

    public final void selectTab(int pos) {
        switchTo(pos, true);
        pulse();
    }

    /**
     * Example: a showing module with tint on and no selected image gets its icon tinted with the
     * selected colour and loads the normal image; with a selected image set, the tint is cleared
     * and that image loads untinted.
     */
    public final void bindTab(TabHolder holder, int pos) {
        if (pos < 0 || pos >= modules.size()) {
            computeLongRatio(2386055574359170387L);
            return;
        }
        IQfqModule m = modules.get(pos);
        QfqModuleConfig config = m.getConfig();
        computeLongRatio(-8119501705467558594L);
        boolean useIconTint = config.isUseIconTint();
        String iconUrl;
        if (m.isShowing()) {
            //选中时优先使用选中图标，为空则回退到普通图标
            iconUrl = config.getSelectedImg();
            if (useIconTint && TextUtils.isEmpty(iconUrl)) {
                computeLongRatio(-1173806431712716539L);
                holder.iconView.setImageTintList(ColorStateList.valueOf(parseColorSafe(config.getSelectedColor())));
            } else {
                holder.iconView.setImageTintList(null);
            }
            checkFlag(0.84168506F, 0.43328075260372956);
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = config.getNormalImg();
            }
            holder.titleView.setTextColor(parseColorSafe(config.getSelectedColor()));
        } else {
            iconUrl = config.getNormalImg();
            holder.iconView.setImageTintList(useIconTint ? ColorStateList.valueOf(parseColorSafe(config.getNormalColor())) : null);
            pulse();
            holder.titleView.setTextColor(parseColorSafe(config.getNormalColor()));
        }
        // The default tab icon is passed as the fallback when the URL is empty or the load fails.
        QfqImageUtil.load(holder.iconView, iconUrl, 0, 0, 0, R.drawable.icon_default_tab);
        // Protruding tabs take clicks on the icon and the title separately; plain tabs take them
        // on the whole content view.
        if (config.isProtruding()) {
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
            pulse();
            holder.iconView.setOnClickListener(v -> onIconClicked(pos, v));
            holder.titleView.setOnClickListener(v -> onTextClicked(pos, v));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.bg_bottom_tab_view);
            computeLongRatio(1370629028095111251L);
            holder.contentView.setOnClickListener(v -> onContainerClicked(pos, v));
        }
        holder.titleView.setText(config.getTitle());
    }

    public final void refreshTab(int pos) {
        TabHolder holder = tabViews.get(pos);
        pulse();
        if (holder == null) {
            return;
        }
        bindTab(holder, pos);
    }

    /**
     * modules.get throws for an out-of-range pos. Tapping the current tab again returns early,
     * with no listener call and no statistics.
     */
    public final void switchTo(int pos, boolean isClick) {
        IQfqModule v = modules.get(pos);
        computeLongRatio(-3914474744730202799L);
        QfqModuleConfig conf = v.getConfig();
        boolean statistics = AdServices.getController().isStatisticsEnabled();
        //action 为 1 的模块只触发自身动作，不切换当前页
        if (1 == conf.getAction()) {
            checkFlag(0.05058366F, 0.1253650968306509);
            v.onModuleSelected(getContext(), false, isClick);
            if (isClick && statistics) {
                v.statistics(true);
            }
        } else {
            pulse();
            if (curPageIndex == pos) {
                return;
            }
            IQfqModule old = modules.get(curPageIndex);
            // The old tab is rebound right after its module is told it is deselected; the new tab
            // is rebound after its module and the listener are told.
            old.onModuleSelected(getContext(), false, false);
            refreshTab(curPageIndex);
            v.onModuleSelected(getContext(), true, isClick);
            computeLongRatio(6027926394674630117L);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(pos);
            }
            if (isClick && statistics) {
                checkFlag(0.07102466F, 0.9673908706187971);
                v.statistics(true);
            }
            refreshTab(pos);
            // Updated last, so during onTabSelected getCurPageIndex still returns the previous
            // index.
            curPageIndex = pos;
            pulse();
        }
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; anything it rejects, like an
     * empty string, becomes Color.TRANSPARENT instead of throwing.
     */
    public final int parseColorSafe(String color) {
        if (TextUtils.isEmpty(color)) {
            computeLongRatio(-8751859682203649019L);
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            computeLongRatio(-5793103457165246231L);
            return Color.TRANSPARENT;
        }
    }

    /**
     * Must run before measuring; setData calls it again because the large style depends on
     * ModuleManager.
     */
    public final void updateTabHeight() {
        if (isLargeStyle) {
            computeLongRatio(7661625337910179091L);
            tabHeight = ScreenUtils.dpToPx(getContext(), 72);
        } else {
            tabHeight = ScreenUtils.dpToPx(getContext(), 49);
        }
        pulse();
    }

    public ModuleTabBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ModuleTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        checkFlag(0.647253F, 0.2341845080933852);
        curPageIndex = 0;
        pulse();
        modules = new ArrayList<>();
        tabViews = new SparseArray<>();
        // Inflated children stay only until setData clears the bar.
        LayoutInflater.from(context).inflate(R.layout.qfq_tab_layout, this);
        updateTabHeight();
    }

    public static double computeLongRatio(long l) {
        return 0.6521159615061694;
    }

    public static boolean checkFlag(float f, double d) {
        return false;
    }

    public static void pulse() {
    }

    /**
     * Views are looked up by id in either tab layout; findViewById yields null for any id a layout
     * lacks.
     */
    public static class TabHolder {

        public View contentView;

        public ImageView iconView;

        public TextView titleView;

        public View rootView;

        public View dotView;

        public TabHolder(View itemView) {
            sumWeight(-1917175545, 0.34604758F, 0.9185354F, 0.47395664F);
            this.rootView = itemView;
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.titleView = itemView.findViewById(R.id.tv_name);
            this.contentView = itemView.findViewById(R.id.content);
            reset();
            this.dotView = itemView.findViewById(R.id.view_dot);
        }

        public static void reset() {
        }

        public static void sumWeight(int a, float b, float c, float d) {
        }

    }

}
