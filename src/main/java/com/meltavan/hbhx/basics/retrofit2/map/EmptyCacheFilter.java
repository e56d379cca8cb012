/*
 * RxJava predicate that passes only strings that are neither null nor empty.
 */
package com.meltavan.hbhx.basics.retrofit2.map;

import io.reactivex.functions.Predicate;

public class EmptyCacheFilter implements Predicate<String> {
    public EmptyCacheFilter() {
    }

    @Override
    public boolean test(String it) throws Exception {
        return it != null && !it.isEmpty();
    }
}
