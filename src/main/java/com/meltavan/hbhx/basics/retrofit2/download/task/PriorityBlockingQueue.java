package com.meltavan.hbhx.basics.retrofit2.download.task;

import java.util.Comparator;

/**
 * Task queue of the download pool. Unlike java.util.concurrent.PriorityBlockingQueue it also takes
 * tasks that are not Comparable: those count as equal, Comparable ones are ordered by compareTo.
 */
public class PriorityBlockingQueue<E> extends java.util.concurrent.PriorityBlockingQueue<E> {
    public PriorityBlockingQueue() {
        super(11, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                return a instanceof Comparable && b instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
            }
        });
    }
}
