/*
 * Wraps one shared Gson to add and check an MD5 signature for objects that implement SignAble.
 * signData hashes the object's JSON fields sorted by name, then its timestamp, then a game key
 * read from resources when the singleton is created. toJson fills in a missing timestamp and
 * writes sign into both the object and the JSON. fromJson recomputes the signature from the
 * received JSON and passes it to the object's verify.
 */
package com.brirator.core.common.util.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.brirator.core.common.entity.SignAble;
import com.brirator.core.common.util.MD5Util;
import com.brirator.core.common.util.ResourceUtil;

import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GsonUtil {

    private Gson gson;
    private String gameKey;

    private GsonUtil() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        this.gson = gsonBuilder.create();
        this.gameKey = ResourceUtil.findStringByName("briraTorKey");
    }

    /**
     * Holder idiom: the instance, and with it the gameKey resource lookup, is created on the first
     * getInstance call.
     */
    private static class GsonUtilHolder {
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        T t=null;
        try {
            t = getGson().fromJson(json, classOfT);
            // Any exception in this block is rethrown as JsonSyntaxException with the same
            // message, including a missing timestamp field or one thrown by verify. A timestamp of
            // 0 skips the check.
            if (t instanceof SignAble) {
                SignAble from = ((SignAble) t);
                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                long timestamp = jsonObject.get("timestamp").getAsLong();
                if (0 != timestamp) {
                    String sign = signData(jsonObject, timestamp);
                    from.verify(sign);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new JsonSyntaxException(e.getMessage());
        }
        return t;
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    /**
     * A 0 timestamp is replaced by the current time in milliseconds before signing, so the sent
     * timestamp matches the signed one. The text returned includes sign, which signData skips when
     * hashing.
     */
    public String toJson(Object src) {
        if (src instanceof SignAble) {
            SignAble signAble = (SignAble) src;
            JsonObject jsonObject = getGson().toJsonTree(src).getAsJsonObject();
            long timestamp = jsonObject.get("timestamp").getAsLong();
            if (0 == timestamp) {
                timestamp = System.currentTimeMillis();
                jsonObject.addProperty("timestamp", timestamp);
            }
            String sign = signData(jsonObject, timestamp);
            signAble.setSign(sign);
            jsonObject.addProperty("sign", sign);
            Log.e("ly_dev", "json字符串：" + jsonObject.toString());

            return jsonObject.toString();
        }
        return getGson().toJson(src);
    }

    public String toJsonExcludeSign(Object src) {
        if (src instanceof SignAble) {
            JsonObject jsonObject = getGson().toJsonTree(src).getAsJsonObject();
            long timestamp = jsonObject.get("timestamp").getAsLong();
            if (0 == timestamp) {
                timestamp = System.currentTimeMillis();
                jsonObject.addProperty("timestamp", timestamp);
            }
            return jsonObject.toString();
        }
        return getGson().toJson(src);
    }

    /**
     * Example: {"b":2,"a":"x","c":"","timestamp":5} yields a="x"&b=2. Keys are sorted; sign,
     * timestamp and empty strings are dropped; values keep their JSON form, so strings keep their
     * quotes. The hash is then md5 of a="x"&b=25 followed by gameKey. With no usable field the
     * result is "".
     */
    public String signData(JsonObject jsonObject, long timestamp) {
        String sign = "";
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        Set<String> keyset = new ArraySet<>();
        for (Map.Entry<String, JsonElement> entry : entries) {
            keyset.add(entry.getKey());
        }
        // Natural String order, so keys sort by UTF-16 code unit, e.g. "Z" before "a".
        Set<String> set = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        set.addAll(keyset);
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (null != jsonObject.get(key)) {
                String val = "" + jsonObject.get(key);
                if (!"sign".equals(key) && !"timestamp".equals(key) && !TextUtils.isEmpty(val) && !"\"\"".equals(val)) {
                    builder.append(key).append("=").append(val).append("&");
                }
            }
        }

        // Each appended pair is at least three characters, so this only rules out an empty builder
        // before the trailing & is cut.
        if (builder.length() > 1) {
            String succ = builder.subSequence(0, builder.length() - 1).toString();
            builder.setLength(0);
            sign = MD5Util.md5Hex(builder.append(succ).append(timestamp).append(gameKey).toString());

        }
        return sign;
    }
}
