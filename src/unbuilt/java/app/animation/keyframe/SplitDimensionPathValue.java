/*
 * Path value built from separate horizontal and vertical keyframe sources. createAnimation builds
 * an animation for each axis and combines the two into one SplitDimensionPathAnimation; both
 * factories must yield PointKeyframeAnimation instances, which SingleKeyframeFactory does.
 */
package app.animation.keyframe;

import animation.KeyframeAnimation;
import animation.PointKeyframeAnimation;
import animation.SplitDimensionPathAnimation;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
    public final SingleKeyframeFactory horizontalValue;
    public final SingleKeyframeFactory verticalValue;

    public SplitDimensionPathValue(SingleKeyframeFactory singleKeyframeFactory, SingleKeyframeFactory singleKeyframeFactory2) {
        this.horizontalValue = singleKeyframeFactory;
        this.verticalValue = singleKeyframeFactory2;
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        return new SplitDimensionPathAnimation((PointKeyframeAnimation) this.horizontalValue.createAnimation(), (PointKeyframeAnimation) this.verticalValue.createAnimation());
    }

    @Override
    public final List getKeyframes() {
        // Two independent axes have no single keyframe list, so callers must use createAnimation
        // instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static.
        return this.horizontalValue.isStatic() && this.verticalValue.isStatic();
    }
}
