/*
 * Callback interface that passes a single Intent to whoever implements it.
 */
package app.intent;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);
}
