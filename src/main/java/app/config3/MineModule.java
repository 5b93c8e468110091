/*
 * Supplies the user-center tab as a fragment module, building UserCenterFragment with
 * feedAdGapTime and dialogAdGapTime of 65 each in its arguments.
 */
package app.config3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.fragment.factory.UserCenterFragment;

import vip.qqf.common.module.QfqFragmentModule;

public class MineModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("feedAdGapTime", 65);
        bundle.putInt("dialogAdGapTime", 65);
        return UserCenterFragment.newInstance(bundle);
    }

}
