/*
 * Carries an action's target; the JSON key "package" fills packageName, since package is a
 * reserved word in Java and cannot name a field.
 */
package app.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ActionSetting {

    public String url;

    public JSONObject ext;

    public String name;

    /**
     * 目标应用包名
     */
    @SerializedName("package")
    public String packageName;
}
