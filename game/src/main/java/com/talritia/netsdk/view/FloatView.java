/*
 * Shows a draggable floating ball over other apps through WindowManager. onCreate records the
 * screen sizes and, from API 23 on, creates the overlay only if overlay permission is granted;
 * otherwise a dialog can send the user to system settings, and onActivityResult creates it on
 * return. show inflates a left- or right-side layout and wires its touch and click handling:
 * dragging moves the window, release snaps it to an edge, and a tap toggles a two-button menu for
 * account binding and switching. A timer thread dims the collapsed ball after 5 seconds unless a
 * drag cleared the stop flag.
 */
package com.talritia.netsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.util.SDKLog;
import com.talritia.netsdk.util.Tools;
import com.norvofen.union.extend.util.ResUtil;

public class FloatView {
    /**
     * Request code that onActivityResult matches to recognize the return from the
     * overlay-permission settings screen.
     */
    private static final int SIMON_REQUEST_CODE = 90020;
    private static FloatView instance = null;
    private Context context;
    WindowManager mWindowManager;
    WindowManager.LayoutParams wmParams;
    RelativeLayout mFloatLayout;
    private int statusBarHeight;
    ImageView mFloatImg;
    ImageView mFloatBack;
    /**
     * Timer thread running mRunnable; replaced each time the dim countdown restarts.
     */
    Thread mThread;
    private int width;
    /**
     * Selects the "_two" layouts in show and decides whether btnUser appears when the menu
     * expands.
     */
    private boolean showUserBtn = true;
    private ImageView btnUser;
    private ImageView btnSwitch;
    /**
     * Set only after createFloatView finishes, so while the permission-dialog path is taken a
     * later onCreate runs through again.
     */
    private boolean hadCreate = false;
    private boolean isToggle = true;// true 缩小。false 展开

    /**
     * Handles the ball and both menu buttons by comparing view ids resolved through ResUtil; the
     * ball reaches here from its touch listener, not from a click listener.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == ResUtil.getId(context, "id", "float_img")) {
                // Expanding interrupts the dim timer; its posted step then finds isToggle false
                // and leaves the ball alone, while alpha 255 restores full opacity. Collapsing
                // starts a new timer so the ball dims 5 seconds later.
                if (isToggle) {
                    if (mThread != null) {
                        mThread.interrupt();
                        mThread = null;
                    }
                    mFloatImg.setAlpha(255);
                    mFloatBack.setVisibility(View.VISIBLE);
                    if (showUserBtn) {
                        btnUser.setVisibility(View.VISIBLE);
                    }
                    btnSwitch.setVisibility(View.VISIBLE);
                    isToggle = false;
                } else {
                    mFloatBack.setVisibility(View.GONE);
                    btnUser.setVisibility(View.GONE);
                    btnSwitch.setVisibility(View.GONE);
                    isToggle = true;
                    mThread = new Thread(mRunnable);
                    mThread.start();
                }

            } else if (view.getId() == ResUtil.getId(context, "id", "float_button1")) {
                mFloatBack.setVisibility(View.GONE);
                btnUser.setVisibility(View.GONE);
                btnSwitch.setVisibility(View.GONE);
                isToggle = true;
                JoyNetSDK.getInstance().bindAccount();
            } else if (view.getId() == ResUtil.getId(context, "id", "float_button2")) {
                mFloatBack.setVisibility(View.GONE);
                btnUser.setVisibility(View.GONE);
                btnSwitch.setVisibility(View.GONE);
                isToggle = true;
                JoyNetSDK.getInstance().switchAccount();
            }
        }
    };

    /**
     * Sleeps 5 seconds off the main thread, then posts the dim step to the main looper. An
     * interrupt only ends the sleep early; the step is still posted.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                SDKLog.e("float thread go");
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable(){
                public void run() {
                    // stop false marks a drag since the last step, so the first step after it only
                    // resets the flag instead of dimming.
                    if(!stop) {
                        stop = true;
                    }else {
                        // Dims only while collapsed, using the image for the edge given by
                        // rightOrleft; 122 is about half of the full alpha 255.
                        if (isToggle) {
                            if (rightOrleft) {
                                mFloatImg.setImageResource(ResUtil.getId(context, "drawable", "joysdk_float_right"));
                            } else {
                                mFloatImg.setImageResource(ResUtil.getId(context, "drawable", "joysdk_float_left"));
                            }
                            mFloatImg.setAlpha(122);
                        }
                    }
                }
            });
        }
    };

    public static FloatView getInstance() {
        if (instance == null) {
            instance = new FloatView();
        }
        return instance;
    }

    /**
     * True when the ball sits on the right edge; it picks the layout in show and the dimmed image
     * in the timer step.
     */
    private boolean rightOrleft = false;

