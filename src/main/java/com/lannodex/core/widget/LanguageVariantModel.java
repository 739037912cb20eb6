/*
 * Pairs a language code with its translated text, exposed only through getters.
 */
package com.lannodex.core.widget;

public class LanguageVariantModel {
        private String languageCode;
        private String translation;

        public String getLanguageCode() {
                return languageCode;
        }

        public String getTranslation() {
                return translation;
        }
}
