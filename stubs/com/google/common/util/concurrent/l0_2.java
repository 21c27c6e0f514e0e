// Stand-in for a Guava future class R8 renamed (l0_2): the future an executor wrapper fails.
package com.google.common.util.concurrent;

public abstract class l0_2 extends AbstractFuture<Object> {
}
