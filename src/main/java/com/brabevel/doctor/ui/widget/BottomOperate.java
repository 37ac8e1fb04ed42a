/*
 * Bottom bar with like, collect and share buttons and a count badge for each, bound to one item by
 * the x and y values given to bindData. bindData resets the like state and fills the counts. It
 * then creates a new CollectUtils whose callbacks update the buttons and counts from request
 * results, attaches the click listeners, and registers a local receiver that adds one share on
 * each "share_action" broadcast. Collect and like clicks show a loading dialog, which the
 * CollectUtils callbacks dismiss. The click listeners and collectUtils are only set in bindData,
 * so it must run before the buttons are used.
 */
package com.brabevel.doctor.ui.widget;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CheckCollectionBean;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CollectUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

/**
 * 底部操作导航
 */
public class BottomOperate extends LinearLayout {
    /**
     * Kept for inflation, starting screens, toasts and data collection.
     */
    private Context context;

    private Button likeButton;
    private Button collectButton;
    private Button shareButton;

    private TextView usefulCountText;
    private TextView collectCountText;
    private TextView addOneText;
    private TextView shareCountText;

    LocalBroadcastManager localBroadcastManager;
    private ProgressDialog progressDialog;
    private LinearLayout usefulBadge;
    private LinearLayout shareBadge;
    private LinearLayout collectBadge;
    /**
     * Blocks further like requests until bindData or reset clears it.
     */
    private boolean liked = false;
    private int usefulCount = 0;
    private int collectCount = 0;
    private int shareCount = 0;
    private Animation addOneAnimation;
    /**
     * x and y are passed as (y, x) to CollectUtils requests and as (x, y) to ShareActivity and
     * data collection.
     */
    private int x;
    private int y;
    private CollectUtils collectUtils;
    private LinearLayout usefulLayout, collectLayout, shareLayout;
    private TipProgressDialog loadingDialog;

    /**
     * Type codes that select the data-collection key in setDataCollection.
     */
    private final int TYPE_USEFUL = 1;
    private final int TYPE_COLLECT = 2;
    private final int TYPE_SHARE = 3;

    public BottomOperate(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BottomOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BottomOperate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }


