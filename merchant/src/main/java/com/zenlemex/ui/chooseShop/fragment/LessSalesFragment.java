/*
 * Lets the user pick a category from a three-column tree loaded for the current shop type, and
 * stores the final choice in AppConstant. initView builds the adapters, requests the tree, and
 * fills the left column on each "getDates" response. A left click fills the middle column, and a
 * middle click fills the right column. cur1, cur2 and cur3 track the selected index in each
 * column. They are reset whenever a higher column changes or a new shop type arrives over
 * EventBus. setLessSalesDates reads the current selection on demand.
 */
package com.zenlemex.ui.chooseShop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlemex.R;
import com.zenlemex.base.BaseBindingFragment;
import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.common.AppConstant;
import com.zenlemex.databinding.FragmentLessSaleBinding;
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

public class LessSalesFragment extends BaseBindingFragment<LessSalesModel, FragmentLessSaleBinding> {

    private LeftAdapter leftAdapter;
    private CenterAdapter centerAdapter;
    private RightAdapter rightAdapter;
    /**
     * Null until the first response arrives. Each response replaces it with the root's children
     * instead of filling it in place.
     */
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX> leftList;
    /**
     * These two lists are given to the middle and right adapters. They are then cleared and
     * refilled in place, followed by a notify call, rather than being replaced.
     */
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX> centerList = new ArrayList<>();
    private List<ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX.ShopTypeModelChildsBeanX.ShopTypeModelChildsBean> rightList = new ArrayList<>();
    /**
     * Holds the selected index for each column, with -1 for none. A lower index only has meaning
     * while the indexes above it are set.
     */
    private int cur1 = -1, cur2 = -1, cur3 = -1;
    private int categoryID1 = 0;
    private String categoryName1 = "";
    /**
     * Shop type sent with each request. It starts at 1 and is replaced by onMessageEvent.
     */
    private int shopType = 1;

    public static LessSalesFragment getInstance() {
        return new LessSalesFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_less_sale;
    }

    @Override
    public void initView(FragmentLessSaleBinding mBinding) {
        initAdapter();

        viewModel.getDates(shopType);

        // hideLoading runs for every posted value, but only the "getDates" tag updates the left
        // column. That tag matches the name LessSalesModel sends.
        viewModel.getBaseLiveData().observe(this, (BaseLiveDataValue value) -> {
            hideLoading();
            switch (value.funcType) {
                case "getDates":
                    ShopTypeBean bean = (ShopTypeBean) value.data;
                    leftList = bean.shopTypeModel.shopTypeModelChilds;
                    leftAdapter.setNewData(leftList);
                    break;
            }
        });
    }

    @Override
    public void onViewClick(View v) {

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

        // The highlight moves on every click, but the lower columns are rebuilt only when a
        // different item is chosen. Tapping the selected item again keeps the middle and right
        // selections.
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            leftAdapter.setSelectPosition(position);
            if (cur1 != position) {
                cur1 = position;
                cur2 = -1;
                cur3 = -1;
                flushListDates();
            }
        });

        centerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Type 2 makes a selected leaf in the middle column show fu_icon.
            centerAdapter.setSelectPosition(position, 2);
            if (cur2 != position) {
                cur2 = position;
                cur3 = -1;
                flushRightListDates();
            }
        });
        // The right column is the last level, so a click only records the index.
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            rightAdapter.setSelectPosition(position, 2);
            cur3 = position;
        });


    }

    /**
     * Expects cur1 to be a valid index already. If the left item has children, they become the
     * middle list, the middle highlight is cleared with setSelectPosition(-1, 1), and the right
     * list is emptied. Otherwise both lists are emptied.
     */
    private void flushListDates() {
        ShopTypeBean.ShopTypeModelBean.ShopTypeModelChildsBeanXX bean = leftList.get(cur1);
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

    /**
     * Follows the same pattern one level down using cur2. setSelectPosition(-1, 0) removes the
     * highlight and the icon mode from the refilled right column.
     */
    private void flushRightListDates() {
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

    /**
     * Leaves AppConstant unchanged when the choice is incomplete: no middle item, or a middle item
     * with children but no right item. For example, if cur2 = 1 is a middle item with three
     * children and cur3 = 2, the id and catName of the third right item are stored. If cur2 = 1 is
     * a middle leaf, its own values are stored.
     */
    public void setLessSalesDates() {
        if (cur2 < 0) {
            return;
        }
        if (centerList.get(cur2).shopTypeModelChilds != null && centerList.get(cur2).shopTypeModelChilds.size() > 0) {
            if (cur3 < 0) {
                return;
            } else {
                categoryID1 = rightList.get(cur3).id;
                categoryName1 = rightList.get(cur3).catName;
            }
        } else {
            categoryID1 = centerList.get(cur2).id;
            categoryName1 = centerList.get(cur2).catName;
        }
        AppConstant.lessSaleId = categoryID1;
        AppConstant.lessSaleName = categoryName1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, so an event can arrive before initView
        // creates the adapters. That is why onMessageEvent checks them for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapters can be touched directly. A new shop type empties
     * the middle and right columns, drops all three selections, and requests a fresh tree. The
     * left list is replaced when the response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShopTypeBean bean) {
        if (bean == null) {
            return;
        }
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
