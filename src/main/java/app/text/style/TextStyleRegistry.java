/*
 * Builds a lazily created registry of ten style slots, each filled from its own bundled XML file
 * by StyleFileReader. Two bounded options pick the current slot: defaultStyle when the render
 * engine's renderMode is 0, and activeSlot otherwise. setTextAlignment, getStyle and
 * getActiveIndex all branch on renderMode this way, so the index they write and the index they
 * read always come from the same option.
 */
package app.text.style;

import engine.core.common.ReaderBase.options.BooleanOption;
import base.common.util.config.option.IntRangeOption;
import base.common.util.config.resource.ResourceCache;
import reader.engine.page.TextRenderEngine;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;

import app.reader.ui.ReaderController;

public class TextStyleRegistry {
    public StyleSlot[] slots;
    public static TextStyleRegistry instance;
    /**
     * Range 0 to 9 matches the ten slots, and the default is slot 2.
     */
    public final IntRangeOption defaultStyle =
            new IntRangeOption("TextStyle", "LiteTextStyle", 0, 9, 2);
    public IntRangeOption activeSlot;
    public final BooleanOption textAlignment =
            new BooleanOption("Style", "css:textAlignment", true);
    public final BooleanOption fontSize =
            new BooleanOption("Style", "css:fontSize", true);

    public TextStyleRegistry() {
        // Initialize style slots
        slots = new StyleSlot[10];
        for (int i = 0; i < 10; i++) {
            slots[i] = new StyleSlot(i);
        }

        // Load default styles
        new StyleFileReader(this, 0).load(ResourceCache.rootFlag("default/styles_1.xml"));
        new StyleFileReader(this, 1).load(ResourceCache.rootFlag("default/styles_2.xml"));
        new StyleFileReader(this, 2).load(ResourceCache.rootFlag("default/styles_3.xml"));
        new StyleFileReader(this, 3).load(ResourceCache.rootFlag("default/styles_4.xml"));
        new StyleFileReader(this, 4).load(ResourceCache.rootFlag("default/styles_5.xml"));
        new StyleFileReader(this, 5).load(ResourceCache.rootFlag("default/styles_6.xml"));
        new StyleFileReader(this, 6).load(ResourceCache.rootFlag("default/styles_7.xml"));
        new StyleFileReader(this, 7).load(ResourceCache.rootFlag("default/styles_8.xml"));
        new StyleFileReader(this, 8).load(ResourceCache.rootFlag("default/styles_9.xml"));
        new StyleFileReader(this, 9).load(ResourceCache.rootFlag("default/styles_10.xml"));

        // Determine active slot from reader state
        ReaderController reader = ReaderHelper.getReader();
        if (reader != null) {
            ReaderHost launcher = ReaderManager.getInstance(reader.context).launcher;
            // A missing launcher yields -1, which fails the range test below and falls through to
            // the default of 2.
            int displayIndex = (launcher == null) ? -1 : launcher.getDisplayIndex();
            // The display index is 1-based, so display 3 selects slot 2, and values outside 1 to
            // 10 are ignored.
            if (displayIndex > 0 && displayIndex <= 10) {
                activeSlot = new IntRangeOption("TextStyle", "TextStyle", 0, 9, displayIndex - 1);
                // Returning here skips the default assignment below.
                return;
            }
        }
        
        activeSlot = new IntRangeOption("TextStyle", "TextStyle", 0, 9, 2);
    }

    // Sets the selected style index on the option currently in effect
    public void setTextAlignment(int index) {
        IntRangeOption target = (TextRenderEngine.getInstance().renderMode == 0) ? defaultStyle : activeSlot;
        target.setIndex(index);
    }

    public BaseTextStyle getStyle() {
        int index = activeSlot.getIndex();
        if (TextRenderEngine.getInstance().renderMode == 0) index = defaultStyle.getIndex();

        // Anything from 10 up gets an empty style rather than an array error.
        if (index < 10) {
            return slots[index].style;
        }

        return new BaseTextStyle("", 0); // fallback empty style
    }

    public int getActiveIndex() {
        // This is read in every mode, but it is only returned when renderMode is not 0.
        int index = activeSlot.getIndex();
        return (TextRenderEngine.getInstance().renderMode == 0) ? defaultStyle.getIndex() : index;
    }

    public static TextStyleRegistry getInstance() {
        // The first call builds the registry, which reads all ten files and queries the reader.
        // Later calls reuse that registry.
        if (instance == null) {
            instance = new TextStyleRegistry();
        }
        return instance;
    }
}
