/*
 * Names the available page animations; each name matches one of the PageTransformer classes.
 */
package com.jalnovia.hun.lib.ui.Transformer;

/**
 * The page animations BGAPageTransformer.create knows.
 */
public enum TransitionEffect {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    Fade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom
}
