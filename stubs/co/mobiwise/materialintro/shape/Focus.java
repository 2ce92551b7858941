/*
 * Small working replacement of the intro overlay library (not served): how much of the target the
 * focus covers. The replacement draws no focus.
 */
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