    /**
     * The method can be called again for a new item. The receiver is unregistered first so it is
     * never registered twice, and the listeners and collectUtils are replaced.
     */
    public void bindData(int y, int x, int useful, int collect, int share, final String title, final String url, final String content, int collectedStatu) {
        //先注销之前注册的分享广播接收者
        localBroadcastManager.unregisterReceiver(shareReceiver);
        likeButton.setSelected(false);
        liked = false;
        likeButton.setEnabled(true);
        updateCounts(useful, collect, share);
        collectUtils = createCollectUtils(context);
        this.x = x;
        this.y = y;
        // This value is only a starting state. When the user is logged in and the collect layout
        // is visible, the status query at 280 can overwrite it.
        if (collectedStatu == 1) {
            collectButton.setSelected(true);
        } else {
            collectButton.setSelected(false);
        }
        if (AppUtil.isLogin()) {
            if (collectLayout.getVisibility() == View.VISIBLE) {
                collectUtils.queryCollectStatus(y, x);

            }
        }


        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time rather than the x and y parameters.
                Intent shareIntent = ShareActivity.buildIntent(context, BottomOperate.this.x, BottomOperate.this.y, title, url, content);
                context.startActivity(shareIntent);
                setDataCollection(TYPE_SHARE);
            }
        });

        collectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen, and no request or data
                // collection happens.
                if (!AppUtil.isLogin()) {
                    Intent it = new Intent(context, LoginActivity.class);
                    context.startActivity(it);
                } else {
                    loadingDialog.showMessage("正在请求，请稍候...");
                    collectUtils.collect(BottomOperate.this.y, BottomOperate.this.x);
                    setDataCollection(TYPE_COLLECT);
                }

            }
        });

        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLiked also disables the button after a successful like, so this check mainly
                // covers clicks made while the request is pending.
                if (!liked) {
                    loadingDialog.showMessage("正在请求，请稍候...");
                    collectUtils.feelGood(BottomOperate.this.y, BottomOperate.this.x);
                    addOneText.setVisibility(View.VISIBLE);
                    addOneText.startAnimation(addOneAnimation);
                    // The Handler is bound to the click thread's looper, so the "+1" label is
                    // hidden 1000 ms later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addOneText.setVisibility(View.GONE);
                        }
                    }, 1000);
                    setDataCollection(TYPE_USEFUL);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("share_action");
        // Registered last, after the matching unregister at the top of bindData.
        localBroadcastManager.registerReceiver(shareReceiver, filter);
    }

    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("share_action")) {
                // Only the share count changes, by one. The other counts are passed back
                // unchanged.
                updateCounts(usefulCount, collectCount, shareCount + 1);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen holding the view has closed: the app-wide manager lets go of the receiver.
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }


    /**
     * Call this before bindData if the collect layout's visibility should decide whether bindData
     * sends the collect-status query.
     */
    public void setLayoutsVisible(boolean useful, boolean colllect, boolean share) {
        if (useful) {
            usefulLayout.setVisibility(View.VISIBLE);
        } else {
            usefulLayout.setVisibility(View.GONE);
        }

        if (colllect) {
            collectLayout.setVisibility(View.VISIBLE);

        } else {
            collectLayout.setVisibility(View.GONE);
        }

        if (share) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }


    }

    private void updateCounts(int useful, int collect, int share) {
        this.usefulCount = useful;
        this.collectCount = collect;
        this.shareCount = share;
        // usefulCount is shown on the collect badge and collectCount on the useful badge.
        // updateCollectState raises usefulCount and onLiked raises collectCount, so a collect
        // raises the collect badge and a like raises the useful badge. A count of zero or less
        // hides a badge as INVISIBLE, so it keeps its space.
        if (usefulCount > 0) {
            collectCountText.setText(String.valueOf(usefulCount));
            collectBadge.setVisibility(View.VISIBLE);
        } else {
            collectBadge.setVisibility(View.INVISIBLE);
        }
        if (collectCount > 0) {
            usefulCountText.setText(String.valueOf(collectCount));
            usefulBadge.setVisibility(View.VISIBLE);
        } else {
            usefulBadge.setVisibility(View.INVISIBLE);
        }

        if (shareCount > 0) {
            shareCountText.setText(String.valueOf(shareCount));
            shareBadge.setVisibility(View.VISIBLE);
        } else {
            shareBadge.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Inflates the bar layout into this view and looks up its children. It must run before
     * bindData or reset, which use these fields.
     */
    private void initViews() {
        // The shared local broadcast manager for the application context, used by bindData and
        // onDetachedFromWindow.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gz_bottom_operate, this);
        likeButton = (Button) findViewById(R.id.bottom_item_useful_iv);
        collectButton = (Button) findViewById(R.id.bottom_item_collect_iv);
        shareButton = (Button) findViewById(R.id.bottom_item_share_iv);
        usefulCountText = (TextView) findViewById(R.id.bottom_item_useful_tv);
        collectCountText = (TextView) findViewById(R.id.bottom_item_collect_tv);
        shareCountText = (TextView) findViewById(R.id.bottom_item_share_tv);
        addOneText = (TextView) findViewById(R.id.tv_add_one);
        usefulBadge = (LinearLayout) findViewById(R.id.bottom_item_useful_ly);
        shareBadge = (LinearLayout) findViewById(R.id.bottom_item_share_ly);
        collectBadge = (LinearLayout) findViewById(R.id.bottom_item_collect_ly);
        addOneAnimation = AnimationUtils.loadAnimation(context, R.anim.gz_anim_add_one);
        usefulLayout = (LinearLayout) findViewById(R.id.useful_ly);
        collectLayout = (LinearLayout) findViewById(R.id.collect_ly);
        shareLayout = (LinearLayout) findViewById(R.id.share_ly);


        loadingDialog = new TipProgressDialog(context);
        // Dismissed right after creation so the bar starts without a visible loading dialog.
        loadingDialog.dismissDialog();

    }

    /**
     * Each callback picks its action by taskName, the request URL. A collect result sets the state
     * from the returned status. A feelGood result counts as a like whatever its status. A
     * collectStatus result only sets the button selection.
     */
    private CollectUtils createCollectUtils(final Context context) {
        return new CollectUtils(context) {
            @Override
            protected void onStatusLoaded(CheckCollectionBean.Status status, String url, String taskName) {

                // A null status on the collect or status task changes nothing.
                if (taskName.equals("https://app.example/AppApi/api1_5/UCenter/collect") && status != null) {
                    updateCollectState(status.getStatus());
                } else if (taskName.equals("https://app.example/AppApi/api1_5/UCenter/feelGood")) {
                    onLiked();
                } else if (taskName.equals("https://app.example/AppApi/api1_5/UCenter/collectStatus") && status != null) {
                    if (status.getStatus() == 1) {
                        collectButton.setSelected(true);
                    } else {
                        collectButton.setSelected(false);
                    }
                }

            }

            @Override
            protected void onCollectFailed(String errorReason, String taskName) {
                // Failures of the status query stay silent. Other failures parse errorReason as a
                // BaseBean and toast its message. The dialog is dismissed in either case.
                if (!taskName.equals("https://app.example/AppApi/api1_5/UCenter/collectStatus")) {
                    BaseBean baseBean = BaseBean.fromJson(errorReason);
                    ToastUtil.showToast(context, baseBean.getMessage());
                }
                loadingDialog.dismissDialog();
            }

            @Override
            protected void onRequestFinished() {
                loadingDialog.dismissDialog();
            }
        };
    }


    /**
     * Status 1 selects the button and adds one to usefulCount. Any other status only deselects it,
     * and the count is never lowered.
     */
    private void updateCollectState(int status) {
        if (status == 1) {
            collectButton.setSelected(true);
            updateCounts(usefulCount + 1, collectCount, shareCount);
        } else {
            collectButton.setSelected(false);
        }

    }

    /**
     * Sets the button state only; no count or request is touched.
     */
    public void setCollectStatu(int statu) {
        if (statu == 1) {
            collectButton.setSelected(true);
        } else {
            collectButton.setSelected(false);

        }
    }


    /**
     * Disabling the button stops further likes until bindData or reset enables it again.
     */
    private void onLiked() {
        likeButton.setSelected(true);
        liked = true;
        likeButton.setEnabled(false);
        updateCounts(usefulCount, collectCount + 1, shareCount);
    }


    /**
     * 重置状态
     */
    public void reset() {
        // Clears the button states and the counts. The receiver, the listeners and collectUtils
        // stay as bindData left them.
        likeButton.setEnabled(true);
        likeButton.setSelected(false);
        liked = false;
        collectButton.setSelected(false);
        updateCounts(0, 0, 0);
    }

    /**
     * Adds x and y to the shared CollectParams and sends them under the key that matches the type.
     */
    private void setDataCollection(int type) {
        CollectParams.putParam("type", String.valueOf(x));
        CollectParams.putValue("", String.valueOf(y));

        String collectKey = "";

        if (type == TYPE_USEFUL) {
            collectKey = "useful_all";
        } else if (type == TYPE_COLLECT) {
            collectKey = "collection_all";
        } else if (type == TYPE_SHARE) {
            collectKey = "share_all";
        }

        DataCollector.collect(context, collectKey, CollectParams.getParams());
    }
}
