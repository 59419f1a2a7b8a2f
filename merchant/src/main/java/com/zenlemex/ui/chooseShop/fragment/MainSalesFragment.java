/*
 * Lets the user pick a main business category from a three-level tree shown in three side-by-side
 * lists, then stores the pick in shared AppConstant fields. MainSalesModel fetches the tree for
 * the current shopType, and its top level fills the left list. Clicking a left or center row
 * copies that node's children into the next list. cur1, cur2 and cur3 track the chosen row at each
 * level, and a click higher up resets the levels below it.
 */
package com.zenlemex.ui.chooseShop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlemex.R;
import com.zenlemex.base.BaseBindingFragment;
import com.zenlemex.common.AppConstant;
import com.zenlemex.databinding.FragmentMainSaleBinding;
import com.zenlemex.ui.chooseShop.adapter.CenterAdapter;
import com.zenlemex.ui.chooseShop.adapter.LeftAdapter;
import com.zenlemex.ui.chooseShop.adapter.RightAdapter;
import com.zenlemex.ui.chooseShop.bean.MessageShopTypeBean;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSalesFragment extends BaseBindingFragment<MainSalesModel, FragmentMainSaleBinding> {

    private LeftAdapter leftAdapter;
    /**
     * Top level of the fetched tree; null until the first "getDates" result arrives, so the left
     * adapter is created before it has data.
     */
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX> leftList;
    private CenterAdapter centerAdapter;
    private RightAdapter rightAdapter;
    /**
     * Selected row index in the left, center and right lists; -1 means nothing is chosen at that
     * level.
     */
    private int cur1 = -1, cur2 = -1, cur3 = -1;
    /**
     * shopType is sent as typeId in each fetch and is replaced by incoming MessageShopTypeBean
     * events.
     */
    private int shopType = 1, typeId = 1;
    private int categoryID = 0;
    private String categoryName = "";
    /**
     * centerList and rightList are the same list objects handed to the center and right adapters,
     * so they are refilled in place with clear and addAll rather than reassigned.
     */
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX> centerList = new ArrayList<>();
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean> rightList = new ArrayList<>();


    public static MainSalesFragment getInstance() {
        return new MainSalesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so an event can arrive before
        // initView has built the adapters; onMessageEvent null-checks them for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(FragmentMainSaleBinding binding) {
        initAdapter();
        // The request goes out before the observer is attached; LiveData still delivers the latest
        // posted value to a newly added observer.
        viewModel.getDates(shopType);
        viewModel.getBaseLiveData().observe(this, baseLiveDataValue -> {
            hideLoading();
            switch (baseLiveDataValue.funcType) {
                // Matches the funcType key that MainSalesModel.getDates sends, and replaces the
                // whole left list with the tree's top-level children.
                case "getDates":
                    leftList = ((ShopTypeBean) baseLiveDataValue.data).shopTypeModel.shopTypeModelChilds;
                    leftAdapter.setNewData(leftList);
                    break;
            }
        });
    }

    private void initAdapter() {
        binding.firstRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter = new LeftAdapter(R.layout.item_choose_shop, leftList);
        binding.firstRv.setAdapter(leftAdapter);
        binding.secondRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        centerAdapter = new CenterAdapter(R.layout.item_choose_shop, centerList);
        binding.secondRv.setAdapter(centerAdapter);
        binding.thirdRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new RightAdapter(R.layout.item_choose_shop, rightList);
        binding.thirdRv.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The highlight moves on every click, but lower lists are rebuilt only when the
            // position changes, so tapping the already selected row keeps the center and right
            // selections.
            leftAdapter.setSelectPosition(position);
            if (cur1 != position) {
                cur1 = position;
                cur2 = -1;
                cur3 = -1;
                flushListDates();
            }
        });
        centerAdapter.setOnItemClickListener((adapter, view, position) -> {
            centerAdapter.setSelectPosition(position, 1);
            if (cur2 != position) {
                cur2 = position;
                cur3 = -1;
                flushRightListDates();
            }
        });
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            rightAdapter.setSelectPosition(position, 1);
            cur3 = position;
        });
    }


    private void flushListDates() {
        ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX bean = leftList.get(cur1);
        // A node with children refills the center list, clears its highlight with -1 and empties
        // the right list; a node with null or empty children leaves both lists empty.
        if (bean.shopTypeModelChilds != null && bean.shopTypeModelChilds.size() > 0) {
            centerList.clear();
            centerList.addAll(bean.shopTypeModelChilds);
            centerAdapter.notifyDataSetChanged();
            centerAdapter.setSelectPosition(-1, 1);
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
        } else {
            centerAdapter.getData().clear();
            centerAdapter.notifyDataSetChanged();
            rightAdapter.getData().clear();
            rightAdapter.notifyDataSetChanged();
        }

    }

    private void flushRightListDates() {
        // Same step one level down: the center node at cur2 supplies the right list, or the right
        // list is emptied when that node has no children.
        ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX bean = centerList.get(cur2);
        if (bean.shopTypeModelChilds != null && bean.shopTypeModelChilds.size() > 0) {
            rightList.clear();
            rightList.addAll(bean.shopTypeModelChilds);
            rightAdapter.notifyDataSetChanged();
            rightAdapter.setSelectPosition(-1, 0);
        } else {
            rightAdapter.getData().clear();
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_main_sale;
    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * A center node with children requires a right-list choice; a childless center node is itself
     * the answer. With cur2 = 0, a node with 3 children and cur3 = -1, it toasts and returns
     * false; once cur3 = 1, rightList item 1's id, name and qualification are stored.
     */
    public boolean setMainSalesDates() {
        if (cur2 < 0) {
            Toast.makeText(getActivity(), "请选择主营分类", Toast.LENGTH_SHORT).show();
            return false;
        } else if (centerList.get(cur2).shopTypeModelChilds != null && centerList.get(cur2).shopTypeModelChilds.size() > 0) {
            if (cur3 < 0) {
                Toast.makeText(getActivity(), "请选择主营分类", Toast.LENGTH_SHORT).show();
                return false;
            }
            categoryID = rightList.get(cur3).id;
            categoryName = rightList.get(cur3).catName;
            String qualification = rightList.get(cur3).qualification;
            // True exactly when the chosen node's qualification is non-empty; TextUtils.isEmpty
            // also treats null as empty.
            AppConstant.isNeedQualification =!TextUtils.isEmpty(rightList.get(cur3).qualification);
            AppConstant.mainSaleId = categoryID;
            AppConstant.mainSaleName = categoryName;
            AppConstant.qualification = qualification;
        } else {
            categoryID = centerList.get(cur2).id;
            categoryName = centerList.get(cur2).catName;
            String qualification = centerList.get(cur2).qualification;
            AppConstant.isNeedQualification = !TextUtils.isEmpty(centerList.get(cur2).qualification);
            AppConstant.mainSaleId = categoryID;
            AppConstant.mainSaleName = categoryName;
            AppConstant.qualification = qualification;
        }

        Log.e("eee", "主营 CategoryID:" + categoryID + " categoryName" + categoryName);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShopTypeBean bean) {
        // Resetting all three indices to -1 makes the next left click count as a change, so it
        // always refills the center; the left list stays until the refetched result replaces it.
        if (bean != null) {
            shopType = bean.getShopType();
            if (centerAdapter != null) {
                centerList.clear();
                centerAdapter.setNewData(centerList);
            }
            if (rightAdapter != null) {
                rightList.clear();
                rightAdapter.setNewData(rightList);
            }
            cur1 = -1;
            cur2 = -1;
            cur3 = -1;

            viewModel.getDates(shopType);
        }
    }
}
