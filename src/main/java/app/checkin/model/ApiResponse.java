package app.checkin.model;

/**
 * Shared reply envelope. The type of model is fixed by T, chosen per call.
 */
public class ApiResponse<T> {

    public int status; // 响应状态码

    public T model;  // 响应数据

    public String msg;  // 错误信息

    public UserInfo ext;  // 用户信息
}
