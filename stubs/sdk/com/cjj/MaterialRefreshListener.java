// Stand-in for MaterialRefreshLayout's listener (com.cjj.materialrefeshlayout), not served by any
// registry: told when a refresh or a load of more rows starts.
package com.cjj;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
