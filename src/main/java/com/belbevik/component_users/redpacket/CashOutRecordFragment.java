/*
 * Lists the user's cash-out records in pages, with pull-to-refresh and load-more. page holds the
 * last requested page. Each list from cashOutLiveData replaces the adapter data when page is 1 and
 * is appended otherwise, so page must be set before every getCashOutRecord call. The first page is
 * requested once the observer is registered.
 */
package com.belbevik.component_users.redpacket;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CashOutRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Starts at 1; onRefresh resets it to 1 and onLoadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int num = 10;
    private CashOutRecordAdapter recordAdapter;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new CashOutRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.cashOutLiveData.observe(this, new Observer<ArrayList<RedPacketCashOutEntity>>() {
            @Override
            public void onChanged(ArrayList<RedPacketCashOutEntity> items) {
                // The choice uses page when the list arrives, not when it was requested.
                if (page == 1) {
                    recordAdapter.setNewInstance(items);
                } else {
                    recordAdapter.addData(items);
                }
            }
        });
        usersViewModel.getCashOutRecord(page, num);
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        page++;
        usersViewModel.getCashOutRecord(page, num);
        // Closes the load-more indicator after 1000 ms, without waiting for the response.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getCashOutRecord(page, num);
        // Closes the refresh indicator at once, before the new data arrives.
        refreshLayout.finishRefresh();
    }
}
