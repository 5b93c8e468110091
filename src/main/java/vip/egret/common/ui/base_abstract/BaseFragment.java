/*
 * Base fragment that inflates the subclass layout, pads its top view for the status bar, creates a
 * Handler and then calls the subclass onCreateView(Bundle). onResume, onPause, onHiddenChanged and
 * setUserVisibleHint all go through updateVisible, which tracks visibleToUser and reports changes
 * to onFragmentVisible. Becoming visible starts draining pendingTasks, one task per 300 ms post on
 * the handler, and only while the fragment stays visible and isLoading returns false. onDestroy
 * clears the handler queue and drops rootView.
 */
package vip.egret.common.ui.base_abstract;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.ad.reward.AdUtils;

import vip.egret.common.R;
import vip.qqf.common.utils.QfqDensityUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * fragment的容器
     */
    public View rootView;

    public Handler handler;

    /**
     * Queue drained in order from the head, one task per run; a task stays at the head until it
     * completes without throwing.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Fragment当前状态是否可见
     */
    public boolean visibleToUser;

    /**
     * Used as a flag: 1 while a run is posted on the handler, 0 otherwise, so repeated visibility
     * events never post more than one run.
     */
    public int retryCount;

    /**
     * 创建rootView
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public abstract void onCreateView(Bundle savedInstanceState);

    public Context getApplicationContext() {
        // Falls back to the fragment's own context when no activity is attached; that context can
        // also be null.
        return getActivity() != null ? getActivity().getApplicationContext() : getContext();
    }

    /**
     * 是否给根试图设置一个高度与状态栏一样的paddingTop
     */
    public boolean shouldApplyPadding() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        // Runs after rootView is assigned, because getToolbarView looks up ll_toolbar inside it.
        applyToolbarPadding();
        handler = new Handler();
        // The subclass hook runs once rootView and handler both exist.
        onCreateView(savedInstanceState);
        return rootView;
    }

    /**
     * view销毁的时候置空用于findviewbyid的rootView
     */
    @Override
    public void onDestroy() {
        //从消息队列中移除所有消息
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // Nulled after super.onDestroy; from then on findViewById and setTextView find nothing.
        rootView = null;
    }

    /**
     * Overrides should call super, or becoming visible no longer schedules pendingTasks.
     */
    public void onFragmentVisible(boolean visible) {
        visibleToUser = visible;
        if (visibleToUser) {
            schedulePendingTasks();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(isVisibleToUser);
    }

    /**
     * 根据各种方式的回调更新显示状态
     */
    public final void updateVisible(boolean isVisibleToUser) {
        // Only a real change passes through; for example onResume after setUserVisibleHint(true)
        // does nothing.
        if (visibleToUser != isVisibleToUser) {
            visibleToUser = isVisibleToUser;
            onFragmentVisible(visibleToUser);
        }
    }

    public <T extends View> T findViewById(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    public boolean isFragmentDestory() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    public TextView setTextView(@IdRes int id, CharSequence text) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
        return textView;
    }

    /**
     * Relies on handler from onCreateView when tasks are pending. Example: with two tasks, the
     * first post runs one task after 300 ms, and runPendingTasks then calls back here to post the
     * second.
     */
    public void schedulePendingTasks() {
        if (pendingTasks.isEmpty()) {
            retryCount = 0;
            return;
        }
        if (retryCount == 0) {
            retryCount = 1;
            handler.postDelayed(() -> runPendingTasks(), 300L);
        }
    }

    /**
     * 检查是否有挂起的任务，且当前可见、不在加载状态
     */
    public final boolean shouldRunPending() {
        // Resetting retryCount here lets a later visibility change post a new run.
        if (!visibleToUser || pendingTasks.size() <= 0 || isLoading()) {
            retryCount = 0;
            return false;
        }
        return true;
    }

    public boolean isLoading() {
        return false;
    }

    private void runPendingTasks() {
        if (shouldRunPending()) {
            try {
                // Only the head task runs. It is removed once it completes, and the rest are
                // scheduled again.
                Runnable pendingTask = pendingTasks.get(0);
                pendingTask.run();
                pendingTasks.remove(pendingTask);
                retryCount = 0;
                schedulePendingTasks();
            } catch (Exception e) {
                // A task that throws stays at the head and is tried again only after the next
                // scheduling, on a later visibility change.
                retryCount = 0;
            }
        }
    }

    /**
     * With window focus the top padding is AdUtils.getWindowState plus 5dp, otherwise
     * AdUtils.getWindowSize; the other three paddings are kept.
     */
    public void applyPadding(View view) {
        if (view == null) return;
        int statusBarHeight;
        final boolean hasWindowFocus = AdUtils.hasWindowFocus(getActivity());
        if (hasWindowFocus) {
            int windowState = AdUtils.getWindowState(getActivity());
            statusBarHeight = windowState + QfqDensityUtil.dip2px(getContext(), 5);
        } else {
            statusBarHeight = AdUtils.getWindowSize(getActivity());
        }
        view.setPadding(view.getPaddingStart(), statusBarHeight, view.getPaddingEnd(), view.getPaddingBottom());
    }

    /**
     * 顶部工具栏适配状态栏高度
     */
    public final void applyToolbarPadding() {
        if (!shouldApplyPadding()) {
            return;
        }
        View toolbarContainer = getToolbarView();
        applyPadding(toolbarContainer);
    }

    /**
     * Falls back to the whole rootView when the layout has no ll_toolbar.
     */
    public View getToolbarView() {
        View toolbarContainer = findViewById(R.id.ll_toolbar);
        if (toolbarContainer == null) {
            toolbarContainer = rootView;
        }
        return toolbarContainer;
    }
}
