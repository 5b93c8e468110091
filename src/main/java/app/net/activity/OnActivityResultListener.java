/*
 * Callback that receives the result code and data intent of a launched activity.
 */
package app.net.activity;

import android.content.Intent;

public interface OnActivityResultListener {

    void onResult(int resultCode, Intent data);
}
