/*
 * Lazily parses the anayasa.json asset with Gson into a process-wide singleton, and builds
 * filtered copies of that document for search queries. getAnayasa loads the document on first call
 * and returns the same object afterwards. getAnayasaWithSearchString first builds a template of
 * the document. It then adds items whose paragraph text has a word starting with the query, prunes
 * sections left empty, and caches the result under the query lowercased with the Turkish locale.
 */
package com.rennovio.anayasa.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennovio.anayasa.AnayasaApplication;
import com.rennovio.common.utils.Locales;
import com.rennovio.common.utils.StringExtensions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DataHelper {
    public static final String PARAGRAPH_SEPERATOR = "\n\n";
    private static DataHelper instance = null;
    private Anayasa anayasa = null;
    /**
     * Holds one filtered document per lowercased query. Nothing in this class clears it, so every
     * distinct query's result stays cached for as long as the singleton lives.
     */
    private Map<String, Anayasa> searchResults = new HashMap<>();

    public static DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }

    public Anayasa getAnayasa() throws Exception {
        // If loading throws, anayasa stays null and the next call tries to load again.
        if (anayasa == null) {
            loadAnayasa(AnayasaApplication.INSTANCE);
        }
        return anayasa;
    }

    private void loadAnayasa(Context context) throws Exception {
        if (anayasa == null) {
            Gson gson = new Gson();
            String json = readFromAssets(context, "anayasa.json");
            anayasa = gson.fromJson(json, Anayasa.class);
        }
    }

    public Anayasa getAnayasaWithSearchString(String searchText) throws Exception {
        Anayasa anayasa = DataHelper.getInstance().getAnayasa();

        // An empty query returns the full shared document itself, not a copy.
        if (TextUtils.isEmpty(searchText)) {
            //do nothing
        } else {
            // Because the key is lowercased, "Madde" and "madde" share one entry. Matching below
            // uses the query as typed, so whichever casing runs first decides the cached result.
            if (searchResults.containsKey(searchText.toLowerCase(Locales.TR))) {
                anayasa = searchResults.get(searchText.toLowerCase(Locales.TR));
            } else {
                // The template's sections line up index by index with the source, so get(i) and
                // get(j) on the result address the matching containers.
                Anayasa result = anayasa.createTemplate();
                int i, j;
                for (i = 0; i < anayasa.getMainSections().size(); i++) {
                    Section kisim = anayasa.getMainSections().get(i);
                    Section resultKisim = result.getMainSections().get(i);

                    // A top section that has items is searched only through those items, and its
                    // child sections are ignored. Matching items are added by reference, not
                    // copied.
                    if (kisim.hasItems()) {
                        for (Item item : kisim.getItems()) {
                            // An item's paragraphs are joined with a blank line so its whole text
                            // is tested in one call.
                            String text = TextUtils.join(PARAGRAPH_SEPERATOR, item.getParagraflar());
                            if (StringExtensions.anyWordStartsWith(text, searchText)) {
                                resultKisim.getItems().add(item);
                            }
                        }
                    } else if (kisim.hasSections()) {
                        for (j = 0; j < kisim.getSections().size(); j++) {
                            Section bolum = kisim.getSections().get(j);
                            Section resultBolum = resultKisim.getSections().get(j);

                            for (Item item : bolum.getItems()) {
                                String text = TextUtils.join(PARAGRAPH_SEPERATOR, item.getParagraflar());
                                if (StringExtensions.anyWordStartsWith(text, searchText)) {
                                    resultBolum.getItems().add(item);
                                }
                            }
                        }
                    }
                }

                // second pass removes kisims left empty by the first
                for (j = 0; j < 2; j++) {
                    //remove empty kisims
                    for (i = result.getMainSections().size() - 1; i >= 0; i--) {
                        Section kisim = result.getMainSections().get(i);
                        // Removal runs backwards so that removing an entry does not shift indices
                        // not yet visited. Example: a kisim whose only bolum matched nothing
                        // survives pass one because it still has that bolum, which is then
                        // removed. In pass two it has neither sections nor items, so it is
                        // removed.
                        if (!kisim.hasSections() && !kisim.hasItems()) {
                            result.getMainSections().remove(i);
                        }

                        //remove empty bolums
                        if (kisim.hasSections()) {
                            for (int k = kisim.getSections().size() - 1; k >= 0; k--) {
                                Section bolum = kisim.getSections().get(k);
                                if (!bolum.hasSections() && !bolum.hasItems()) {
                                    kisim.getSections().remove(k);
                                }
                            }
                        }

                    }
                }

                // The pruned result is cached, so a repeated query skips the whole scan.
                searchResults.put(searchText.toLowerCase(Locales.TR), result);
                anayasa = result;
            }
        }

        return anayasa;
    }

    public String readFromAssets(Context context, String name) throws Exception {
        // If open fails, it throws before the try block, so there is no reader to close.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));

        try {
            // read until end of file
            StringBuffer sb = new StringBuffer();
            // Lines are appended without separators, so line terminators are dropped from the
            // returned text. The reader is closed in the finally block even when reading throws.
            String mLine = reader.readLine();
            while (mLine != null) {
                sb.append(mLine);
                mLine = reader.readLine();
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
