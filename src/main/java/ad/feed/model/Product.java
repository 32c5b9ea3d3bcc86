/*
 * Holds a product's display fields, all as strings, including day and night variants of the tag
 * colour and image.
 */
package ad.feed.model;

public class Product {
    public String available;
    public String desc;
    public String id;

    public String imageUrl;
    public String isInitDefault;
    public String name;
    public String price;
    public String present;
    public String tagFontColor;
    public String tagImage;
    public String tagText;

    /**
     * Builds a one-line dump for logs; name, imageUrl and the two night tag fields do not appear
     * in it.
     */
    public String toString() {
        return "Product{id='" + this.id + '\'' + ", desc='" + this.desc + '\'' + ", price='" + this.price + '\'' + ", available='" + this.available + '\'' + ", isInitDefault='" + this.isInitDefault + '\'' + ", tagText='" + this.tagText + '\'' + ", tagFontColor='" + this.tagFontColor + '\'' + ", tagImage='" + this.tagImage + '\'' + ", present='" + this.present + '\'' + '}';
    }

    // Night-theme tag colour and image, as the bean product response gives them.
    public String tagFontColorNight;
    public String tagImageNight;
}
