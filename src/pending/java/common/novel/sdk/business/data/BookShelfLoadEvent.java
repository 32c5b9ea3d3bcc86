package common.novel.sdk.business.data;

/**
 * Posted on the event bus once the shelf's books have been initialised; subscribers apply the
 * stored shelf layout.
 */
public class BookShelfLoadEvent {
}
