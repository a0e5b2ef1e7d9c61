/*
 * Converts objects to JSON text and JSON text back to objects and lists through one shared Gson
 * instance. The instance belongs to a singleton that the nested holder class creates only when
 * getInstance is first called. Class initialisation runs once, so concurrent first calls still get
 * the same object.
 */
package net.pelsator.lib.common.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:封装Gson Utils
 *   从Gson到Object的方式  fromJson
 *   从Object到String 的方法(or Json字符串)  toJson
 */
public class JsonSerializer {

    private final Gson gson = new Gson();

    private  static class HoldClass{
        private static final JsonSerializer instance= new JsonSerializer();
    }


    public static JsonSerializer getInstance(){
        return HoldClass.instance;
    }

    public  Gson getGson(){
        return this.gson;
    }
    /** 把对象(Object)转化为 JSON字符串 */
    public String serialize(final Object object) {
        if(object != null) {
            // A null object returns null rather than JSON text.
            return this.gson.toJson(object, Object.class);
        }
        return null;
    }
    /** 把 JSON字符串 转化成一个对象 (对象反序列化)*/
    public <T> T deserialize(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    /** 把 JSON字符串 转化成一个列表*/
    public <T> List<T> fromJsonList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // The input has to be a JSON array, because getAsJsonArray throws on any other element.
        // Each array element is then converted into cls on its own.
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }

    public List<String> fromJsonList(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, so Gson
        // builds a list of strings instead of a raw list.
        return gson.fromJson(jsonString, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public ArrayList fromJsonList(String jsonString, Type type) {
        // The caller's type decides what Gson builds, and it has to produce an ArrayList or the
        // returned value fails the cast.
        return gson.fromJson(jsonString, type);
    }

}