    public void onCreate(Context context, final Activity activity, int width, int height, boolean isPortrait) {
        // Repeated calls after a successful create do nothing until onDestroy clears hadCreate.
        if (hadCreate) {
            return;
        }
        SDKLog.e("FloatView onCreate: start");
        this.context = context.getApplicationContext();
        rightOrleft = false;
        statusBarHeight = Tools.getStatusHeight(context, activity);
        // When isPortrait is false the two sizes are swapped. width and floatHeight are later the
        // edge-snap thresholds.
        if(isPortrait) {
            this.width = width;
            this.floatHeight = height;
        }else {
            this.width = height;
            this.floatHeight = width;
        }

        SDKLog.e("FloatView onCreate: createFloatView");
        // From API 23 on, overlays need the draw-over-other-apps permission; older versions create
        // the view directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(activity)) {
                final SharedPreferences settings = context.getSharedPreferences("joysdk", Context.MODE_PRIVATE);
                // alert_windows_tip turns false only through the neutral button below; after that
                // no dialog appears and onCreate creates nothing while permission is missing.
                boolean showTip = settings.getBoolean("alert_windows_tip", true);
                if(showTip) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle(ResUtil.getStringWithContext("joysdk_permission_title_dialog",context))
                            .setMessage(ResUtil.getStringWithContext("joysdk_alert_windwos_tip",context));
                    final int times = settings.getInt("alert_windows_times",0);
                    // times counts cancels; the do-not-show button appears once it exceeds 3, e.g.
                    // on the dialog shown after the fourth cancel.
                    if(times > 3) {
                        builder.setNeutralButton(ResUtil.getStringWithContext("joysdk_alert_donot_show", context), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                settings.edit().putBoolean("alert_windows_tip",false).commit();
                            }
                        });
                    }
                    builder.setNegativeButton(ResUtil.getStringWithContext("joysdk_permission_cancel", context), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Stores the count read when the dialog was built plus one.
                            settings.edit().putInt("alert_windows_times",times + 1).commit();
                        }
                    });
                    builder.setPositiveButton(ResUtil.getStringWithContext("joysdk_permission_resume", context), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName()));
                            // Creation after granting happens in onActivityResult, so the host
                            // activity has to pass its result on to it.
                            activity.startActivityForResult(intent, SIMON_REQUEST_CODE);
                        }
                    });
                    builder.create().show();
                }
            }else {
                createFloatView();
            }
        }else {
            createFloatView();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIMON_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission is checked again because the result code is not used; a denial
                // only shows a toast.
                if (Settings.canDrawOverlays(context)) {
                    createFloatView();
                } else {
                    Toast.makeText(context,ResUtil.getStringWithContext("joysdk_alert_premission_faild",context),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds params for an overlay window at the top-left origin, sized to its content, then shows
     * the ball on the current side. An exception is printed and hadCreate stays false.
     */
    private void createFloatView() {
        try {
            SDKLog.e("FloatView createFloatView: start");
            wmParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            // Window type by API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_PHONE on 24–25,
            // TYPE_TOAST on 19–23, TYPE_SYSTEM_ALERT below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Not focusable, so the ball does not take keyboard focus from the game.
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // Top-left gravity makes x and y offsets from the screen's top-left corner, which the
            // drag and snap code sets directly.
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
            wmParams.x = 0;
            wmParams.y = 0;

            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            SDKLog.e("FloatView createFloatView: show");
            show(rightOrleft);
            hadCreate = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the whole overlay for one side. The old layout is removed first so only one stays
     * attached, then a new one is inflated, added with the current wmParams, wired up and given a
     * fresh dim timer.
     */
    public void show(boolean onRight) {
        SDKLog.e("FloatView createFloatView: show");
        if (null != mWindowManager && null != mFloatLayout) {
            mWindowManager.removeView(mFloatLayout);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        SDKLog.e("FloatView createFloatView: rightOrleft");
        if (onRight) {
            mFloatLayout = (RelativeLayout) inflater.inflate(ResUtil.getId(context, "layout", showUserBtn ? "joysdk_dialog_float_rigth_two" : "joysdk_dialog_float_rigth"), null);
        } else {
            mFloatLayout = (RelativeLayout) inflater.inflate(ResUtil.getId(context, "layout", showUserBtn ? "joysdk_dialog_float_two" : "joysdk_dialog_float"), null);
        }
        SDKLog.e("FloatView createFloatView: addView");
        try {
            // A failed addView is only printed; the lookups and listeners below still run on the
            // detached layout.
            mWindowManager.addView(mFloatLayout, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SDKLog.e("FloatView createFloatView: setFloatInitSuccess");
        mFloatImg = mFloatLayout.findViewById(ResUtil.getId(context, "id", "float_img"));
        mFloatBack = mFloatLayout.findViewById(ResUtil.getId(context, "id", "float_back_img"));

        btnUser = mFloatLayout.findViewById(ResUtil.getId(context, "id", "float_button1"));
        btnSwitch = mFloatLayout.findViewById(ResUtil.getId(context, "id", "float_button2"));
        btnUser.setOnClickListener(mClickListener);
        btnSwitch.setOnClickListener(mClickListener);

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


        // Returning true consumes every event, so the ball never gets an ordinary click; taps are
        // detected here and passed to mClickListener by hand.
        mFloatImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates, with y reduced by the status bar height to line up with
                // the window's y offset.
                x = event.getRawX();
                y = event.getRawY() - statusBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFloatImg.setImageResource(ResUtil.getId(context, "drawable", "joysdk_float_1"));
                        // Finger offset inside the ball; subtracting it from the raw position
                        // keeps the same point of the ball under the finger while dragging.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        mStartX = x;
                        mStartY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The ball moves only while collapsed, and a drag clears stop so the next
                        // timer step skips dimming.
                        if (isToggle) {
                            stop = false;
                            updateViewPosition();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        mFloatImg.setImageResource(ResUtil.getId(context, "drawable", "joysdk_float_1"));
                        mTouchStartX = mTouchStartY = 0;
                        // A release 5 px or more from the press point on either axis counts as a
                        // drag; e.g. dx 3 and dy -4 count as a tap.
                        if (x - mStartX >= 5.0f || y - mStartY >= 5.0f || y - mStartY <= -5.0f || x - mStartX <= -5.0f) {
                            // After a collapsed drag the ball snaps to an edge, and the timer
                            // started by show is interrupted and replaced. The interrupted one
                            // posts at once and resets stop, so the new thread dims 5 seconds
                            // later.
                            if (isToggle) {
                                updateViewPositionA(event);
                                if (mThread != null) {
                                    mThread.interrupt();
                                    mThread = null;
                                }
                                mThread = new Thread(mRunnable);
                                mThread.start();
                            } else {
                                SDKLog.e("x" + x);
                                SDKLog.e("mStartX" + mStartX);
                                SDKLog.e("x - mStartX" + (x - mStartX));

                                SDKLog.e("y" + y);
                                SDKLog.e("mStartY" + mStartY);
                                SDKLog.e("y - mStartY" + (y - mStartY));

                                // With the menu open the ball did not move, so any release closes
                                // the menu as a tap would.
                                mClickListener.onClick(mFloatImg);
                                onClickUpdateViewPosition(event);
                            }
                        } else {
                            SDKLog.e("x" + x);
                            SDKLog.e("mStartX" + mStartX);
                            SDKLog.e("x - mStartX" + (x - mStartX));

                            SDKLog.e("y" + y);
                            SDKLog.e("mStartY" + mStartY);
                            SDKLog.e("y - mStartY" + (y - mStartY));

                            mClickListener.onClick(mFloatImg);
                            onClickUpdateViewPosition(event);
                        }
                        break;
                }
                return true;
            }
        });
        mThread = new Thread(mRunnable);
        mThread.start();
    }

    /**
     * floatHeight and width hold the two sizes from onCreate and serve as snap thresholds and
     * right-edge positions.
     */
    private int floatHeight;
    private float mTouchStartX;
    private float mTouchStartY;
    private float x;
    private float y;
    private float mStartX;
    private float mStartY;
    /**
     * Read by the timer step posted to the main thread; a drag sets it false and that step sets it
     * back to true.
     */
    volatile boolean stop = true;

    private void initUpdateViewPostition() {
        wmParams.x = floatHeight;
        wmParams.y = width / 2;
        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
    }

    /**
     * The window origin follows the finger minus its offset in the ball, e.g. raw x 500 with
     * offset 40 gives wmParams.x 460.
     */
    private void updateViewPosition() {
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        SDKLog.e("wmParams.x:" + wmParams.x);
        SDKLog.e("wmParams.y:" + wmParams.y);
        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
    }

    /**
     * Snaps left (x 0) when the release x is below half of width in portrait or half of
     * floatHeight otherwise; else right, at the larger of the two sizes. E.g. portrait with width
     * 1080 and floatHeight 1920: x 700 is not below 540, so wmParams.x becomes 1920 and
     * rightOrleft true.
     */
    private void updateViewPositionA(MotionEvent event) {
        wmParams.x = (int) (x - mTouchStartX);
        if(Tools.isScreenOriatationPortrait(context)) {
            if (x < (width / 2)) {
                wmParams.x = 0;
                rightOrleft = false;
            } else if (width > floatHeight) {
                wmParams.x = width;
                rightOrleft = true;
            } else {
                wmParams.x = floatHeight;
                rightOrleft = true;
            }
        }else {

            if (x < (floatHeight / 2)) {
                wmParams.x = 0;
                rightOrleft = false;
            } else if (width > floatHeight) {
                wmParams.x = width;
                rightOrleft = true;
            } else {
                wmParams.x = floatHeight;
                rightOrleft = true;
            }
        }
        // show reinflates the layout for the new side and adds it at the snapped wmParams.
        show(rightOrleft);
        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
    }

    /**
     * Same edge choice as updateViewPositionA, but the layout is not reinflated, so the current
     * side's layout stays.
     */
    private void onClickUpdateViewPosition(MotionEvent event) {
        wmParams.x = (int) (x - mTouchStartX);
        if(Tools.isScreenOriatationPortrait(context)) {
            if (x < (width / 2)) {
                wmParams.x = 0;
                rightOrleft = false;
            } else if (width > floatHeight) {
                wmParams.x = width;
                rightOrleft = true;
            } else {
                wmParams.x = floatHeight;
                rightOrleft = true;
            }
        }else {

            if (x < (floatHeight / 2)) {
                wmParams.x = 0;
                rightOrleft = false;
            } else if (width > floatHeight) {
                wmParams.x = width;
                rightOrleft = true;
            } else {
                wmParams.x = floatHeight;
                rightOrleft = true;
            }
        }
        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
    }

    /**
     * Clears hadCreate and returns to the collapsed state so the next onCreate builds a fresh
     * overlay; removal failures are printed.
     */
    public void onDestroy() {
        hadCreate = false;
        isToggle = true;
        if (mWindowManager != null)
            try {
                mWindowManager.removeView(mFloatLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        mWindowManager = null;
        mFloatLayout = null;
    }

    /**
     * A non-null mFloatImg means show has run. Everything is hidden, but isToggle is kept for
     * onResume.
     */
    public void onPause() {
        SDKLog.e("Float onPause");
        if (mFloatImg != null) {
            SDKLog.e("Float onPause if");
            mFloatImg.setVisibility(View.GONE);
            mFloatBack.setVisibility(View.GONE);
            btnUser.setVisibility(View.GONE);
            btnSwitch.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        SDKLog.e("Float onResume");
        if (mFloatImg != null) {
            SDKLog.e("Float onResume 1");
            mFloatImg.setVisibility(View.VISIBLE);
        }
        // If the menu was open before pausing, its background and buttons come back too, with
        // btnUser only when showUserBtn is set.
        if (mFloatImg != null && !isToggle) {
            SDKLog.e("Float onResume 3");
            mFloatBack.setVisibility(View.VISIBLE);
            if (showUserBtn) {
                btnUser.setVisibility(View.VISIBLE);
            }
            btnSwitch.setVisibility(View.VISIBLE);
        }


    }
}
