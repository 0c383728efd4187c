package app;

import com.evmeza.R;

/**
 * The view ids (R.id values) that the screens and adapters look their views up by.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int tvCategoryName = R.id.tvCategoryName;
    public static final int tvOpen = R.id.tvOpen;
    public static final int ivCategoryImage = R.id.ivCategoryImage;
    public static final int ivSingleImage = R.id.ivSingleImage;
    public static final int itemImage = R.id.itemImage;
    public static final int adContainer = R.id.adContainer;
    public static final int ivFullImage = R.id.ivFullImage;
    public static final int wvPrivacyPolicy = R.id.wvPrivacyPolicy;

    private ViewIds() {
    }
}
