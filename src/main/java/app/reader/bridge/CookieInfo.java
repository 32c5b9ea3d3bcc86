/*
 * Holds one cookie's name, value, path and domain as public fields set by the constructor.
 */
package app.reader.bridge;

public class CookieInfo {
    public String domain;
    public String name;
    public String path;
    public String value;

    public CookieInfo(String name, String value, String path, String domain) {
        this.name = name;
        this.value = value;
        this.path = path;
        this.domain = domain;
    }
}
