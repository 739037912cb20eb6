// Stand-in for the Urban Airship push SDK's (not served) push message: the data of one push, its alert
// and title, its data, and d = getActions, read from the "com.urbanairship.actions" JSON object of the payload.
package com.urbanairship.push;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getAlert() {
        return data.get("com.urbanairship.push.ALERT");
    }

    public String getTitle() {
        return data.get("com.urbanairship.title");
    }

    public Map<String, ActionValue> d() {
        Map<String, ActionValue> actions = new HashMap<>();
        String json = data.get("com.urbanairship.actions");
        if (json == null) {
            return actions;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                actions.put(name, new ActionValue(object.optString(name)));
            }
        } catch (JSONException e) {
            // a payload without valid actions has none
        }
        return actions;
    }
}
