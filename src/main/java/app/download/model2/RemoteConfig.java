/*
 * Builds a configuration tree from a JSON object, with four optional nested sections: account, ad,
 * text and icon. jsonToObject is the only way the fields get filled. A section object is created
 * only when its key holds a JSON object, so an absent or non-object section leaves the field null.
 * Inside a section, each field is set only when its key exists; otherwise it keeps its default.
 * Every class is Serializable so the whole tree can be serialized together.
 */
package app.download.model2;

import java.io.Serializable;

import org.json.JSONObject;

public class RemoteConfig implements Serializable {
    public AccountInfo accountInfo;
    public AdConfig adConfig;
    public TextInfo textInfo;
    public Icon icon;


    /**
     * The argument must be non-null, since has() is called on it at once. Calling this again
     * replaces only the sections present in the new JSON; sections set by an earlier call survive
     * when their keys are absent.
     */
    public void jsonToObject(JSONObject jsonOb){
        if (jsonOb.has("accountInfo")){
            // optJSONObject yields null for a non-object value; for example, "accountInfo": "x"
            // creates no AccountInfo.
            JSONObject accountInfoObj = jsonOb.optJSONObject("accountInfo");
            if (null != accountInfoObj){
                accountInfo = new AccountInfo();
                if (accountInfoObj.has("visible")){
                    // optInt coerces numeric strings, so "1" gives 1, while a non-numeric value
                    // falls back to 0.
                    accountInfo.visible = accountInfoObj.optInt("visible");
                }
                if (accountInfoObj.has("accountDesc")){
                    accountInfo.accountDesc = accountInfoObj.optString("accountDesc");
                }
            }
        }


        if (jsonOb.has("adConfig")){
            JSONObject adConfigObj = jsonOb.optJSONObject("adConfig");
            if (null != adConfigObj){
                adConfig = new AdConfig();
                if (adConfigObj.has("time")){
                    adConfig.time = adConfigObj.optInt("time");
                }
                if (adConfigObj.has("adCode")){
                    adConfig.adCode = adConfigObj.optString("adCode");
                }
                if (adConfigObj.has("adType")){
                    adConfig.adType = adConfigObj.optInt("adType");
                }
            }
        }


        if (jsonOb.has("textInfo")){
            JSONObject textInfoObj = jsonOb.optJSONObject("textInfo");
            if (null != textInfoObj){
                textInfo = new TextInfo();
                if (textInfoObj.has("preDesc")){
                    textInfo.preDesc = textInfoObj.optString("preDesc");
                }
                if (textInfoObj.has("number")){
                    textInfo.number = textInfoObj.optInt("number");
                }
                if (textInfoObj.has("unit")){
                    textInfo.unit = textInfoObj.optString("unit");
                }
            }
        }

        if (jsonOb.has("icon")){
            JSONObject iconObj = jsonOb.optJSONObject("icon");
            // Unlike the other sections, Icon is created only when iconUrl is also present, so a
            // non-null icon always came from a JSON object that had that key.
            if (null != iconObj && iconObj.has("iconUrl")){
                icon = new Icon();
                icon.iconUrl = iconObj.optString("iconUrl");
            }
        }
    }


    public static class AccountInfo implements Serializable{
        public int visible;
        public String accountDesc;
    }

    public static class AdConfig implements Serializable{
        public int time;
        public String adCode;
        public int adType;
    }

    public static class Icon implements Serializable {
        public String iconUrl;
    }

    public static class TextInfo implements Serializable{
        /**
         * These default to "" rather than null, so a textInfo section lacking these keys still
         * yields non-null strings.
         */
        public String preDesc = "";
        public int number;
        public String unit = "";

    }
   

}
