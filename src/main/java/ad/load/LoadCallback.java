package ad.load;

/**
 * Reports a load outcome: success carries nothing, failure carries code and message.
 */
public interface LoadCallback {
    /**
     * 加载成功
     */
    void onSuccess();

    /**
     * 加载失败
     * @param code
     * @param msg
     */
    void onError(int code, String msg);
}
