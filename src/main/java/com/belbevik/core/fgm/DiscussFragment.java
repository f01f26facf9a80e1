/*
 * Lists the comments of one item, with an empty-view label when there are none. The item id and
 * class key come from the fragment arguments, and an app-scoped CommentParamViewModel post can
 * replace them and reload. loadInitData asks the fragment-scoped CommonBaseViewModel for the
 * comments. The mapData observer takes the entry for the current id, parses its "data" array with
 * Gson and shows the result.
 */
package com.belbevik.core.fgm;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.vm.CommentParamViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * "/comm/ac/DiscussFragment": the comments of one item (extras ID and CLASSKEY), switched to
 * another item when CommentParamViewModel posts one.
 */
public class DiscussFragment extends BaseFragment {

    private String id;
    private String classKey;
    private View tvEmpty;
    private CommonBaseViewModel viewModel;
    /**
     * Rows bind only the nickname and content; createtime is not shown.
     */
    private final BaseQuickAdapter<CommentDetailBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<CommentDetailBean, BaseViewHolder>(R.layout.core_item_discuss) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, CommentDetailBean item) {
                    holder.setText(R.id.tv_name, item.getNickname()).setText(R.id.tv_content, item.getContent());
                }
            };

    @Override
    protected int getContentViewId() {
        return R.layout.core_fragment_discuss;
    }

    @Override
    protected void initView() {
        RecyclerView list = getView().findViewById(R.id.rv_discuss);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        // Without arguments, id stays null, and nothing is requested until CommentParamViewModel
        // posts an item.
        if (getArguments() != null) {
            id = getArguments().getString(ArouterFgtPath.FRA_DIS_AROUTER_ID);
            classKey = getArguments().getString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(CommonBaseViewModel.class);
        viewModel.mapData.observe(getViewLifecycleOwner(), map -> {
            // mapData can hold replies for several ids. Only the current id's entry is shown, so a
            // reply for a previous item does not replace the list once id has changed.
            JsonObject response = map == null ? null : map.get(id);
            List<CommentDetailBean> comments = null;
            // A missing "data" key, or a value that is not an array, leaves comments null, which
            // shows the empty view.
            if (response != null && response.has("data") && response.get("data").isJsonArray()) {
                comments = new Gson().fromJson(response.get("data"), new TypeToken<List<CommentDetailBean>>() {
                }.getType());
            }
            adapter.setNewInstance(comments);
            tvEmpty.setVisibility(comments == null || comments.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // App-scoped, so a post from any screen retargets this fragment. LiveData also delivers
        // its latest value when observation starts, so an earlier post can override the id from
        // the arguments.
        getAppScopeVM(CommentParamViewModel.class).commentParam.observe(getViewLifecycleOwner(), param -> {
            id = param.get(ArouterFgtPath.FRA_DIS_AROUTER_ID);
            classKey = param.get(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY);
            loadInitData();
        });
    }

    @Override
    protected void loadInitData() {
        // Skips the request while id is null or empty.
        if (!TextUtils.isEmpty(id)) {
            viewModel.requestCommentall(id, classKey);
        }
    }
}
