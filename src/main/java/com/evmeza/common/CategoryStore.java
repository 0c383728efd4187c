/*
 * Holds a fixed list of five category labels, in order, reached through the single shared
 * instance.
 */
package com.evmeza.common;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CategoryStore {
    public static final CategoryStore instance;
    /**
     * The order here is the order callers receive.
     */
    private static final List<String> categories = CollectionsKt.listOf(new String[]{"Birthday Gif", "Birthday Image", "Birthday Wallpaper",
            "Sticker Pack", "Birthday Video"});

    private CategoryStore() {
    }

    public final List<String> getCategories() {
        return categories;
    }

    static {
        CategoryStore store = new CategoryStore();
        instance = store;
    }
}
