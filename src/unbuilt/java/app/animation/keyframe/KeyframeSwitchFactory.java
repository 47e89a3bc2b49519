/*
 * Turns a keyframe list into one of several KeyframeAnimation types, chosen by the variant fixed
 * at construction. The list is passed to the superclass together with the constant 3, then read
 * back from its data field each time an animation is made, and each call creates a new animation
 * object.
 */
package app.animation.keyframe;

import animation.FloatKeyframeAnimation;
import animation.IntegerKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.PathKeyframeAnimation;

import media.MediaPlayerWrapper;

import java.util.List;

public final class KeyframeSwitchFactory extends MediaPlayerWrapper {
    public final int variant;

    public KeyframeSwitchFactory(List list, int variant) {
        super(list, 3);
        this.variant = variant;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        switch (this.variant) {
            case 0:
                return new FloatKeyframeAnimation((List) this.data, 0);
            case 1:
                return new IntegerKeyframeAnimation((List) this.data, 0);
            case 2:
                return new FloatKeyframeAnimation((List) this.data, 1);
            case 3:
                return new IntegerKeyframeAnimation((List) this.data, 1);
            case 4:
                return new IntegerKeyframeAnimation((List) this.data, 2);
            case 5:
                return new PathKeyframeAnimation((List) this.data);
            // Every variant outside 0 to 5, negatives included, gets a float animation with second
            // argument 2.
            default:
                return new FloatKeyframeAnimation((List) this.data, 2);
        }
    }
}
