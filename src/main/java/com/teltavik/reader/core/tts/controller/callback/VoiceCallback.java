package com.teltavik.reader.core.tts.controller.callback;

/**
 * Listener the voice-book controller keeps for its reading session. The controller only holds it;
 * no member is called through it.
 */
public interface VoiceCallback {
}
