/*
 * Plain holder for the payload fields that ComponentModel.fromJson copies from a component's
 * "data" object; inputContent starts empty rather than null.
 */
package app.bridge.sailor.delegate.component;

public class ComponentData {

    public String num;

    public String topicId;

    public String parentId;

    public String content;

    public String contentColor;

    public String imageUrl;

    public String inputContent = "";

    public String commentConf;

    public String source;

}
