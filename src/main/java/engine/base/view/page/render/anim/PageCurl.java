package engine.base.view.page.render.anim;

/**
 * The page-curl animation's hold on the page widget's draw thread: while a curl runs it suspends
 * drawing, so the draw thread queues only scroll-animation tasks and keeps stepping the current
 * one until the curl resumes drawing.
 */
public final class PageCurl {
    public static volatile boolean drawSuspended;

    private PageCurl() {
    }

}
