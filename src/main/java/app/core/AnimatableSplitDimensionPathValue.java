/*
 * An animated point whose x and y come from two dimension values that are animated separately.
 * createAnimation combines their two animations into a SplitDimensionAnimation. The point is
 * static only when both components are static. It has no keyframes of its own, so getKeyframes
 * always throws.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableDimensionValue xValue;
    public final AnimatableDimensionValue yValue;

    public AnimatableSplitDimensionPathValue(
            AnimatableDimensionValue xValue, AnimatableDimensionValue yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionAnimation(xValue.createAnimation(), yValue.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException(
                "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return xValue.isStatic() && yValue.isStatic();
    }
}
