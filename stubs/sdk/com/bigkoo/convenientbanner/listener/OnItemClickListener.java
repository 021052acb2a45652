// Stand-in for ConvenientBanner's click listener (com.bigkoo:convenientbanner), not served by
// any registry: told the position of the page that was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
