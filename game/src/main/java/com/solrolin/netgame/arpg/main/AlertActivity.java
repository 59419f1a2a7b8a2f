/*
 * Shows the push messages queued in GetuiIntentService.dataList in a dialog-style window that can
 * appear over the lock screen. onCreate builds the views, and refreshList binds them newest-first
 * through MyAdapter. It closes itself when the list is empty. MyAdapter measures each row once and
 * stores the height in its PushData, and setListViewHeight sums those heights to size the list.
 * Tapping a row or OK removes the notifications and brings GameActivity forward. Close, OK, row
 * taps and home presses all empty the shared list, which is static state shared with the push
 * service.
 */
package com.solrolin.netgame.arpg.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrolin.netgame.arpg.main.receiver.HomeWatcherReceiver;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.thirdparty.getui.GetuiIntentService;
import com.solrolin.netgame.arpg.thirdparty.getui.PushData;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.solrolin.netgame.arpg.util.NotificationUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertActivity extends Activity implements View.OnClickListener,HomeWatcherReceiver.OnHomePressedListener {

	private Button okBtn;
	private ImageButton closeBtn;
	private TextView titleText;
	/**
	 * Longer messages keep their first 55 characters plus "...", so a 60-character message is
	 * shown as 58 characters.
	 */
	final int maxMsgLength = 55;
	private HomeWatcherReceiver mHomeWatcher;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// A failure anywhere in building the window, such as a missing resource or a null view,
		// lands in the catch, which closes the activity.
		try {
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			setContentView(ResUtil.getLayoutIdByName("netgame_alert_layout", this));
			titleText = this.findViewById( ResUtil.getIdByName("alertTitle", this));
			titleText.setText(UnityPlugin.getAppName(this));
			okBtn = this.findViewById(ResUtil.getIdByName("alert_ok_btn", this));
			okBtn.setOnClickListener(this);
			okBtn.getBackground().setAlpha(255);
			closeBtn = this.findViewById(ResUtil.getIdByName("alert_close_btn", this));
			closeBtn.setOnClickListener(this);
			closeBtn.getBackground().setAlpha(255);
			listView = findViewById(ResUtil.getIdByName("alert_lv", this));
			refreshList();
		}
		catch(Exception e) {
			e.printStackTrace();
			Logger.d("弹窗失败，关掉窗口");
			finish();
		}

	}

	/**
	 * Builds a new adapter on every call; onResume calls it again, so messages queued while paused
	 * appear.
	 */
	void refreshList() {
		MyAdapter adapter = new MyAdapter(this,
				getData(),
				ResUtil.getLayoutIdByName("netgame_alert_list", this),
				new String[] { "title", "msg", "time"  },
				new int[] { ResUtil.getIdByName("alert_title_txt", this),ResUtil.getIdByName("alert_info_txt", this),ResUtil.getIdByName("alert_time_txt", this)}
		);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int poistion, long id) {
				// Notifications are removed while dataList still holds their ids; the clear comes
				// last.
				for (PushData data : GetuiIntentService.dataList) {
					NotificationUtil.removeNotification(AlertActivity.this, data.notifyId);
				}
				AlertActivity.this.finish();
				Intent intent = new Intent(AlertActivity.this, GameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				GetuiIntentService.dataList.clear();

			}
		});
		// Runs after the adapter is set, so an empty queue closes the window right away.
		if (GetuiIntentService.dataList.size() == 0) finish();
	}

	/**
	 * Sizes the list to at most three rows plus 10dp, using the stored heights of the newest
	 * messages, which the top rows show; more rows scroll.
	 */
	void setListViewHeight() {

		// 设置只能显示3条消息
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			if(count > 3) {
				count = 3;
			}
			// Heights not yet measured are still -1 and lower the sum by one each. Each row's
			// pre-draw listener calls this again once it stores a real height.
			for (int i = 0; i < count; i++) {
				totalHeight += GetuiIntentService.dataList.get(GetuiIntentService.dataList.size() - i - 1).height;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + CommonUtil.dip2px(this, 10.0f);
            listView.setLayoutParams(params);
            listView.requestLayout();
		}

	}


	class MyAdapter extends SimpleAdapter {

		public MyAdapter(Context context,
						 List<? extends Map<String, ?>> data, int resource,
						 String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View view = super.getView(position, convertView, parent);
			// getData reverses dataList, so position 0 maps to the last element; with 4 messages,
			// position 1 gives index 2. The range check skips positions the list no longer holds.
			final int index = GetuiIntentService.dataList.size() - position - 1;
			if (index >= 0 && index < GetuiIntentService.dataList.size() && GetuiIntentService.dataList.get(index).height == -1) {
					view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							// Removing the listener first means each view is measured only once. A
							// stored height no longer equals -1, so that row is not hooked again.
							// Returning true lets the draw go on.
							view.getViewTreeObserver().removeOnPreDrawListener(this);
							GetuiIntentService.dataList.get(index).height = view.getMeasuredHeight();
							setListViewHeight();
							return true;
						}
					});
				}
			return view;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (GetuiIntentService.dataList != null) {
			int length = GetuiIntentService.dataList.size();
			// Walks backwards so the last element of dataList becomes the first row.
			for (int i = length - 1; i >=0; i--) {
				PushData pushdata = GetuiIntentService.dataList.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				String msg = pushdata.msg;
				if( msg.length() > maxMsgLength){
					msg = msg.substring(0, maxMsgLength) + "...";
				}
				map.put("msg", msg);
				map.put("title", pushdata.title);
				Date date = new Date(pushdata.tick);
				// Date reads tick as epoch milliseconds, and the pattern gives 24-hour time in the
				// device's time zone, e.g. "14:05".
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				String time = format.format(date);
				map.put("time", time);
				list.add(map);
			}
		}
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh receiver is made on each resume and stopped in onPause, which relies on this
		// having run.
		mHomeWatcher = new HomeWatcherReceiver (this);
		mHomeWatcher.setOnHomePressedListener(this);
		mHomeWatcher.startWatch();
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
	}

	@Override
	public void onClick(View v) {
		// These window flags are cleared for any click, whichever button was pressed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		if (v == closeBtn) {
			finish();
		}
		else if (v == okBtn) {
			for (PushData data : GetuiIntentService.dataList) {
				NotificationUtil.removeNotification(AlertActivity.this, data.notifyId);
			}
			Intent intent = new Intent(AlertActivity.this, GameActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Runs for both buttons, so Close also empties the queue but leaves its notifications in
		// place.
		GetuiIntentService.dataList.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips Activity's own key handling by not calling super and reports every key as
		// unhandled.
		return false;
	}


	@Override
	public void onHomePressed() {
		// Drops the queued messages just as Close does, without removing notifications.
		finish();
		GetuiIntentService.dataList.clear();
	}

	@Override
	public void onHomeLongPressed() {
		finish();
		GetuiIntentService.dataList.clear();
	}
}
