/*
 * Holder type that declares a getter typed to return a greenrobot EventBus.
 */
package app.reflect.holder;

import org.greenrobot.eventbus.EventBus;

public class ProxyHolder {
    public EventBus getSubscription(){
        throw null;
    }
}
