/*
 * A callback taking two values; its single method lets a lambda implement it.
 */
package com.xc.mall.util;

public interface BiCallback<T1, T2> {
    void accept(T1 t1, T2 t2);
}
