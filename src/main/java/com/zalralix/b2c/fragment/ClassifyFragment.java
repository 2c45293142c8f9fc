/*
 * Loads the top-level product categories with one POST request and shows them in a grid; tapping a
 * cell opens ListsActivity for that category. initView builds the adapter from the screen width
 * and calls getData. The reply comes back through onNetValuesFinished, which parses it, stores it
 * in list and only then attaches the click listener and adapter to the grid. getData uses the
 * volleryUtils field, which netValues assigns, so that field must be set before initView runs.
 */
package com.zalralix.b2c.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.zalralix.b2c.R;
import com.zalralix.b2c.activity.ListsActivity;
import com.zalralix.b2c.adapter.ClassfyListLeftAdapter;
import com.zalralix.b2c.adapter.ClassifyAdapter;
import com.zalralix.b2c.base.BaseFragment;
import com.zalralix.b2c.entity.CategoryFirstList;
import com.zalralix.b2c.https.VolleryUtils;
import com.zalralix.b2c.util.Constants;
import com.zalralix.b2c.util.Util;
import com.zalralix.b2c.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final long serialVersionUID = 1L;

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    private ListView lv_product;
    private GridView gv_fragment_classify;
    private String itemSrc1s[];
    private ClassifyAdapter classifyAdapter;
    private ClassfyListLeftAdapter classfyListLeftAdapter;
    private List<CategoryFirstList.CategoryFirstSub> categoryFirstSub = new ArrayList<CategoryFirstList.CategoryFirstSub>();
    private XListView _lv_ranking;
    private View view;
    private FrameLayout fl_fragment;
    private FragmentManager classFm;
    public static int mPosition;
    /**
     * Parsed categories from the latest 1008 response. The same list is handed to classifyAdapter,
     * so grid position n and list.get(n) refer to the same category.
     */
    private List<CategoryFirstList.CategoryFirstSub> list;


    private static final String TAG = ClassifyFragment.class
            .getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host activity's support fragment manager, not from this fragment's child
        // manager.
        classFm = getActivity().getSupportFragmentManager();
    }


    @Override
    protected View createSuccessView() {
        view = View.inflate(getActivity(), R.layout.fragment_classify, null);
        return view;
    }


    @Override
    protected void initView(View view) {
        gv_fragment_classify = (GridView) view.findViewById(R.id.gv_fragment_classify);

        // Screen width in pixels, passed to ClassifyAdapter.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        classifyAdapter = new ClassifyAdapter(mContext, screenWidth);
        // 1008 is the request code that onNetValuesFinished checks to recognise this reply.
        getData(1008);
    }


    @Override
    public void onClick(View v) {
    }

    // Requests the top-level category list
    private void getData(int requsetcode) {

        // Every value is sent as a string. The request code the caller passes is handed back
        // unchanged to onNetValuesFinished.
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id" , "0");
        params.put("is_all_sub" , "0");
        volleryUtils.postNetValues(getActivity(), Constants.GET_LIST_CLASSIFICATION, params, requsetcode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void netValues(VolleryUtils volleryUtils) {
        this.volleryUtils = volleryUtils;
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
        // The reply is parsed only when this check returns true; otherwise nothing is updated.
        if (Util.getInstance().getData(getActivity(), result, volleryUtils)) {
            // Prints the raw response to standard output.
            System.out.println(result);
            if (requstCode == 1008) {
                CategoryFirstList bean = volleryUtils.getEntity(result, CategoryFirstList.class);
                // Replaces any earlier list, so each 1008 reply fully redefines what the grid
                // shows and what clicks resolve to.
                list = bean.getResponse_data().getList();

                classifyAdapter.setList(list);
                gv_fragment_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Position indexes straight into list. For example, tapping the third cell
                        // gives position 2 and sends list.get(2).getId().
                        String category_id = list.get(position).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("category_id", category_id);
                        Intent intent = new Intent(mContext, ListsActivity.class);
                        // The id travels inside a nested Bundle stored under the extra key
                        // "bundle", not as a top-level extra.
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);

                    }
                });
                gv_fragment_classify.setAdapter(classifyAdapter);

            }

        }
    }
}
