/*
 * Groups the three parts of the recipe page settings, each an object with only getters. A part
 * absent from the data stays null, so a caller must check it before reading its values.
 */
package com.sylarel.snappy.recipe.model;

import java.util.List;

/**
 * The recipe page's settings from the webservice's getPages answer: colours, labels and general
 * settings.
 */
public class PageData {
    /**
     * Named in camel case while the other two use snake case; each name must equal its key in the
     * data.
     */
    private StyleAndNavigation styleAndNavigation;
    private LanguageSettings language_settings;
    private GeneralSettings general_settings;

    public StyleAndNavigation getStyleAndNavigation() {
        return styleAndNavigation;
    }

    public LanguageSettings getLanguage_settings() {
        return language_settings;
    }

    public GeneralSettings getGeneral_settings() {
        return general_settings;
    }

    /**
     * Colour lists: "#RRGGBB" strings, except pageBgColor and list[1] in "rgba(r,g,b,a)".
     */
    public static class StyleAndNavigation {
        /**
         * No list length is fixed here; a caller reading by index must check the size first.
         */
        private List<String> iconColor;
        private List<String> content;
        private List<String> list;
        private List<String> button;
        private List<String> menu;
        /**
         * A single string, unlike the lists; in its rgba form Color.parseColor cannot read it.
         */
        private String pageBgColor;

        public List<String> getIconColor() {
            return iconColor;
        }

        public List<String> getContent() {
            return content;
        }

        public List<String> getList() {
            return list;
        }

        public List<String> getButton() {
            return button;
        }

        public List<String> getMenu() {
            return menu;
        }

        public String getPageBgColor() {
            return pageBgColor;
        }
    }

    /**
     * Two single-value settings, both kept as the strings sent.
     */
    public static class GeneralSettings {
        private String image_value;
        private String share_recipes;

        public String getImage_value() {
            return image_value;
        }

        public String getShare_recipes() {
            return share_recipes;
        }
    }
}
