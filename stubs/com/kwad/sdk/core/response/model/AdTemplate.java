package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Kuaishou's AdTemplate: the ads of one response, read from its JSON. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        adInfoList.clear();
        JSONArray list = json == null ? null : json.optJSONArray("adInfo");
        for (int i = 0; list != null && i < list.length(); i++) {
            AdInfo info = new AdInfo();
            info.parseJson(list.optJSONObject(i));
            adInfoList.add(info);
        }
    }
}
