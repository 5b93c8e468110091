package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

/** Stand-in for Kuaishou's AdInfo: the base info of one ad, read from its JSON. */
public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public long packageSize;
    }

    void parseJson(JSONObject json) {
        JSONObject base = json == null ? null : json.optJSONObject("adBaseInfo");
        if (base != null) {
            adBaseInfo.packageSize = base.optLong("packageSize");
        }
    }
}
