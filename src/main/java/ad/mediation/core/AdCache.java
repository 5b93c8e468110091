/*
 * Shares loaded ads across instances through a static map keyed by channel, model id and ad id,
 * and serves each key's queued requests one at a time. Callers queue either a preload callback or
 * a show listener with its delegate. notifyListeners takes the head of the queue and either
 * answers it from the cached ad or starts one load through that request's delegate while later
 * requests wait. Each load callback stores the ad, clears the loading flag and calls
 * notifyListeners again, so the queue drains as loads finish.
 */
package ad.mediation.core;

import ad.load.LoadCallback;
import app.util2.TextCheckUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public class AdCache<TAd, TListener> {

  /**
   * Static, so every instance built for the same key shares one entry, with its ad and its request
   * queue.
   */
  public static Map<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();
  public final String key;
  /**
   * 是否取消加载广告
   */
  public boolean cancelled;

  /**
   * 构造函数
   *
   * @param channel 聚合渠道
   * @param adId 广告id
   * @param modelId 模型ID
   */
  public AdCache(String channel, int modelId, String adId) {
    // Example: channel "x", model 0 and ad id "12" give "x_0_12"; isCached builds the key with the
    // same format, so the two must stay identical.
    key = String.format("%s_%d_%s", channel, modelId, adId);
    cancelled = false;
    // The check and the put run under one lock, so a second instance with the same key keeps the
    // existing entry and its cached ad rather than replacing it.
    synchronized (entries) {
      if (!entries.containsKey(key)) {
        entries.put(key, new CacheEntry<TAd>(null, System.currentTimeMillis()));
      }
    }
  }

  public static boolean isCached(String channel, int modelId, String adId) {
    String key = String.format("%s_%d_%s", channel, modelId, adId);
    if (entries.containsKey(key)) {
      CacheEntry entry = entries.get(key);
      // Uses a 3000 ms margin: with the 3,000,000 ms lifetime, an ad stored 2,998,000 ms ago still
      // passes getEntry's check but is reported here as not cached.
      if (entry != null && entry.ad != null && !isExpired(entry.timestamp, 3000)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isExpired(long timestamp) {
    return isExpired(timestamp, 0);
  }

  public static boolean isExpired(long timestamp, int ahead) {
    //过期时间
    int timeOut = 3000;
    // timeOut is in seconds, so the lifetime is 3000 * 1000 = 3,000,000 ms; ahead shortens it by
    // that many milliseconds.
    return System.currentTimeMillis() - timestamp > timeOut * 1000 - ahead;
  }

  /**
   * Expects key to be present in entries, which the constructor ensures for this.key; an expired
   * ad is dropped here, so callers see only a fresh ad or null.
   */
  public final CacheEntry getEntry(String key) {
    CacheEntry entry = entries.get(key);
    synchronized (entry) {
      if (isExpired(entry.timestamp)) {
        entry.ad = null;
      }
      return entry;
    }
  }

  /**
   * Preload request: the callback is told of success once an ad is cached, and the ad itself stays
   * cached for a later show.
   */
  public void addRequest(AdDelegate<TAd, TListener> delegate, LoadCallback listener) {
    CacheRequest request = new CacheRequest(delegate, listener);
    CacheEntry entry = getEntry(this.key);
    entry.listeners.addLast(request);
    notifyListeners();
  }

  /**
   * 取消加载广告
   */
  public void cancel() {
    // Sets only this instance's flag; it skips the reload after a show, but a later request that
    // finds no ad still starts its own load.
    cancelled = true;
  }

  /**
   * Show request: the listener waits behind earlier requests and consumes the cached ad when it
   * reaches the head.
   */
  public void addListener(AdDelegate<TAd, TListener> delegate, TListener listener) {
    CacheRequest request = new CacheRequest(delegate, listener);
    CacheEntry entry = getEntry(this.key);
    entry.listeners.addLast(request);
    this.notifyListeners();
  }

  public final void notifyListeners() {
    CacheEntry entry = getEntry(this.key);
    CacheRequest request;

    TextCheckUtil.checkStrings("QfqAdCacheTrigger",
        String.format("%s %s", this.key, "callListener start"));
    // The queue is shared by every thread that adds a request or answers a load; the head is
    // checked and taken under the entry's lock, so two callers never take the same one.
    synchronized (entry) {
      if (entry.listeners.size() == 0) {
        TextCheckUtil.checkStrings("QfqAdCacheTrigger",
            String.format("%s %s", this.key, "listeners.size() == 0"));

        return;
      }
      request = (CacheRequest) entry.listeners.removeFirst();
    }

    // An ad is cached: preload callbacks leave it in place, while show listeners take it.
    if (entry.ad != null) {
      if (request.listener instanceof LoadCallback) {
        TextCheckUtil.checkStrings("QfqAdCacheTrigger",
            String.format("%s %s", this.key, "model.ad != null and listener is IQfqAdCacheListener"));
        ((LoadCallback) request.listener).onSuccess();
        //递归加载缓存
        notifyListeners();
        return;
      }

      TextCheckUtil.checkStrings("QfqAdCacheTrigger",
          String.format("%s %s", this.key, "model.ad != null and listener is TListener"));

      // The ad is taken and cleared under the lock, so two threads can't show the same ad; if
      // another thread got it first, the request returns to the head and waits for the next
      // notify.
      TAd ad;
      synchronized (entry) {
        ad = (TAd) entry.ad;
        entry.ad = null;
      }
      if (ad == null) {
        entry.listeners.addFirst(request);
        return;
      }
      request.delegate.showAd(ad, request.listener);

      TextCheckUtil.checkStrings("QfqAdCacheTrigger",
          String.format("%s %s", this.key, "delegate.showAd success"));

      // Cancelled instance: skip the refill and serve the next request, which will start its own
      // load if it finds no ad.
      if (cancelled) {
        notifyListeners();
        return;
      }

      // Set before the load starts, so requests arriving meanwhile are requeued instead of
      // starting a second load.
      entry.setLoading(true);

      //加载广告 放在showAd 后面
      request.delegate.loadAdAsync(new AdLoadCallback<TAd>() {
        @Override
        public void onSuccess(String mediationAdId, TAd ad) {
          entry.setLoading(false);
          entry.ad = ad;
          entry.timestamp = System.currentTimeMillis();
          TextCheckUtil.checkStrings("QfqAdCacheTrigger",
              String.format("%s %s", key, "cache->delegate.loadAdAsync success"));

          notifyListeners();
        }

        @Override
        public void onFail(int code, String errMsg) {
          entry.setLoading(false);
          TextCheckUtil.checkStrings("QfqAdCacheTrigger",
              String.format("%s %s %s", key, "cache->delegate.loadAdAsync error ", errMsg));
          notifyListeners();
        }
      });
      //加载缓存结束
      return;
    }

    // No ad: if a load is already running, the request returns to the head and is retried from
    // that load's callback; otherwise this request's delegate starts the load.
    synchronized (entry) {
      if (entry.loading) {
        entry.listeners.addFirst(request);
        TextCheckUtil.checkStrings("QfqAdCacheTrigger",
            String.format("%s %s", this.key, "isLoad == true"));
        return;

      } else {
        entry.setLoading(true);
      }
    }
    TextCheckUtil.checkStrings("QfqAdCacheTrigger", String.format("%s %s", this.key, "current load ad"));
    request.delegate.loadAdAsync(new AdLoadCallback<TAd>() {
      @Override
      public void onSuccess(String mediationAdId, TAd ad) {
        entry.setLoading(false);
        entry.ad = ad;
        entry.timestamp = System.currentTimeMillis();

        // A show listener goes back to the head, so the recursive notifyListeners below finds the
        // new ad and shows it.
        if (request.listener instanceof LoadCallback) {
          ((LoadCallback) request.listener).onSuccess();
        } else {
          entry.listeners.addFirst(request);
        }
        TextCheckUtil.checkStrings("QfqAdCacheTrigger",
            String.format("%s %s", key, "current->delegate.loadAdAsync success"));

        notifyListeners();
      }

      @Override
      public void onFail(int code, String errMsg) {
        entry.setLoading(false);
        // A failed load is reported to this request only; the following notifyListeners call lets
        // the next request start its own load.
        if (request.listener instanceof LoadCallback) {
          ((LoadCallback) request.listener).onError(code, errMsg);
        } else {
          request.delegate.onLoadError(code, errMsg, request.listener);
        }
        TextCheckUtil.checkStrings("QfqAdCacheTrigger",
            String.format("%s %s %s", key, "current->delegate.loadAdAsync error ", errMsg));
        notifyListeners();
      }
    });
  }

  /**
   * Per-key state: the cached ad with the time it was stored, the FIFO queue of waiting requests,
   * and whether a load is in flight.
   */
  public static class CacheEntry<TAd> {

    public long timestamp;
    public TAd ad;
    public final ConcurrentLinkedDeque<CacheRequest> listeners;
    public boolean loading;

    public CacheEntry(TAd ad, long timestamp) {
      this.ad = ad;
      this.timestamp = timestamp;
      this.loading = false;
      this.listeners = new ConcurrentLinkedDeque<>();
    }

    public void setLoading(boolean loading) {
      this.loading = loading;
    }
  }

  /**
   * The listener is held as Object so one queue holds both kinds; notifyListeners tells them apart
   * with instanceof LoadCallback.
   */
  public static class CacheRequest {

    public final Object listener;
    public final AdDelegate delegate;

    public CacheRequest(AdDelegate delegate, Object listener) {
      this.listener = listener;
      this.delegate = delegate;
    }
  }

  public interface AdLoadCallback<TAd> {

    void onSuccess(String mediationAdId, TAd ad);

    void onFail(int code, String errMsg);
  }

  /**
   * The cache clears loading only from an AdLoadCallback method, so loadAdAsync must call one of
   * them for queued requests to advance.
   */
  public interface AdDelegate<TAd, TListener> {

    void loadAdAsync(AdLoadCallback<TAd> callback);

    void onLoadError(int code, String errMsg, TListener listener);

    void showAd(TAd ad, TListener listener);
  }
}
