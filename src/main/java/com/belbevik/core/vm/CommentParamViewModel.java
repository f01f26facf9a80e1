package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;

/** App-scoped parameters (id, class key, column key) for the discussion page. */
public class CommentParamViewModel extends ViewModel {
    public final MutableLiveData<Map<String, String>> commentParam = new MutableLiveData<>();
}
