/*
 * Lazily created singleton that reads one numbered JSON asset of common idioms and turns it into
 * beans with Gson. loadIdioms reads the whole asset into one string and hands it to parseIdioms. A
 * read failure gives an empty list, and so does a parse failure.
 */
package app.idiom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selraro.idiom.app.marketcheck.entity.CommonUseIdiomBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IdiomLoader {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile IdiomLoader instance;

    public static IdiomLoader getInstance() {
        if (instance == null) {
            synchronized (IdiomLoader.class) {
                if (instance == null) {
                    instance = new IdiomLoader();
                }
            }
        }
        return instance;
    }

    public List<CommonUseIdiomBean> loadIdioms(Context context, int groupIndex) {
        List<CommonUseIdiomBean> beans = new ArrayList<>();
        // Group 3 opens common_use_idiom/idiom_3.json; a missing asset throws IOException, which
        // is caught below.
        try (InputStream is = context.getResources().getAssets().open("common_use_idiom/idiom_" + groupIndex + ".json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            String content = "";
            while ((content = reader.readLine()) != null) {
                sb.append(content);
            }
            return parseIdioms(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return beans;
    }

    private List<CommonUseIdiomBean> parseIdioms(String content) {
        List<CommonUseIdiomBean> beans = new ArrayList<>();
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds beans rather
            // than maps.
            beans = gson.fromJson(content, new TypeToken<List<CommonUseIdiomBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return beans;
    }
}
