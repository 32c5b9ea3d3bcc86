/*
 * Groups element-free marker annotation types as nested members of one class, referenced as
 * SearchAnnotations.Name.
 */
package app.search.annotation;

/**
 * No nested type declares a retention, so each keeps the default class-file retention and cannot
 * be read by runtime reflection.
 */
public  class SearchAnnotations {
    public @interface Marker {}
    public @interface HolderMarker {}
    public @interface OaidMarker {}
    public @interface StatsMarker {}
    public @interface DebugLogMarker {}
    public @interface ViewMarker {}
    public @interface KeyName{}
    public @interface PatternMarker {
    }
    public @interface ExtraMarker{};
    public @interface SearchBridge{}
    public @interface WindowColor {
    }
    public  @interface DebugTrace{}
    public @interface ColorResource{}
    public @interface StatusBarInset {
    }
    public @interface UrlWhitelist {
    }

}
