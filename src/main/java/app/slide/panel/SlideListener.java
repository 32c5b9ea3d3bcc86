package app.slide.panel;

/**
 * @describe Slide event listener
 */
public interface SlideListener {
}
