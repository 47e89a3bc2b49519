/*
 * Keyframe holder whose createAnimation always builds a new PointKeyframeAnimation from its data,
 * so that data must be a List or the cast throws ClassCastException.
 */
package app.animation.keyframe;

import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;

import media.MediaPlayerWrapper;

import java.util.List;

public final class SingleKeyframeFactory extends MediaPlayerWrapper {
    public SingleKeyframeFactory(Object obj, int i) {
        super(obj, i);
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        return new PointKeyframeAnimation((List) this.data);
    }
}
