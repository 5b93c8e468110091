/*
 * Exposes the host activity and fragment, and takes result codes by class name.
 */
package ad.load;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface HostContextProvider {
    Activity getActivity2();
    Fragment getFragment();
    void reportResult(String className, int resultCode);
}
