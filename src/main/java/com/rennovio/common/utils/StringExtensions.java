package com.rennovio.common.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringExtensions {


    private static char[] As = {'a', 'â'};
    private static char[] Es = {'e', 'ê'};
    private static char[] Us = {'u', 'û', 'ü'};
    private static char[] Is = {'i', 'î', 'ı'};
    private static char[] Cs = {'c', 'ç'};
    private static char[] Ss = {'s', 'ş'};
    private static char[] Gs = {'g', 'ğ'};
    private static char[] Os = {'o', 'ö'};
    /**
     * Groups of lowercase letters that count as the same letter when matching. Each letter sits in
     * only one group, so the group order does not matter. Text must be lowercased before matching.
     */
    private static char[][] DifferentialChars = new char[8][];

    static {
        DifferentialChars[0] = As;
        DifferentialChars[1] = Us;
        DifferentialChars[2] = Is;
        DifferentialChars[3] = Cs;
        DifferentialChars[4] = Ss;
        DifferentialChars[5] = Gs;
        DifferentialChars[6] = Os;
        DifferentialChars[7] = Es;
    }

    /**
     * Eğer input değeri search değeriyle başlıyorsa veya herhangi bir kelimesi search değeriyle başlıyorsa true döner.
     */
    public static boolean anyWordStartsWith(String input, String search) {
        if (TextUtils.isEmpty(input))
            return false;

        // An empty search matches any non-empty input.
        if (TextUtils.isEmpty(search))
            return true;


        final String lowerSearch = search.toLowerCase(Locales.TR);
        final String lowerInput = input.toLowerCase(Locales.TR);

        if (startsWith(lowerInput, lowerSearch))
            return true;

        // Splits on single whitespace characters; runs of spaces yield empty words, which
        // startsWith rejects. For example, "Temel Haklar" with "hak" matches the second word.
        String[] words = lowerInput.split("\\s");

        for (String word : words) {
            if (startsWith(word, lowerSearch))
                return true;
        }

        return false;
    }

    /**
     * Bulunduğu kelime Türkçe string'leri dikkate alarak input değeri ile search değerini karşılaştırır.
     * Bu karşılaştırır yapılırken önce input'taki karakterle search'teki karakter aynı mı diye bakılır.
     * Aynı değil ise,
     * bu Türkçe bir string olabilir ihtimali göz önünde bulundurularak gelen karakter için
     * farklı karakter var mı diye DifferentialChars dizisi tarayarak kontrol edilir.
     *
     * Girdiğimiz parametrelerin hepsi non-empty değerler ve arama string'in uzunluğu aranan string'den küçük
     * veya eşit olması gerekir!
     */
    public static boolean startsWith(String input, String search) {
        if (TextUtils.isEmpty(input))
            return false;

        if (TextUtils.isEmpty(search))
            return false;

        if (search.length() > input.length())
            return false;

        // Only the first search.length() characters of input are compared, so "çocuklar" starts
        // with "coc".
        for (int i = 0; i < search.length(); i++) {
            char inputChar = input.charAt(i);
            char searchChar = search.charAt(i);

            if (inputChar == searchChar)
                continue;

            boolean isDiffChar = false;

            for (char[] differentialChar : DifferentialChars) {
                // A letter from a group matches only another letter of the same group; otherwise
                // the match fails at once.
                if (any(differentialChar, inputChar)) {
                    if (any(differentialChar, searchChar)) {
                        isDiffChar = true;
                        break;
                    } else {
                        return false;
                    }
                }
            }

            // Letters that belong to no group must match exactly.
            if (!isDiffChar && inputChar != searchChar)
                return false;
        }

        return true;
    }

    public static boolean any(char[] list, char character) {
        if (list == null)
            return false;

        for (char item : list) {
            if (item == character)
                return true;
        }

        return false;
    }

    public static String highlight(String text, String textToBeHighlighted) {

        String[] words = text.split("\\s");
        String[] searchWords = textToBeHighlighted.split("\\s");

        // Wraps each word of text that starts with any search term in strong tags, ignoring case
        // and the letter variants.
        for (String searchWord : searchWords)
            for (String word : words) {
                if (StringExtensions.startsWith(word.toLowerCase(Locales.TR), searchWord.toLowerCase(Locales.TR)))
                    text = text.replaceAll("(?<!\\S)" + Pattern.quote(word) + "(?!\\S)", Matcher.quoteReplacement("<strong>" + word + "</strong>"));
            }
        return text;
    }

    public static SpannableString highlightForSpannable(String text, String textToBeHighlighted) {

        SpannableString spanText = new SpannableString(text);

        // Leading whitespace in the search gives an empty term, which never matches.
        String[] searchWords = textToBeHighlighted.split("\\s");

        int textLength = text.length();
        // Tries every start position, so terms also match inside words. The window has the term's
        // length, which makes startsWith a full comparison. For example, "Çocuk" with "coc" bolds
        // positions 0 to 3.
        for (int i = 0; i < textLength; i++) {
            for (String searchWord : searchWords) {
                int to = i + searchWord.length();
                if (to > textLength)
                    continue;
                String window = text.substring(i, to);

                // Her eşleşme için ayrı bir span gerekir; aynı span nesnesi tekrar eklenince yalnızca taşınır.
                if (StringExtensions.startsWith(window.toLowerCase(Locales.TR), searchWord.toLowerCase(Locales.TR)))
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), i, to, 0);
            }
        }
        return spanText;
    }

}
