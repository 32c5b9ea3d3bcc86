/*
 * Empty marker interface with no methods; GuideStepThree implements it.
 */
package app.screenshot.task.ui;

public interface GuideStep {

}
