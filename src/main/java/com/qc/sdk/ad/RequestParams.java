/*
 * Collects request parameters in two forms: name=value strings for a sorted query string, and
 * entries in one JSON object. Device fields can be added to that JSON before it is returned.
 * buildJson and buildJsonForConfig both return the same JSONObject this builder holds, so device
 * fields added once stay for later calls.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * http params
 *
 */
public class RequestParams implements ParamBuilder{

    public List<String> pairs;
    public JSONObject jsonParams;
    public RequestParams(){
        pairs = new ArrayList<String>();
        jsonParams = new JSONObject();
    }

    /**
     * add params
     */
    @Override
    public ParamBuilder add(String name, String value) {
        // Null or empty values are skipped in both forms. A repeated name gives two query pairs,
        // while the JSON keeps only the last value.
        if(TextUtils.isEmpty(value)){
            return this;
        }

        pairs.add(name + "="+value);

        try{
            jsonParams.put(name, value);
        }catch (JSONException e){

        }
        return this;
    }

    @Override
    public ParamBuilder addJson(String s, JSONObject jsonObject) {
        // A null object is skipped and a repeated key replaces the earlier value. Nested objects
        // go only into the JSON form, never into the query pairs.
        if(jsonObject == null){
            return this;
        }

        try{
            jsonParams.put(s, jsonObject);
        }catch (JSONException e){

        }
        return this;
    }

    /**
     *
     * JSONObject with the device fields
     *
     */
    @Override
    public JSONObject buildJson(Context context) {
        // A JSONException stops at the failing field and is swallowed, leaving the earlier device
        // fields in place.
        try{
            jsonParams.put("di", DeviceInfo3.getInstance(context).getDeviceId(context));
            jsonParams.put("ai", DeviceInfo3.getInstance(context).getAndroidId(context));
            jsonParams.put("net", DeviceInfo3.getInstance(context).getNetworkType(context));
            jsonParams.put("se", DeviceInfo3.getInstance(context).getSeInfo(context));
            jsonParams.put("spn",DeviceInfo3.getInstance(context).getOperatorName());
            jsonParams.put("spc",DeviceInfo3.getInstance(context).getOperatorCode());
        }catch (JSONException e){

        }

        return jsonParams;
    }

    /**
     *
     * JSONObject, without the device fields when the config asks for it
     *
     */
    @Override
    public JSONObject buildJsonForConfig(Context context, AdConfig config) {
        // paramMode 1 leaves out the device fields, and any other value adds them. A null config
        // throws NullPointerException.
        if(config.paramMode == 1)
            return jsonParams;
        return buildJson(context);
    }

    /**
     * sorted query string
     */
    @Override
    public String buildQuery(Context context) {
        // Sorting reorders the stored list and compares whole "name=value" strings, so pairs b=1
        // and a=2 give "a=2&b=1". No pairs give an empty string.
        Collections.sort(pairs);

        StringBuilder builder = new StringBuilder();
        for(int i=0; i<pairs.size(); i++){
            if(i != 0){
                builder.append("&");
            }

            builder.append(pairs.get(i));
        }

        return builder.toString();
    }
}
