/*
 * Shows the "live_son" argument, an HTML string, as styled text in one row view, which is the
 * fragment's whole layout.
 */
package com.belbevik.component_live.live.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;

/** The live page's "desc" tab: the room's description ("live_son", HTML). */
@Route(path = "/live/fragment/des")
public class LiveDesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = (TextView) inflater.inflate(R.layout.live_fragment_row, container, false);
        // A missing argument renders as empty text; FROM_HTML_MODE_COMPACT separates block
        // elements with single line breaks rather than blank lines.
        text.setText(Html.fromHtml(requireArguments().getString("live_son", ""), Html.FROM_HTML_MODE_COMPACT));
        return text;
    }
}
