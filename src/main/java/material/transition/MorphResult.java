package material.transition;

/**
 * What a ShapeMorpher computes for one step of a morph; nothing in the tree implements
 * ShapeMorpher or reads a member of it.
 */
public final class MorphResult {
}
