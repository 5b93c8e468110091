/*
 * Hosts a game inside a fragment whose layout provides a container view. After that container is
 * looked up, the fragment registers on the default EventBus for a sticky InitGameLayoutEvent, and
 * the handler gives the container to the EgretHost singleton to start the game. Every lifecycle
 * callback forwards to that same singleton: resume resumes the game, pause pauses the player, and
 * visibility changes go to the script side as "onShow" or "onHide". Destroy unregisters from the
 * bus before the host is released.
 */
package vip.egret.common.ui.egret;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.egret.bridge.EgretHost;

import vip.egret.common.R;
import vip.egret.common.event.InitGameLayoutEvent;
import vip.egret.common.ui.base_abstract.BaseFragment;

public class EgretFragment extends BaseFragment {

    /**
     * Assigned in onCreateView before the fragment registers, so a sticky event delivered during
     * registration already finds a non-null container.
     */
    public FrameLayout gameContainer;

    @Override
    public boolean shouldApplyPadding() {
        return false;
    }

    /**
     * Builds the fragment with an empty argument Bundle; callers pass nothing.
     */
    public static EgretFragment newInstance() {
        Bundle args = new Bundle();
        tagRatio("ugl", 0.13594472982617556, 0.8877204F);
        EgretFragment fragment = new EgretFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_egret_main;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        gameContainer = findViewById(R.id.game_container);
        checkScale(0.3507865F);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stateRatio(0.13643693713593263, true);
        EgretHost.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // Once the fragment is destroyed, visibility changes are no longer forwarded to the host.
        if (!isFragmentDestory()) {
            tagRatio("vfsejpteln", 0.21748047248640623, 0.3972289F);
            // A visible value of true sends "onShow" and false sends "onHide". The final payload
            // argument is always empty.
            EgretHost.getInstance().sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", visible ? "onShow" : "onHide", "");
        }
    }

    @Override
    public void onResume() {
        EgretHost.getInstance().resumeGame();
        stateRatio(0.11006644977662705, true);
        super.onResume();
    }

    @Override
    public void onPause() {
        EgretHost.getInstance().pausePlayer();
        pauseRatio(0.687253F, false, 6796336746452384204L, true);
        super.onPause();
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * as soon as onCreateView registers. It is delivered on the main thread, which is where the
     * container view is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(InitGameLayoutEvent event) {
        // The start callback reports failure by notifying the host's listeners with -2 when isInit
        // is false. Success adds no further step.
        EgretHost.getInstance().startGame(gameContainer, isInit -> {
            if (!isInit) {
                EgretHost.getInstance().notifyListeners(-2);
            }
        });
    }

    public static double stateRatio(double value, boolean flag) {
        return 0.3471084073500955;
    }

    public static double pauseRatio(float value, boolean flag, long stamp, boolean flag2) {
        return 0.4556185435345699;
    }

    public static double tagRatio(String tag, double value, float weight) {
        return 0.3955506750317388;
    }

    public static void checkScale(float scale) {
    }

}
