/*
 * Collects a shop's basic details: contact name and phone, a province/city/area address, shop
 * name, one storefront photo and up to five interior photos. A handler starts one background
 * thread that parses bundled province data into three aligned picker lists, and the address picker
 * opens only after that thread reports success. Photo taps record the grid, slot and mode before
 * opening the image selector, and UpLoadImgBean events apply the result using that recorded state.
 * postValues posts the form as a BaseMessageBean on the EventBus, both on next-step clicks and on
 * type-100 events.
 */
package com.zenlemex.ui.editMessage.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.base.BaseBindingFragment;
import com.zenlemex.common.AppConstant;
import com.zenlemex.common.MessageEventBean;
import com.zenlemex.databinding.FragmentEditOneBinding;
import com.zenlemex.ui.chooseShop.bean.GenreBean;
import com.zenlemex.ui.editMessage.EditMessageActivity;
import com.zenlemex.ui.editMessage.adapter.DoorAdapter;
import com.zenlemex.ui.editMessage.bean.BaseMessageBean;
import com.zenlemex.ui.editMessage.bean.UpLoadImgBean;
import com.zenlemex.ui.editMessage.wheelview.GetJsonDataUtil;
import com.zenlemex.ui.editMessage.wheelview.JsonBean;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MessageFragment extends BaseBindingFragment<MessageModel, FragmentEditOneBinding> {


    /**
     * Set on the first MSG_LOAD_DATA and never cleared, so repeated load messages do not parse the
     * data again.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Parallel picker data: options1Items[i] is province i, options2Items[i] holds its city names,
     * and options3Items[i][c] holds the area names of city c. All three are filled by
     * initJsonData.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only when this instance's MSG_LOAD_SUCCESS is handled; it gates the city picker.
     */
    private boolean isLoaded = false;
    /**
     * Last picked address as province,city,area, for example "P,C,A"; the same text goes into
     * choosePct, which postValues reads.
     */
    private String addressText;
    /**
     * The environment limit counts the add tile. Four inserts fill the grid to five entries, and
     * then the tile itself is replaced, giving five images. The door limit of one means its single
     * entry is always replaced.
     */
    private final int MAX_SELECT_PIC_NUM = 5;
    private final int MAX_DOOR_PIC_NUM = 1;
    private DoorAdapter doorAdapter;
    /**
     * Door grid mode and slot from the last tap, read by the UpLoadImgBean handler. mPhotoData
     * holds the grid's items and starts with the add tile.
     */
    private int action = 1;
    private List<Object> mPhotoData = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * Each tap listener sets this before opening the selector, so the upload handler knows which
     * grid the pending image belongs to.
     */
    private int flag = 0;//0 门头 1店内环境
    private DoorAdapter environmentAdapter;
    /**
     * Same mode, items and slot, kept for the interior grid.
     */
    private int environmentAction = 1;
    private List<Object> environmentPhotoData = new ArrayList<>();
    private int environmentSelectPosition = 0;
    /**
     * Delivery mode sent as deliveryId: 1 or 2, taken from the bottom menu index plus one.
     */
    private int shippingMethod = 1;
    private String name, address, deliveryId, trueName, tel, logoImg, shopImg;

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_edit_one;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(FragmentEditOneBinding binding) {
        // Parsing starts before the rest of the view is set up; until MSG_LOAD_SUCCESS arrives,
        // taps on choose_pct do nothing.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        binding.setClickManager(this);
        initSalesType();
        initDoorRv();//门头分布初始化
        initEnvironmentRv();//店内环境初始化
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.choose_pct:

                if (isLoaded) {
                    showPickerView();
                }
                break;
            case R.id.nextStep:

                // The form is posted on the EventBus before switching to tab 1, and the cast
                // requires the host to be an EditMessageActivity.
                postValues();
                ((EditMessageActivity) getActivity()).onTabSelect(1);
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Messages sent from the parse thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        // 子线程中解析省市区数据
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;

                    break;

                case MSG_LOAD_FAILED:
                    // Sent by parseData when the file cannot be parsed. Parsing still goes on, so
                    // MSG_LOAD_SUCCESS follows, and the picker opens with whatever entries were
                    // read.
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    private void initSalesType() {
        String mainSaleName = AppConstant.mainSaleName;
        String lessSaleName = AppConstant.lessSaleName;
        // With a secondary category the label reads main/secondary, for example "A/B"; otherwise
        // it shows just the main name.
        if (!TextUtils.isEmpty(lessSaleName)) {
            binding.chooseSales.setText(mainSaleName + "/" + lessSaleName);
        } else {
            binding.chooseSales.setText(mainSaleName);
        }
        // shopType 1 shows the food shop label, and every other value shows the retail label.
        if (1 == AppConstant.shopType) {
            binding.chooseExpress.setText(getResources().getString(R.string.food_shop));
        } else {
            binding.chooseExpress.setText(getResources().getString(R.string.retail_shop));
        }


    }

    /**
     * 城市选择器
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                // Each level falls back to an empty string when its list is empty, so an empty
                // tree gives ",,".
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }


                String city = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }

                String area = "";
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }

                addressText = province + "," + city + "," + area;
                binding.choosePct.setText(addressText);
            }
        })
                .setTitleText(getString(R.string.choose_city))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();

        // The three lists must stay index-aligned, as built in initJsonData, for the linked wheels
        // to match.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the parse thread: reads province.json from assets, converts it to beans, builds the
     * per-province city and area lists, then signals success.
     */
    private void initJsonData() {//解析数据

        String jsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(jsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */


        options1Items = jsonBean;

        // For each province, one city-name list and one list of area lists are added in the order
        // of its cities, so options2Items and options3Items stay aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表

                cityAreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }


        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array into a JsonBean. On an error it prints the trace,
     * sends MSG_LOAD_FAILED and returns the beans read so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, and the exception that
                // follows takes the same failure path.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * 弹出商店快递方式
     */
    private void showExpress() {
        // The global dialog settings are changed here, and because they are static they also apply
        // to dialogs shown later.
        DialogSettings.init();
        DialogSettings.autoShowInputKeyboard = true;
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        BottomMenu.show((BaseActivity) getActivity(), new String[]{"外卖", "到店"}, (text, index) -> {
            // Index 0, the first option, maps to 1 and index 1 maps to 2; the chosen label
            // replaces chooseExpress's text.
            shippingMethod = index + 1;
            binding.chooseExpress.setText(text);
        });
    }

    /**
     * 门头
     * rv
     */
    private void initDoorRv() {
        binding.doorRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.doorRv.setHasFixedSize(true);
        doorAdapter = new DoorAdapter(R.layout.item_photo, getActivity());
        binding.doorRv.setAdapter(doorAdapter);
        mPhotoData.add(R.mipmap.add_phone);
        doorAdapter.setNewData(mPhotoData);
        doorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With a one-entry limit this branch always matches, so every tap replaces the single
            // entry, add tile included, and the list never grows past one.
            if (mPhotoData.size() == MAX_DOOR_PIC_NUM) {
                action = 1;
            } else {
                if (position == mPhotoData.size() - 1) {//点击的是添加图片
                    action = 2;
                } else {
                    action = 1;
                }
            }
            selectPosition = position;
            flag = 0;
            pickImages(selectPosition);
        });
    }

    /**
     * These count inserted images, and an environment image that takes the add tile's place;
     * replacing an image leaves them unchanged.
     */
    private int doorImgCount = 0;
    private int environmentImgCount = 0;

    /**
     * 调用图库选择图片
     */
    private void pickImages(int position) {
        // Opens a single-image selector with camera and cropping, and passes the tapped position
        // as the start call's second argument.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)  //设置裁剪
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否点击放大图片查看
                .start(getActivity(), position); // 打开相册
    }

    /**
     * 图片上传结果
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpLoadImgBean bean) {
        // Action 1 overwrites the slot. Action 2 inserts before the add tile, shifting it right.
        // For example, [u1, add] with a tap at 1 becomes [u1, u2, add]. Only the visible tab can
        // have asked for the upload, so the hidden one ignores it.
        if (bean != null && !isHidden()) {
            Log.e("cccc_message", flag + " ---- " + bean.imgUrl);
            if (flag == 0) {//门头
                if (action == 1) {//覆盖
                    // The door grid only ever has one entry, so this replaces it; logoImg then
                    // takes the new URL.
                    mPhotoData.set(selectPosition, bean.imgUrl);
                } else {//添加
                    doorImgCount = doorImgCount + 1;
                    mPhotoData.add(selectPosition, bean.imgUrl);
                }
                logoImg = bean.imgUrl;
                doorAdapter.setNewData(mPhotoData);
            } else if (1 == flag) {//店内环境
                if (environmentAction == 1) {//覆盖
                    // Replacing the add tile (the fifth image) adds an image too.
                    if (environmentPhotoData.get(environmentSelectPosition) instanceof Integer) environmentImgCount++;
                    environmentPhotoData.set(environmentSelectPosition, bean.imgUrl);

                } else {//添加
                    // Inserting at the add tile's index keeps every image ahead of the tile, so
                    // the first environmentImgCount entries are always URLs.
                    environmentImgCount = environmentImgCount + 1;
                    environmentPhotoData.add(environmentSelectPosition, bean.imgUrl);

                }
                environmentAdapter.setNewData(environmentPhotoData);
            }
        }
    }

    /**
     * 获取下一步点击 赋值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBean eventBean) {
        if (eventBean != null) {
            switch (eventBean.getType()) {
                // Type 100 asks for the current form to be posted, and other types are ignored.
                case 100://赋值下一步
                    postValues();
                    break;
            }
        }
    }

    /**
     * 为上传赋值
     */
    private void postValues() {
        trueName = binding.nameEt.getText().toString().trim();
        tel = binding.mobileEt.getText().toString().trim();
        // The picked address and the detail text are joined with no separator; for example "P,C,A"
        // plus "No. 5" gives "P,C,ANo. 5".
        address = binding.choosePct.getText().toString().trim() + binding.detailAddressTv.getText().toString().trim();
        deliveryId = String.valueOf(shippingMethod);
        name = binding.shopNameTv.getText().toString().trim();
        // Reset first, so images from an earlier call are not appended again; with no images it
        // stays null.
        shopImg = null;
        // Joins the first environmentImgCount entries with commas; for example [u1, u2, add] with
        // a count of 2 gives "u1,u2", and the add tile is never included.
        for (int i = 0; i < environmentImgCount; i++) {
            if (TextUtils.isEmpty(shopImg)) {
                shopImg = environmentPhotoData.get(i).toString();
            } else {
                shopImg = shopImg + "," + environmentPhotoData.get(i).toString();
            }
        }
        BaseMessageBean baseMessageBean = new BaseMessageBean(trueName, tel, address, deliveryId, name, logoImg, shopImg);
        EventBus.getDefault().post(baseMessageBean);
    }


    /**
     * 店内环境
     * rv
     */

    private void initEnvironmentRv() {
        binding.environmentRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.environmentRv.setHasFixedSize(true);
        environmentAdapter = new DoorAdapter(R.layout.item_photo, getActivity());
        binding.environmentRv.setAdapter(environmentAdapter);
        environmentPhotoData.add(R.mipmap.add_phone);
        environmentAdapter.setNewData(environmentPhotoData);
        environmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // At five entries the grid is full, either four images plus the tile or five images,
            // so any tap replaces. Below five, only the last slot, which is the tile, inserts.
            if (environmentPhotoData.size() == MAX_SELECT_PIC_NUM) {
                environmentAction = 1;
            } else {
                if (position == environmentPhotoData.size() - 1) {//点击的是添加图片
                    environmentAction = 2;
                } else {
                    environmentAction = 1;
                }
            }

            environmentSelectPosition = position;
            flag = 1;
            pickImages(environmentSelectPosition);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 商店类型获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenreBean bean) {
    }
}
