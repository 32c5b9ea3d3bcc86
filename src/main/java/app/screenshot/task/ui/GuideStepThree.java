/*
 * GuideStep implementation whose only member is the static string key guideStepKey; it declares no
 * behavior.
 */
package app.screenshot.task.ui;

public class GuideStepThree implements GuideStep {

    public static String guideStepKey="guide_screenshot_task_step3";
}
