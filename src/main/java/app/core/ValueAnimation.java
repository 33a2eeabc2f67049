/*
 * Keyframe animation that never interpolates: getValue returns the keyframe's start value whatever
 * the progress.
 */
package app.core;

import java.util.List;

public class ValueAnimation extends BaseKeyframeAnimation<KeyframeValue> {

  public ValueAnimation(List<Keyframe<KeyframeValue>> keyframes) {
    super(keyframes);
  }

  @Override public KeyframeValue getValue(Keyframe<KeyframeValue> keyframe,
      float keyframeProgress) {
    return keyframe.startValue;
  }
}
