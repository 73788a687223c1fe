/*
 * A callback taking one value; its single method lets a lambda implement it.
 */
package com.xc.mall.util;

public interface ValueCallback2<T> {
    void accept(T t);
}
