/*
 * Turns a component JSON object into a ComponentModel, copying the top-level attributes and, when
 * a "data" object is present, filling a ComponentData from its snake_case keys.
 */
package app.bridge.sailor.delegate.component;

import org.json.JSONObject;

public class ComponentModel {

    public String componentId;

    public String visible;

    public String enable;

    public String eventName;

    public String animate;

    public ComponentData data;

    /**
     * Returns null for a null object; otherwise optString turns missing keys into empty strings
     * and non-string values into their string form. When "data" is absent or not an object,
     * model.data stays null, so callers must check it before reading its fields.
     */
    public static ComponentModel fromJson(final JSONObject object) {
        if (object == null) {
            return null;
        } else {
            final ComponentModel model = new ComponentModel();
            // The JSON key is "id", not "componentId".
            model.componentId = object.optString("id", "");
            model.visible = object.optString("visible");
            model.enable = object.optString("enable");
            model.eventName = object.optString("eventName", "");
            model.animate = object.optString("animate");
            final JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                model.data = new ComponentData();
                // Each data key is snake_case, e.g. "topic_id" fills topicId; inputContent is
                // overwritten here despite its empty default.
                model.data.num = dataObject.optString("num", "");
                model.data.topicId = dataObject.optString("topic_id", "");
                model.data.parentId = dataObject.optString("parent_id", "");
                model.data.content = dataObject.optString("content", "");
                model.data.contentColor = dataObject.optString("content_color", "");
                model.data.imageUrl = dataObject.optString("image_url", "");
                model.data.inputContent = dataObject.optString("input_content", "");
                // these values are read but not kept
                dataObject.optString("inputScheme", "");
                dataObject.optString("placeholder", "");
                dataObject.optString("rename", "");
                dataObject.optString("logid", "");
                model.data.commentConf = dataObject.optString("comment_conf", "");
                model.data.source = dataObject.optString("source", "");
            }

            return model;
        }
    }

}
