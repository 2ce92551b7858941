/*
 * Small working replacement of the intro overlay library (not served): where on the target the
 * focus sits. The replacement draws no focus.
 */
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
