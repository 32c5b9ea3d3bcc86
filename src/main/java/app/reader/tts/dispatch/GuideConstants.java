/*
 * Holds one shared string identifier in a public static field.
 */
package app.reader.tts.dispatch;

public abstract class GuideConstants {

    public static String guideTtsIdOffShelf = "guide_tts_id_off_shelf";

}
