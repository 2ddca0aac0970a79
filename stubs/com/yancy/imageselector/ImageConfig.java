// Stand-in for the ImageSelector library (not served here): the picker's options, made by a builder.
package com.yancy.imageselector;

import android.content.Context;

public class ImageConfig {

    Context context;
    ImageLoader loader;
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int titleTextColor;
    boolean multi;
    int maxSize = 9;

    /**
     * How many files the picker lets the user choose: one unless mutiSelect() was set.
     */
    int getMax() {
        return multi ? maxSize : 1;
    }

    public static class Builder {

        private final ImageConfig config = new ImageConfig();

        /**
         * The context must be the Activity that receives the picker's result.
         */
        public Builder(Context context, ImageLoader loader) {
            config.context = context;
            config.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            config.multi = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            config.maxSize = size;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
