package ad.load;

/**
 * Receives a single integer error code, with no message attached.
 */
public interface ErrorCodeListener {
    /**
     * 返回错误代码
     * @param code
     */
    void onCode(int code);
}
