/*
 * Stand-in for a Pendo SDK internal (not served): describes view trees as JSON (class, id, position, size,
 * visibility and, when deep, the children).
 */
package sdk.pendo.io.viewcapture;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;

public final class ViewSerializer {
    private ViewSerializer() {
    }

    /** Returns null when there is no root view to describe. */
    public static JSONArray serializeViews(HashSet<View> rootViews, boolean deep) throws JSONException {
        if (rootViews == null || rootViews.isEmpty()) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (View view : rootViews) {
            result.put(serialize(view, deep));
        }
        return result;
    }

    private static JSONObject serialize(View view, boolean deep) throws JSONException {
        JSONObject json = new JSONObject()
                .put("class", view.getClass().getName())
                .put("id", view.getId())
                .put("left", view.getLeft())
                .put("top", view.getTop())
                .put("width", view.getWidth())
                .put("height", view.getHeight())
                .put("visible", view.getVisibility() == View.VISIBLE);
        if (deep && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            JSONArray children = new JSONArray();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.put(serialize(group.getChildAt(i), true));
            }
            json.put("children", children);
        }
        return json;
    }
}
