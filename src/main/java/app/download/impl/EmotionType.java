/*
 * Single-value enum; EmotionSpanProvider.createSpannable accepts it but never reads it.
 */
package app.download.impl;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * 文字表情类型。目前提供经典款。
 */
public enum EmotionType implements ButtonClickCallback {
    EMOTION_CLASSIC_TYPE;
}
