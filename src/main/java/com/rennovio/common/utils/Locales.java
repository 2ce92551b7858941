package com.rennovio.common.utils;

import java.util.Locale;

public class Locales {

    /**
     * Türkçe büyük/küçük harf dönüşümleri için kullanılır.
     */
    public static final Locale TR = new Locale("tr", "TR");
}
