package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.util.Arrays;

import app.fragment.factory.UserCenterFragment;
import app.ui.settings.PermissionActivity;
import vip.egret.common.ui.egret.EgretFragment;
import vip.egret.common.ui.setting.UserSettingFragmentV1;

/** The home's tabs come from the navigation config, and a tab shows its page. */
public class HomeTabsTest extends WithBackend {

    private static Fragment shown(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theTabsOfTheConfigAndTheirPages() {
        Activity home = Walk.toHome();
        assertTrue(Walk.texts(home).containsAll(Arrays.asList("游戏", "我的", "设置")));
        assertTrue(shown(home) instanceof EgretFragment);

        Walk.click(home, "我的");
        assertTrue(shown(home) instanceof UserCenterFragment);
        assertTrue("the page shows the member's coins", Walk.texts(home).contains("今日获得0金币"));
        Walk.click(home, "设置");
        assertTrue(shown(home) instanceof UserSettingFragmentV1);
        assertTrue("the settings rows show: " + Walk.texts(home), Walk.texts(home).containsAll(Arrays.asList("当前版本", "隐私权限管理")));
        assertTrue(Walk.click(home, "隐私权限管理"));
        assertEquals(PermissionActivity.class.getName(), Walk.follow(home).getClass().getName());
        assertFalse(Walk.texts(home).contains("今日获得0金币"));
        Walk.click(home, "游戏");
        assertEquals(EgretFragment.class, shown(home).getClass());
    }
}
