package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Map;

/** App-wide: the item whose comments the discussion page lists (its ArouterFgtPath.FRA_DIS_AROUTER_* keys). */
public class CommentParamViewModel extends ViewModel {
    public final UnPeekLiveData<Map<String, String>> commentParam = new UnPeekLiveData<>();
}
