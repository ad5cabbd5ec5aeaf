package no.ixmevex.mobile.android.mid2;

/**
 * Attribute keys
 */
public final class R$styleable {

    /**
     * Attributes key for ProgressCircleView
     */
    public static final int[] ProgressCircleView = {
            2130968795,
            2130968810,
            2130968817,
            2130969303,
            2130969450,
            2130969454
    };
}
