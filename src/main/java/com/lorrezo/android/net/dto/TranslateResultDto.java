/*
 * Mirrors a translation response as public nested classes: data holding a list of translated
 * texts, and an error holding a message.
 */
package com.lorrezo.android.net.dto;

import java.util.List;

public class TranslateResultDto {
    public Data data;

    public static class Data {
        public List<Translation> translations;
    }

    public static class Translation {
        public String translatedText;
    }

    public Error error;

    public static class Error {
        public String message;
    }
}
