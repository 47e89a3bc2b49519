/*
 * Contract for values that create a KeyframeAnimation, list their keyframes and report isStatic.
 */
package app.animation.keyframe;

import animation.KeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    KeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
