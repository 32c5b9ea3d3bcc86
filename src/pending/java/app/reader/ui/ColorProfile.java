package app.reader.ui;

import java.util.ArrayList;
import java.util.HashMap;

import app.render.theme.ThemeColor;
import lib.core.base.config.Options;
import common.util.util.text.StringHelper;

/**
 * Per-name set of reader color settings, each stored in the "Colors" group under a key of the form
 * "name:Option".
 */
public class ColorProfile {

    static {
        new ArrayList<String>();
    }

    public static final HashMap<String, ColorProfile> ourProfilesMap = new HashMap();

    public final Options.StringOption WallpaperOption;
    public final Options.ColorOption BackgroundOption;
    public final Options.ColorOption SelectionBackgroundOption;
    public final Options.ColorOption SelectionForegroundOption;
    public final Options.ColorOption HighlightingOption;
    public final Options.ColorOption RegularTextOption;
    public final Options.ColorOption HyperlinkTextOption;
    public final Options.ColorOption VisitedHyperlinkTextOption;

    public final Options.ColorOption HeaderTitleOption;
    public final Options.ColorOption FooterTitleOption;
    public final Options.ColorOption FooterBatteryOption;

    public final Options.ColorOption FailedTextOption;
    public final Options.ColorOption FailedContentText;
    public final Options.ColorOption FailedButtonOption;

    public final Options.ColorOption Hyperbonus;


    /**
     * Builds a color option keyed "name:option" with an ARGB default. For example, ("gray",
     * "Text", 214, 0, 0, 0) gives key "gray:Text" with default alpha 214 black.
     */
    public static Options.ColorOption createColorOption(String name,String option,int a,int r,int g,int b){
        return new Options.ColorOption("Colors",name+":"+option,new ThemeColor(a,r,g,b));
    }

    /**
     * Every final field and each of a, r, g, b must be assigned on every branch, because
     * Hyperbonus reads them after the branches. Dropping one assignment stops this from compiling.
     */
    public ColorProfile(String name) {
        int r,g,b,a;
        if("defaultDark".equals(name)){
            WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
            BackgroundOption = createColorOption(name, "Background",255,8,8,8);
            SelectionBackgroundOption = createColorOption(name, "SelectionBackground",255,82,131,194);
            SelectionForegroundOption = createColorOption(name, "SelectionForeground",255,116, 47, 13);
            HighlightingOption =  createColorOption(name, "Highlighting",255,96,96,128);
            // Alpha 128 makes the dark-profile text half-transparent white.
            RegularTextOption=createColorOption(name, "Text",128,255,255,255);
            HyperlinkTextOption = createColorOption(name, "Hyperlink",255,33,51,90);
            VisitedHyperlinkTextOption = createColorOption(name, "VisitedHyperlink",255,200,139,255);
            createColorOption(name, "HeaderAndFooterUnion",255,71,71,71);
            // Alpha 89 gives header and footer text about 35 percent opacity.
            HeaderTitleOption =createColorOption(name, "HeaderTitleOption",89,255,255,255);
            FooterTitleOption = createColorOption(name, "FooterTitleOption",89,255,255,255);
            FooterBatteryOption = createColorOption(name, "FooterBatteryOption",89,255,255,255);
            FailedTextOption= createColorOption(name, "FailedTitleText",255,102,102,102);
            FailedContentText= createColorOption(name, "FailedContentText",255,66,69,66);
            FailedButtonOption = createColorOption(name, "FailedButtonText",255,102,102,102);
            createColorOption(name, "FailedSubRegionButtonText",255, 82, 86, 82);
            // Opaque gray 68 becomes the Hyperbonus default below.
            a=255;r=g=b=68;

        }else {
            // Selection background and visited link colors are the same as in the dark profile.
            SelectionBackgroundOption = createColorOption(name, "SelectionBackground",255,82,131,194);
            SelectionForegroundOption = createColorOption(name, "SelectionForeground",255,255,85,25);
            HighlightingOption =  createColorOption(name, "Highlighting",255,255,192,128);
            HyperlinkTextOption = createColorOption(name, "Hyperlink",255,60,103,180);
            VisitedHyperlinkTextOption = createColorOption(name, "VisitedHyperlink",255,200,139,255);
            createColorOption(name, "HeaderAndFooterUnion",112,0,0,0);
            // Several names share identical values written in different notation: memory and
            // lite_pick (0xF0 = 240), gray and lite_gray, eye_friendly and lite_green, and
            // darkyellow and lite_brown.
            if ("memory".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 126;
                g = 42;
                b = 43;
                BackgroundOption = createColorOption(name, "Background",255,0xF0,0xDB,0xDC);
            } else if ("gray".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 214;
                r = 0;
                g = 0;
                b = 0;
                BackgroundOption = createColorOption(name, "Background",255,0xE0,0xE0,0xE0);
            } else if ("simple".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 214;
                r = 0;
                g = 0;
                b = 0;
                BackgroundOption = createColorOption(name, "Background",255,0xF5,0xF5,0xF5);
            } else if ("eye_friendly".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 29;
                g = 50;
                b = 27;
                BackgroundOption = createColorOption(name, "Background",255,0xCC,0xE7,0xCA);
            } else if ("lite_yellow".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 83;
                g = 60;
                b = 9;
                BackgroundOption = createColorOption(name, "Background",255,0xFA,0xED,0xD1);
            } else if ("darkyellow".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 78;
                g = 48;
                b = 14;
                BackgroundOption = createColorOption(name, "Background",255,0xED,0xC8,0x97);
            } else if ("lite_gray".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 214;
                r = 0;
                g = 0;
                b = 0;
                BackgroundOption = createColorOption(name, "Background",255,224,224,224);
            } else if ("lite_green".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 29;
                g = 50;
                b = 27;
                BackgroundOption = createColorOption(name, "Background",255,204,231,202);
            } else if ("lite_pick".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 126;
                g = 42;
                b = 43;
                BackgroundOption = createColorOption(name, "Background",255,240,219,220);
            } else if ("lite_brown".equals(name)) {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 78;
                g = 48;
                b = 14;
                BackgroundOption = createColorOption(name, "Background",255,237,200,151);
            }else {
                WallpaperOption = new Options.StringOption("Colors", StringHelper.concat(name, ":Wallpaper"), "");
                a = 255;
                r = 83;
                g = 60;
                b = 9;
                BackgroundOption = createColorOption(name, "Background",255,250,237,209);
            }
            // Text takes this branch's alpha and color. Header and footer reuse the same color at
            // alpha 138, roughly 54 percent opacity.
            RegularTextOption=createColorOption(name, "Text",a,r,g,b);
            HeaderTitleOption =createColorOption(name, "HeaderTitleOption",138,r,g,b);
            FooterTitleOption = createColorOption(name, "FooterTitleOption",138,r,g,b);
            FooterBatteryOption = createColorOption(name, "FooterBatteryOption",138,r,g,b);
            FailedTextOption= createColorOption(name, "FailedTitleText",255,102,102,102);
            FailedContentText= createColorOption(name, "FailedContentText",255,99,99,99);
            FailedButtonOption = createColorOption(name, "FailedButtonText",255,102,102,102);
            createColorOption(name, "FailedSubRegionButtonText",255, 33, 33, 33);
           // This reassignment must stay after the text options above, or they would pick up this
           // color. It only sets the Hyperbonus default, which is the same for every non-dark
           // name.
           a=255;r=170;g=147;b=136;
        }
        Hyperbonus =createColorOption(name, "Hyperbonus",a,r,g,b);
    }
}
