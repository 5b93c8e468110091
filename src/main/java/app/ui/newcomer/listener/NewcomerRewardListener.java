/*
 * Receives the loaded reward model; null when loading fails or is skipped.
 */
package app.ui.newcomer.listener;

import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;

public interface NewcomerRewardListener {
    void onRewardLoaded(NewcomerRewardModel newcomerRewardModel);

}
