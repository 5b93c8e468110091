package lib.ad.support.common.jsbridge;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.jsbridge.JsBridge;

/**
 * The QFQ2019 object of the in-app web pages: the game's bridge, hosted by a page or a fragment.
 */
public class JsBridge2 extends JsBridge {

    public JsBridge2(Activity activity) {
        super(activity);
    }

    public JsBridge2(Fragment fragment) {
        super(fragment.getActivity(), fragment);
    }
}
