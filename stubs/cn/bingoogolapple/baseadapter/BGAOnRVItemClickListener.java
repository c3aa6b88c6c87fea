/*
 * Item-click callback of the BGA base adapter (cn.bingoogolapple.baseadapter, not served by Maven
 * Central).
 */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
