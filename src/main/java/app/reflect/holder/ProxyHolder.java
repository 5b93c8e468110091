package app.reflect.holder;

import app.reflect.core.ProxyHandle;

public class ProxyHolder {
    /**
     * Every call ends in a NullPointerException from throw null; no handle returns.
     */
    public ProxyHandle getSubscription(){
        throw null;
    }
}
