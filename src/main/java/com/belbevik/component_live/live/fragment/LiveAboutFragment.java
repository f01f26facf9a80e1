/*
 * Builds a vertical list of text rows from the JSON array passed as the "about_ids" argument, one
 * row per array element. Object elements show their title. When an object also has an opentype, a
 * tap passes that opentype and its param to AtyIntent.
 */
package com.belbevik.component_live.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.core.util.AtyIntent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Any other tab of the live page: the entries of its param ("about_ids", JSON); an entry with an
 * opentype opens its page on a tap.
 */
@Route(path = "/live/fragment/about")
public class LiveAboutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_list, container, false);
        LinearLayout list = view.findViewById(R.id.live_fragment_list);
        // A missing argument defaults to the text "null", which parses to JSON null; that is not
        // an array, so the page stays empty instead of failing.
        JsonElement param = JsonParser.parseString(requireArguments().getString("about_ids", "null"));
        if (param.isJsonArray()) {
            for (JsonElement item : param.getAsJsonArray()) {
                TextView row = (TextView) inflater.inflate(R.layout.live_fragment_row, list, false);
                if (item.isJsonObject()) {
                    JsonObject entry = item.getAsJsonObject();
                    // Without a title the row shows the entry's whole JSON, e.g. {"id":3}.
                    row.setText(entry.has("title") ? entry.get("title").getAsString() : entry.toString());
                    if (entry.has("opentype")) {
                        // A missing param is passed on as an empty string.
                        row.setOnClickListener(v -> AtyIntent.to(entry.get("opentype").getAsString(),
                                entry.has("param") ? entry.get("param").getAsString() : ""));
                    }
                } else {
                    // Strings and numbers show their own text; nested arrays and JSON null fall
                    // back to their JSON form.
                    row.setText(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
                list.addView(row);
            }
        }
        return view;
    }
}
