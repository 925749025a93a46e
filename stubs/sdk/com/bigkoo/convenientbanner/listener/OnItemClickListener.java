// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener, 2.0.x API),
// which no registry serves.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
