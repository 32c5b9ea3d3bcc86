/*
 * Parses tap-zone XML elements into a TapZoneMap. A zone element binds its x and y cell to a
 * primary and a secondary action, each optional. A tapZones element sets the vertical and
 * horizontal zone counts.
 */
package app.reader.ui;

import app.core.xml.ElementReader;
import app.core.xml.ElementHandler;

/**
 * Zone command handler for processing zone/tapZones elements.
 */
public class ZoneCommandHandler extends ElementHandler {

    public final TapZoneMap host;

    public ZoneCommandHandler(TapZoneMap host, ElementReader reader) {
        this.host = host;
    }

    @Override
    public boolean handleStart(String uri, ElementReader attrs) {
        // A missing or non-numeric x or y throws here and the error is swallowed, so that zone
        // element is skipped.
        try {
            if ("zone".equals(uri)) {
                int x = Integer.parseInt(attrs.getAttribute("x"));
                int y = Integer.parseInt(attrs.getAttribute("y"));
                IntPair zone = new IntPair(x, y);
                String action = attrs.getAttribute("action");
                String action2 = attrs.getAttribute("action2");
                // Primary actions are built with true and stored in the tap map, secondary ones
                // with false in their own map.
                if (action != null)
                    TapZoneMap.getTapActions(host).put(zone, TapZoneMap.createAction(host, zone, true, action));
                if (action2 != null)
                    TapZoneMap.getSecondaryActions(host).put(zone, TapZoneMap.createAction(host, zone, false, action2));
            } else if ("tapZones".equals(uri)) {
                // Each count is applied independently, so if v parses but h does not, the vertical
                // count stays set.
                String v = attrs.getAttribute("v");
                if (v != null)
                    TapZoneMap.getVerticalZones(host).setCount(Integer.parseInt(v));
                String h = attrs.getAttribute("h");
                if (h != null)
                    TapZoneMap.getHorizontalZones(host).setCount(Integer.parseInt(h));
            }
        } catch (Throwable ignored) {
        }
        // Returns false for every element.
        return false;
    }

}
