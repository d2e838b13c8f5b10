package com.velvavan.ysc;

/**
 * Written by the data-binding compiler in a Gradle build: ids of the layout variables, as the
 * *BindingImpl classes in databinding/ use them.
 */
public class BR {
    public static final int _all = 0;

    public static final int collectionItem = 1;

    public static final int vm = 2;
}
