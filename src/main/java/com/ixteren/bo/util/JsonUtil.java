/*
 * Thin fastjson wrappers: the two parse methods log and return null on fastjson's JSONException,
 * so a null result means either that or a null from fastjson itself, while Object2Json catches
 * nothing and lets every error propagate.
 */
package com.ixteren.bo.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * JSON 转换工具（fastjson），解析失败返回 null
 */
public class JsonUtil {

    public static <T> T Json2T(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            LogUtil.e("Json2T " + clazz.getSimpleName() + " 解析失败: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> Json2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (JSONException e) {
            LogUtil.e("Json2List " + clazz.getSimpleName() + " 解析失败: " + e.getMessage());
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return JSON.toJSONString(object);
    }
}
