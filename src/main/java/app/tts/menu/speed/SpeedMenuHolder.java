/*
 * Lazily creates one shared holder. Every getSpeedMenuView call builds a fresh speed menu view
 * from the skin context and keeps only the latest one.
 */
package app.tts.menu.speed;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import app.novel.jsbridge.NovelSkinUtils;

public class SpeedMenuHolder {
    public static SpeedMenuHolder instance;
    public SpeedMenuView speedMenuView;

    public static SpeedMenuHolder getInstance() {
        if (instance == null) {
            instance = new SpeedMenuHolder();
        }
        return instance;
    }

    public SpeedMenuView getSpeedMenuView() {
        speedMenuView = new SpeedMenuView(NovelSkinUtils.getContext());
        return speedMenuView;
    }
}
