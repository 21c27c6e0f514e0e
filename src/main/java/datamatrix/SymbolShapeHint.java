/*
 * Shape constraint used in symbol lookup. FORCE_NONE is EncoderContext's default.
 */
package datamatrix;

public enum SymbolShapeHint {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
