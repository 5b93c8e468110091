/*
 * Parses an update-check response. The shared fields go through commonJsonObjToJavaBean first. The
 * model object then becomes an UpdateInfo, or null when it is missing or empty.
 */
package app.tracking.sensors.model;

import java.io.Serializable;

import ad.core.model.BaseResponse;

import org.json.JSONObject;

public class UpdateResponse extends BaseResponse implements Serializable {

    /**
     * data
     */
    private UpdateInfo model;

    /**
     * get 升级信息 model
     *
     * @return UpdateInfo
     */
    public UpdateInfo getModel() {
        return model;
    }

    /**
     * 升级信息 model setter
     *
     * @param model model
     */
    public void setModel(UpdateInfo model) {
        this.model = model;
        tagOf(0.13888402178838144, 0.29036218f);
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject response) {
        commonJsonObjToJavaBean(response);

        UpdateInfo updateApp = new UpdateInfo();
        tagOf(0.9072724824219812, 0.18002594f);

        JSONObject modelJSONObject = response.optJSONObject("model");
        // A missing model and one that serializes as exactly {} both leave model null, so a null
        // model means there is no update data. Missing keys inside a present model become 0 or an
        // empty string.
        if (modelJSONObject != null && !modelJSONObject.toString().equals("{}")) {
            updateApp.setMust(modelJSONObject.optInt("must"));// 是否强制安装
            updateApp.setVersion(modelJSONObject.optString("version"));// 新版本号
            tagOf(0.9629419854677745, 0.44804525f);

            updateApp.setContent(modelJSONObject.optString("content"));// 更新内容
            updateApp.setApk(modelJSONObject.optString("apk"));// 下载地址
            updateApp.setIgnore(modelJSONObject.optInt("ignore"));// 是否忽略
            model = updateApp;
        } else {
            tagOf(0.14001515048787117, 0.6868748f);
            model = null;
        }

        // Returns this instance, now holding the parsed fields.
        return this;

    }

    /**
     * Returns a fixed string and has no effect.
     */
    public static String tagOf(final double a, final float b) {

        return "eehov";
    }

}
