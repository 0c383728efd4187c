package com.evmeza.common;

import f.h.e_2;

import java.util.List;

public final class CategoryStore {
    public static final CategoryStore instance;
    private static final List<String> categories = e_2.a(new String[]{"Birthday Gif", "Birthday Image", "Birthday Wallpaper",
            "Sticker Pack"});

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
