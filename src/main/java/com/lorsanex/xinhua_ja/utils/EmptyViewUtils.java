package com.lorsanex.xinhua_ja.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ja.R;

public class EmptyViewUtils {

    /**
     * The error view shown in place of an empty list; its refresh button goes to the activity's
     * onClick when the activity listens for clicks.
     */
    public static View createErrorView(Activity activity, MySmartRefreshLayout refreshLayout) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_error, refreshLayout, false);
        if (activity instanceof View.OnClickListener) {
            view.findViewById(R.id.btn_error_view_refresh).setOnClickListener((View.OnClickListener) activity);
        }
        return view;
    }
}
