/*
 * An empty final class with no fields or methods.
 */
package com.dorsatro.candymaker2x;

public final class R$color {
}
