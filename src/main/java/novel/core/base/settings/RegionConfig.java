package novel.core.base.settings;

/** The region the download page reported (intent extra "region"); null until one arrives. */
public class RegionConfig {
    public static String region;
}
