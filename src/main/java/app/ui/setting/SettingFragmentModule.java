/*
 * Fragment module whose createFragment returns a new UserSettingFragmentV1 on every call, built
 * with no arguments.
 */
package app.ui.setting;

import androidx.fragment.app.Fragment;

import vip.egret.common.ui.setting.UserSettingFragmentV1;
import vip.qqf.common.module.QfqFragmentModule;

public class SettingFragmentModule extends QfqFragmentModule {
    @Override
    public Fragment createFragment() {
        return UserSettingFragmentV1.newInstance();
    }
}
