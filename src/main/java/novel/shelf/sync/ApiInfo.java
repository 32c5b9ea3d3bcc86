/*
 * Holds an API's title, author and description, each defaulting to empty.
 */
package novel.shelf.sync;

public class ApiInfo {
    public String title = "";
    public String author = "";
    public String description = "";
}
