/*
 * An abstract ViewPager.PageTransformer that sorts each page by its position into three hooks,
 * offscreen, left and right, plus a factory that maps TransitionEffect values to concrete
 * subclasses. Subclasses supply only the hooks, and transformPage here does the range dispatch.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BGAPageTransformer implements ViewPager.PageTransformer {

    /**
     * Each effect maps to the transformer of the same name, and any value without a case falls
     * back to Default. A null effect throws NullPointerException, as any switch on a null enum
     * does.
     */
    public static BGAPageTransformer create(TransitionEffect effect) {
        BGAPageTransformer pageTransformer;
        switch (effect) {
            case Default:
                pageTransformer = new DefaultPageTransformer();
                break;
            case Alpha:
                pageTransformer = new AlphaPageTransformer();
                break;
            case Rotate:
                pageTransformer = new RotatePageTransformer();
                break;
            case Cube:
                pageTransformer = new CubePageTransformer();
                break;
            case Flip:
                pageTransformer = new FlipPageTransformer();
                break;
            case Accordion:
                pageTransformer = new AccordionPageTransformer();
                break;
            case ZoomFade:
                pageTransformer = new ZoomFadePageTransformer();
                break;
            case Fade:
                pageTransformer = new FadePageTransformer();
                break;
            case ZoomCenter:
                pageTransformer = new ZoomCenterPageTransformer();
                break;
            case ZoomStack:
                pageTransformer = new ZoomStackPageTransformer();
                break;
            case Stack:
                pageTransformer = new StackPageTransformer();
                break;
            case Depth:
                pageTransformer = new DepthPageTransformer();
                break;
            case Zoom:
                pageTransformer = new ZoomPageTransformer();
                break;
            default:
                pageTransformer = new DefaultPageTransformer();
                break;
        }
        return pageTransformer;
    }

    /**
     * Receives only positions below -1 or above 1, meaning pages more than one page-width away on
     * either side.
     */
    public abstract void transformOffscreen(View view, float position);

    /**
     * Receives positions in [-1, 0], including the current page at exactly 0.
     */
    public abstract void transformLeftPage(View view, float position);

    /**
     * Receives positions in (0, 1], the page sliding in from the right.
     */
    public abstract void transformRightPage(View view, float position);

    /**
     * Position is the page's offset from the current page in page widths. For example, -0.3 goes
     * to transformLeftPage, 0.3 goes to transformRightPage and 1.5 goes to transformOffscreen,
     * while the boundaries -1 and 0 count as left and 1 counts as right.
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            transformOffscreen(view, position);
        } else if (position <= 0) { // [-1,0]
            transformLeftPage(view, position);
        } else if (position <= 1) { // (0,1]
            transformRightPage(view, position);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            transformOffscreen(view, position);
        }
    }
}
