package novel.sdk.story.web.dispatcher.ad;

import java.io.Serializable;

/** An ad's monitor addresses: the click and show report urls. */
public class AdMonitor implements Serializable {
    public String clickUrl;
    public String showUrl;
}
