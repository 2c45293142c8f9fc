/*
 * Host fragment that reads an int "item" argument and inflates a container layout. It would choose
 * a child fragment by that value and place it in R.id.general_fragment. The switch has only a
 * default case, so no child is ever placed. onCreateView also finds the title bar in the
 * container's parent view and keeps it in static fields, which setTitle later uses. setBundle and
 * getBundle store and read a varargs array in the arguments under key.
 */
package com.zalralix.b2c.fragment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.https.VolleryUtils;

/**
 * 万能的Fragment，代替一些代码量较少的Fragment
 * */
public class GeneralFragment extends BaseFragment {
    private static final long serialVersionUID = 1L;
    /**
     * Argument key shared by setBundle and getBundle.
     */
    protected static final String key = "Bundle";
    /**
     * These fields are static, so every instance shares them and the last onCreateView to run
     * decides which title bar they point to.
     */
    protected static TextView tv_left;
    protected static TextView tv_right;
    protected static View main_title_RelativeLayout;
    private int item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // If the argument is missing, item keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey("item"))
            item = getArguments().getInt("item");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container, false);
        GeneralFragment fragment = null;
        // With only a default branch, fragment stays null for every item value, so the replace
        // below is skipped.
        switch (item) {

            default:
                break;
        }
        if (fragment != null)
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.general_fragment, fragment).commit();

        // Assumes container is non-null and its parent is a View holding the title bar layout.
        main_title_RelativeLayout = ((View) container.getParent()).findViewById(R.id.main_title_RelativeLayout);
        tv_right = (TextView) main_title_RelativeLayout.findViewById(R.id.tv_title_right);
        return view;
    }

    protected void setTitle(Object title) {
        if (this.main_title_RelativeLayout != null) {
            TextView mTvTitle = (TextView) main_title_RelativeLayout.findViewById(R.id.tv_title_name);
            if (mTvTitle != null)
                if (title instanceof Integer) {
                    mTvTitle.setText((Integer) title);
                } else {
                    mTvTitle.setText((CharSequence) title);
                }
        }
    }

    protected void setBundle(Object... objects) {
        Bundle bundle = new Bundle();
        // The whole varargs array is stored as one Serializable. setArguments replaces earlier
        // arguments, including "item".
        bundle.putSerializable(key, objects);
        setArguments(bundle);
    }

    protected Object[] getBundle() {
        if (getArguments() != null && getArguments().containsKey(key))
            return (Object[]) getArguments().getSerializable(key);
        return null;
    }

    @Override
    protected View createSuccessView() {
        return null;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {

    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public SharedPreferences getLoginUserSharedPre() {
        return null;
    }

    @Override
    public void onNetValuesFinished(String result, int requstCode) {

    }
}
