/*
 * Collects the second step of a merchant application: one licence photo, up to five qualification
 * photos and both sides of an ID card, then submits them with the contact and shop fields that
 * arrived earlier. Each photo tap sets flag, and for the two grids also a position and an
 * insert-or-replace action, then opens the image selector. The uploaded URL later arrives as an
 * UpLoadImgBean event, and flag decides which slot receives it. Contact data arrives separately as
 * a BaseMessageBean event. Submit validates all this gathered state and hands it to
 * PhotoModel.commitApply, and a successful reply closes the activity.
 */
package com.zenlemex.ui.editMessage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.toast.ToastUtils;
import com.zenlemex.R;
import com.zenlemex.base.BaseBindingFragment;
import com.zenlemex.common.AppConstant;
import com.zenlemex.databinding.FragmentEditTwoBinding;
import com.zenlemex.ui.editMessage.EditMessageActivity;
import com.zenlemex.ui.editMessage.adapter.DoorAdapter;
import com.zenlemex.ui.editMessage.bean.BaseMessageBean;
import com.zenlemex.ui.editMessage.bean.UpLoadImgBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends BaseBindingFragment<PhotoModel, FragmentEditTwoBinding> {

    /**
     * Set only by the BaseMessageBean event, so they stay null until that event arrives, and
     * submit then stops at the name check.
     */
    private String trueName, tel, address, deliveryId;

    /**
     * Records which picker asked for the pending upload: 2 is the licence grid, 3 the
     * qualification grid, and 4 and 5 the two ID-card sides. It is never reset, so any later
     * upload event goes to the slot picked last.
     */
    private int flag = 0;
    private DoorAdapter licenseAdapter;
    /**
     * When rightList reaches this size, every tap replaces in place. If the last entry is still
     * the add icon, replacing it fills the fifth image.
     */
    private final int MAX_SELECT_PIC_NUM = 5;
    /**
     * licenseList starts with one entry and is only ever replaced, never grown, so its size always
     * equals this and action is always 1.
     */
    private final int MAX_DOOR_PIC_NUM = 1;
    private String logoImg, shopImg, licenceImg, qualificationImg, cardZUrl, cardFUrl, idCardNumber;
    /**
     * 1 replaces the tapped licence cell, and 2 inserts before it.
     */
    private int action = 1;
    /**
     * Mixed list: an Integer drawable id for the add cell and String URLs for uploads. The adapter
     * is given both.
     */
    private List<Object> licenseList = new ArrayList<>();
    private int selectPosition = 0;
    private DoorAdapter rightAdapter;
    private int rightAction = 1;
    private List<Object> rightList = new ArrayList<>();
    private int rightPosition = 0;

    private int licenceCount = 0;
    /**
     * Number of uploaded URLs at the front of rightList. Submit joins exactly that many entries,
     * so the trailing add icon is left out.
     */
    private int qualificationImgCount = 0;
    private String shopName;
    private int categoryID, categoryID1, shopType;
    private String categoryName, categoryName1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events are received even while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    public static PhotoFragment getInstance() {
        return new PhotoFragment();
    }


    @Override
    public void initView(FragmentEditTwoBinding binding) {
        binding.setClickManager(this);
        // Every posted value hides the loading indicator, but only the "commitApply" result shows
        // a toast and closes the host activity.
        viewModel.getBaseLiveData().observe(this, baseLiveDataValue -> {
            hideLoading();
            switch (baseLiveDataValue.funcType) {
                case "commitApply":
                    ToastUtils.show("信息提交成功");
                    getActivity().finish();
                    break;
            }
        });
        // This only sets visibility. Submit does not check it, so with no qualification uploads
        // qualificationImg is sent as null.
        if (AppConstant.isNeedQualification) {
            binding.qualificationLl.setVisibility(View.VISIBLE);
        } else {
            binding.qualificationLl.setVisibility(View.GONE);
        }
        binding.qualificationTv.setText(AppConstant.qualification);
        // Category fields are copied from AppConstant once, here. shopType, by contrast, is reread
        // at submit.
        initSalesType();
        initLicenseRv();
        initRightRv();
    }

    @Override
    public void onViewClick(View viewClick) {
        switch (viewClick.getId()) {
            // The cast requires the host to be EditMessageActivity. Tab 0 returns to the first
            // step.
            case R.id.lastStep:
                ((EditMessageActivity) getActivity()).onTabSelect(0);
                break;
            case R.id.submitTv:
                // The checks run in order and stop at the first failure: name, phone, licence, ID
                // number, then both ID sides.
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtils.show("请输入真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.show("请输入您的手机号码");
                    return;
                }

                // The list always holds the add icon or an image, so the uploaded licence decides.
                if (licenseList == null || TextUtils.isEmpty(licenceImg)) {
                    ToastUtils.show("请上传证件照片");
                    return;
                }
                if (licenseList != null) {
                    // Rebuild the comma-separated list of uploaded qualification images
                    qualificationImg = null;
                    // Example: rightList [a, b, icon] with count 2 gives "a,b". With no uploads
                    // the loop never runs and qualificationImg stays null.
                    for (int i = 0; i < qualificationImgCount; i++) {
                        if (TextUtils.isEmpty(qualificationImg)) {
                            qualificationImg = rightList.get(i).toString();
                        } else {
                            qualificationImg += "," + rightList.get(i).toString();
                        }
                    }
                }
                shopType = AppConstant.shopType;
                Log.e("aaaa", "TypeId: " + shopType + " CategoryID: " + categoryID + " categoryName: " + categoryName + " categoryID1:" + categoryID1 + " categoryName1:" + categoryName1+" trueName: " + trueName + " tel:" + tel + " address:" + address + " deliveryId:" + deliveryId + " 店铺名称:" + shopName + " logoImg:" + logoImg + " shopImg:" + shopImg + " licenceImg:" + licenceImg + " qualificationImg:" + qualificationImg);
                // The ID number is read from the view at submit time, whereas the other fields are
                // kept from events.
                idCardNumber = binding.idNumberTv.getText().toString().trim();
                if(TextUtils.isEmpty(idCardNumber)){
                    ToastUtils.show("请输入您的身份证号码");
                    return;
                }
                if (!TextUtils.isEmpty(cardZUrl) && !TextUtils.isEmpty(cardFUrl)) {
                    // deliveryId is held as a String and must parse as a decimal integer here,
                    // because Integer.valueOf converts it in this call.
                    viewModel.commitApply(shopType, categoryID, categoryName, categoryID1, categoryName1,
                            trueName, tel, address, Integer.valueOf(deliveryId),
                            shopName, logoImg, shopImg,
                            licenceImg, qualificationImg, idCardNumber, cardZUrl, cardFUrl);
                } else {
                    ToastUtils.show("请上传身份证照片");
                }
                break;

            case R.id.cardZ:
                // The code passed to the selector is not used for routing. The event handler
                // relies on flag instead.
                flag = 4;
                pickImages(100);
                break;
            case R.id.cardF:
                flag = 5;
                pickImages(200);
                break;
        }
    }

    private void initLicenseRv() {
        binding.licenseRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.licenseRv.setHasFixedSize(true);
        licenseAdapter = new DoorAdapter(R.layout.item_photo, getActivity());
        binding.licenseRv.setAdapter(licenseAdapter);
        licenseList.add(R.mipmap.add_phone);
        licenseAdapter.setNewData(licenseList);
        licenseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // action 2: the trailing "add" cell was tapped, so the picked image is inserted instead of replacing
            if (licenseList.size() == MAX_DOOR_PIC_NUM) {
                action = 1;
            } else {
                if (position == (licenseList.size() - 1)) {
                    action = 2;
                } else {
                    action = 1;
                }
            }
            // These fields are read only when the upload event arrives, so a second tap before
            // that retargets the pending upload.
            selectPosition = position;
            flag = 2;
            pickImages(position);
        });
    }

    private void initRightRv() {
        binding.rightRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rightRv.setHasFixedSize(true);
        rightAdapter = new DoorAdapter(R.layout.item_photo, getActivity());
        binding.rightRv.setAdapter(rightAdapter);
        rightList.add(R.mipmap.add_phone);
        rightAdapter.setNewData(rightList);
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Below five entries, tapping the trailing cell inserts before it. For example, [a,
            // icon] tapped at 1 becomes [a, new, icon].
            if (rightList.size() == MAX_SELECT_PIC_NUM) {
                rightAction = 1;
            } else {
                if (position == (rightList.size() - 1)) {
                    rightAction = 2;
                } else {
                    rightAction = 1;
                }
            }
            rightPosition = position;
            flag = 3;
            pickImages(position);
        });
    }

    /**
     * position is passed as the selector's request code. The picker allows a single image, with
     * camera, crop and preview enabled.
     */
    private void pickImages(int position) {
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(true)
                .setSingle(true)
                .canPreview(true)
                .start(getActivity(), position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpLoadImgBean upLoadImgBean) {
        // Only the visible tab can have asked for the upload, so the hidden one ignores it.
        if (upLoadImgBean != null && !isHidden()) {
            if (2 == flag) {
                if (action == 1) {
                    // Replaces the only licence cell, which starts out as the add icon, with the
                    // uploaded URL.
                    licenseList.set(selectPosition, upLoadImgBean.imgUrl);
                } else {
                    licenseList.add(selectPosition, upLoadImgBean.imgUrl);
                    licenceCount++;
                }
                licenseAdapter.setNewData(licenseList);
                // Submit checks and sends licenceImg, and it keeps only the latest licence upload.
                licenceImg = upLoadImgBean.imgUrl;
            } else if (3 == flag) {
                if (rightAction == 1) {
                    // Replacing the add icon (the fifth image) adds an image too.
                    if (rightList.get(rightPosition) instanceof Integer) qualificationImgCount++;
                    rightList.set(rightPosition, upLoadImgBean.imgUrl);
                } else {
                    // This counts inserted images. Replacing an image leaves the count unchanged.
                    qualificationImgCount++;
                    rightList.add(rightPosition, upLoadImgBean.imgUrl);
                }
                rightAdapter.setNewData(rightList);
            } else if (4 == flag) {
                // Shows the uploaded image in the card view and keeps its URL, because submit
                // requires both sides.
                Glide.with(getActivity()).asBitmap().load(upLoadImgBean.imgUrl).into(binding.cardZ);
                cardZUrl = upLoadImgBean.imgUrl;

            } else if (5 == flag) {
                Glide.with(getActivity()).asBitmap().load(upLoadImgBean.imgUrl).into(binding.cardF);
                cardFUrl = upLoadImgBean.imgUrl;
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_edit_two;
    }

    private void initSalesType() {
        categoryID = AppConstant.mainSaleId;
        categoryName = AppConstant.mainSaleName;
        categoryID1 = AppConstant.lessSaleId;
        categoryName1 = AppConstant.lessSaleName;
    }


    /**
     * Copies the contact and shop fields. A later event overwrites all of them, nulls included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseMessageBean baseMessageBean) {
        if (baseMessageBean != null) {
            trueName = baseMessageBean.getTrueName();
            tel = baseMessageBean.getTel();
            address = baseMessageBean.getAddress();
            deliveryId = baseMessageBean.getDeliveryId();
            logoImg = baseMessageBean.getLogoImg();
            shopImg = baseMessageBean.getShopImg();
            shopName = baseMessageBean.getName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
