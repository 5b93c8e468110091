/*
 * Fragment module whose createFragment returns a new EgretFragment on every call.
 */
package app.ui.egret;

import androidx.fragment.app.Fragment;

import vip.egret.common.ui.egret.EgretFragment;
import vip.qqf.common.module.QfqFragmentModule;

public class EgretFragmentModule extends QfqFragmentModule {
    @Override
    public Fragment createFragment() {
        return EgretFragment.newInstance();
    }
}
