/*
 * Maps left, top and current float values to an EdgeSpec.
 */
package material.transition;

public interface PathFactory
{
    EdgeSpec createPath(float left, float top, float current);
}
