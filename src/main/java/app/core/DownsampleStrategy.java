/*
 * Strategies that, from source and target pixel sizes, return a scale factor (output side over
 * source side) and a SampleMode choosing memory-saving or quality decoding. A Glide option carries
 * the chosen strategy and falls back to EXACT_FIT. QualityOrPowerOfTwoStrategy builds on AUTO,
 * whose behaviour is fixed by the constant EXACT_SCALING_ENABLED.
 */
package app.core;

import com.bumptech.glide.load.Option;

/**
 * Each subclass pairs decideMode with computeScaleFactor; a factor below 1 shrinks, above 1
 * enlarges.
 */
public abstract class DownsampleStrategy {

    public static final DownsampleStrategy POWER_OF_TWO_QUALITY = new PowerOfTwoQualityStrategy();
    public static final DownsampleStrategy POWER_OF_TWO_MEMORY  = new PowerOfTwoMemoryStrategy();
    public static final DownsampleStrategy AUTO                = new AutoStrategy();
    public static final DownsampleStrategy QUALITY_OR_POWER_OF_TWO = new QualityOrPowerOfTwoStrategy();
    public static final DownsampleStrategy EXACT_FIT           = new ExactFitStrategy();
    public static final DownsampleStrategy ORIGINAL_SIZE       = new OriginalSizeStrategy();

    // this reference must be after the others
    public static final DownsampleStrategy DEFAULT = DownsampleStrategy.EXACT_FIT;

    // Option carrying the strategy, DEFAULT unless set
    public static final Option<DownsampleStrategy> DOWNSAMPLE_OPTION = Option.memory(
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy",
            DownsampleStrategy.DEFAULT);

    // Lets AutoStrategy scale exactly instead of by powers of two
    public static final boolean EXACT_SCALING_ENABLED = true;

    /**
     * Mode for the given sizes; several strategies ignore the sizes and return a fixed mode.
     */
    public abstract SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    /**
     * Factor applied to each source side; 0.25 means a quarter of the width and height.
     */
    public abstract float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);



    public static class OriginalSizeStrategy extends DownsampleStrategy {
        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return 1.0f;
        }
    }

    public static class PowerOfTwoMemoryStrategy extends DownsampleStrategy {
        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.MEMORY;
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Float ratios of source to target per side.
            float widthPercentage = (float) sourceWidth / targetWidth;
            float heightPercentage = (float) sourceHeight / targetHeight;

            float maxPercentage = Math.max(heightPercentage, widthPercentage);
            // Rounds the larger ratio up to a power of two: 1000x800 into 300x300 gives 3.33, ceil
            // 4, factor 0.25; a ratio of 5 becomes 8 through the shift below, factor 0.125.
            int limit = (int) Math.ceil(maxPercentage);
            int maxSize = Math.max(1, Integer.highestOneBit(limit));
            int isNotMaxSize = maxSize >= limit ? 0 : 1;
            maxSize = maxSize << isNotMaxSize;
            // A source smaller than the target gives ceil 1 and factor 1, so this never enlarges.
            return 1.0f / maxSize;
        }
    }

    public static class QualityOrPowerOfTwoStrategy extends DownsampleStrategy {
        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // QUALITY when no shrink is needed, otherwise AUTO's mode.
            return computeScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight) == 1
                    ? SampleMode.QUALITY
                    : AUTO.decideMode(sourceWidth, sourceHeight, targetWidth, targetHeight);
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Clamped to 1 so this never enlarges: a 200x100 source into 400x400 gets AUTO's 2,
            // clamped to 1.
            return Math.min(1.0f, AUTO.computeScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight));
        }
    }

    public static class PowerOfTwoQualityStrategy extends DownsampleStrategy {
        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Integer division truncates, then the smaller ratio rounds down to a power of two:
            // 1000x800 into 300x300 gives 3 and 2, factor 0.5.
            int widthPercentage = sourceWidth / targetWidth;
            int heightPercentage = sourceHeight / targetHeight;

            int minPercentage = Math.min(heightPercentage, widthPercentage);
            // Zero means a side already fits the target, so the source keeps its size.
            if (minPercentage == 0) {
                return 1;
            } else {
                return 1.0f / Integer.highestOneBit(minPercentage);
            }
        }
    }

    public enum SampleMode {
        MEMORY,
        QUALITY
    }

    public static class AutoStrategy extends DownsampleStrategy {

        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // With the flag true this always returns QUALITY.
            if (EXACT_SCALING_ENABLED) {
                return SampleMode.QUALITY;
            }

            return SampleMode.MEMORY;
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {

            if (EXACT_SCALING_ENABLED) {

                // Fits inside the target: 1000x800 into 300x300 gives min(0.3, 0.375) = 0.3, an
                // output of 300x240.
                return Math.min(
                        (float)targetWidth / (float)sourceWidth,
                        (float)targetHeight / (float)sourceHeight);
            } else {

                final int powerOfTwoWidth;
                final int powerOfTwoHeight;

                // Runs only when the flag is false; integer ratios, the larger rounded down to a
                // power of two.
                powerOfTwoWidth = sourceWidth / targetWidth;
                powerOfTwoHeight = sourceHeight / targetHeight;

                int powerOfTwoSampleSize = Math.max(powerOfTwoWidth, powerOfTwoHeight);
                if (powerOfTwoSampleSize == 0) {
                    return 1;
                } else {
                    return 1.0f / Integer.highestOneBit(powerOfTwoSampleSize);
                }
            }
        }
    }

    public static class ExactFitStrategy extends DownsampleStrategy {
        @Override
        public SampleMode decideMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {

            return SampleMode.QUALITY;
        }

        @Override
        public float computeScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {

            // Covers the target on both sides: the same example gives 0.375, an output of 375x300
            // that exceeds the target width.
            return Math.max(
                    (float)targetWidth / sourceWidth,
                    (float)targetHeight / sourceHeight);
        }
    }

}
