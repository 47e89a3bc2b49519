/*
 * Groups the animatable values of one element as final fields fixed at construction: a path value,
 * two KeyframeSwitchFactory values for position and rotation, five SingleKeyframeFactory values
 * for scale, opacity, stroke width and start and end opacity, and the lottieComposition object.
 * Each of these values can build its own KeyframeAnimation on demand through createAnimation.
 */
package app.animation.keyframe;

import drawing.DrawingContent;
import headers.HeadersBuilder;
import content.AnimatableContent;
import keypath.KeyPath;

import com.airbnb.lottie.k_2;
import com.airbnb.lottie.w_2;

public final class AnimatableContentImpl implements AnimatableContent {
    public final HeadersBuilder lottieComposition;
    public final AnimatableValue pathValue;
    public final KeyframeSwitchFactory positionValue;
    public final SingleKeyframeFactory scaleValue;
    public final KeyframeSwitchFactory rotationValue;
    public final SingleKeyframeFactory opacityValue;
    public final SingleKeyframeFactory strokeWidthValue;
    public final SingleKeyframeFactory startOpacityValue;
    public final SingleKeyframeFactory endOpacityValue;

    /**
     * Arguments map to fields by position, and the two KeyframeSwitchFactory and five
     * SingleKeyframeFactory parameters share types, so swapping two of them still compiles.
     */
    public AnimatableContentImpl(HeadersBuilder headersBuilder, AnimatableValue animatableValue, KeyframeSwitchFactory keyframeSwitchFactory, SingleKeyframeFactory singleKeyframeFactory, KeyframeSwitchFactory keyframeSwitchFactory2, SingleKeyframeFactory singleKeyframeFactory2, SingleKeyframeFactory singleKeyframeFactory3, SingleKeyframeFactory singleKeyframeFactory4, SingleKeyframeFactory singleKeyframeFactory5) {
        this.lottieComposition = headersBuilder;
        this.pathValue = animatableValue;
        this.positionValue = keyframeSwitchFactory;
        this.scaleValue = singleKeyframeFactory;
        this.rotationValue = keyframeSwitchFactory2;
        this.opacityValue = singleKeyframeFactory2;
        this.strokeWidthValue = singleKeyframeFactory3;
        this.startOpacityValue = singleKeyframeFactory4;
        this.endOpacityValue = singleKeyframeFactory5;
    }

    @Override
    public final DrawingContent createContent(w_2 drawable, k_2 composition, KeyPath keyPath) {
        return null;
    }
}
