package ad;

import org.json.JSONObject;

import ad.core.model.MemberInfo;

/**
 * The member service of the ad SDK: binding this device to a member, and the member's info.
 */
public interface SdkCallbackBase {
    void setCallback(Callback callback);

    /** Binds this device to a member. */
    void bindUser(ResponseCallback callback);

    /** Binds this device to the member with the given id (an openid, say). */
    void bindUserById(String id, JSONObject params, ResponseCallback callback);

    void reportEvent(String event, String content);

    MemberInfo getMemberInfo();

    /** Opens a WeChat mini program when the game asks for one. */
    void setMiniProgramCallback(MiniProgramCallback callback);

    interface Callback {
        void onEvent(String event, String content);
    }

    interface ResponseCallback {
        void onSuccess(MemberInfo member, String json);

        void onError(String msg);
    }

    interface MiniProgramCallback {
        void launch(String appId, String path);
    }

    /** Told once the SDK has started, with the bound member when there is one. */
    interface InitCallback {
        default void onInitSuccess() {
        }

        default void onInitResult(MemberInfo member, String msg) {
            onInitSuccess();
        }

        default void onInitFailed(String error) {
        }
    }
}
