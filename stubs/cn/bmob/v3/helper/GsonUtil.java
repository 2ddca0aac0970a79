// Stand-in for the Bmob SDK and its cloud (not served here): a local store, not the real SDK.
package cn.bmob.v3.helper;

import com.google.gson.Gson;

import java.util.List;

public class GsonUtil {
    /** The elements of a JSON array; strings stay Strings. */
    public static List toList(String json) {
        return new Gson().fromJson(json, List.class);
    }
}
