/*
 * Lazily created shared provider that turns text into a SpannableString for an emotion type.
 */
package app.download.impl;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class EmotionSpanProvider implements ButtonClickCallback{

    public static EmotionSpanProvider instance;

    public static EmotionSpanProvider getInstance(){
        if(instance==null){
            // Checks again under the class lock so concurrent first calls don't each create an
            // instance.
            synchronized(EmotionSpanProvider.class){
                if(instance==null)
                    instance = new EmotionSpanProvider();
            }
        }
        return instance;
    }


    public SpannableString createSpannable(EmotionType v, Context ctx, CharSequence text, TextView ownerView) {
        // Ignores the type, context and view, and returns the text as a SpannableString with no
        // spans of its own added.
        return new SpannableString(text);
    }

}
