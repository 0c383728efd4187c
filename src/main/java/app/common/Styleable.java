package app.common;

import com.evmeza.R;

/**
 * Attribute arrays of the app's own views (R.styleable values).
 */
public final class Styleable {
    /** Read by index: color, duration, radius, rippleAmount, scale, strokeWidth, type. */
    public static final int[] RippleBackground = R.styleable.RippleBackground;

    private Styleable() {
    }
}
