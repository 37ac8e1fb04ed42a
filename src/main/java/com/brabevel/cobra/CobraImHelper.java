/*
 * Wires the app's consultation screens into the IM layer: initNim hands NimUtil a set of hooks,
 * and NimUtil later calls back into the private helpers here to frame the chat view, update status
 * bars, open screens and fetch data from the server. buildTalkMask wraps each chat view in a
 * layout holding a HeadBar, review panel, finished bar, waiting bar and pop-up menu. The update
 * helpers later look those views up by id in the hosting Activity, and most of them skip a bar
 * whose id is not found. Server calls build parameters with ApiHelper, post them with
 * BaseActivity.postWithoutActivity and read the reply as JSON. The public team and session methods
 * are thin wrappers over the IM SDK.
 */
package com.brabevel.cobra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jk360.android.core.CoreApplication;
import com.jk360.android.core.router.Router;
import com.netease.nim.NimApplication;
import com.netease.nim.NimUtil;
import com.netease.nim.session.SessionHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.GroupInformationActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.ui.widget.HeadBar;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.hcv.MyContractListActivity;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.sdk.net.bean.RspLogin;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CobraImHelper {
    public static void initNim(JKApplication application) {
        // The mask builder ignores ext and uses only root and title. onDuplicateLogin is passed as
        // the handler for a login from another client. Each setter below gives NimUtil a hook that
        // only forwards to a helper of this class.
        NimUtil.init(InterrogationDetailActivity.class, (root, title, ext) -> buildTalkMask(root, title), false,
                CobraImHelper::onDuplicateLogin, application);
        NimUtil.getInstance().observeOnlineStatus();
        NimUtil.setReplaceToolBar(new NimUtil.ReplaceToolBar() {
            @Override
            public void replace(Activity activity, LinearLayout parentView, String title) {
                addHeadBar(activity, parentView, title);
            }

            @Override
            public void setTitle(Activity activity, CharSequence title) {
                setHeadTitle(activity, title);
            }
        });

        NimUtil.setCloseHandler(new NimUtil.CloseHandler() {
            @Override
            public void handle(Activity activity, int doctorCrmId, int chargesId) {
                openAppraise(activity, doctorCrmId, chargesId);
            }
        });
        NimUtil.setCartAdder(new NimUtil.CartAdder() {
            @Override
            public void add(Context context, String skuIds) {
                addToCart(context, skuIds);
            }
        });
        NimUtil.setTeamRightButtonSetter(new NimUtil.TeamRightButtonSetter() {
            @Override
            public void set(Activity activity, String teamId, String teamName) {
                addTeamButton(activity, teamId, teamName);
            }
        });
        NimUtil.setBgEntrance(MyContractListActivity.class);
        NimUtil.setClickHeadHandler(new NimUtil.ClickHeadHandler() {
            @Override
            public void handle(Context activity, String accid, Map<String, Object> ext) {
                openDoctorById(activity, accid);
            }
        });
        NimUtil.setClickDiagnoseHandler(new NimUtil.ClickDiagnoseHandler() {
            @Override
            public void handle(Context activity, int chargesId, boolean previw, int ssid) {
                openElectronicPrescription(activity, chargesId, previw);
            }
        });
        NimUtil.setUpdateJzBar(new NimUtil.UpdateJzBar() {
            @Override
            public void update(Activity activity, int state, String message) {
                updateJzBar(activity, state, message);
            }
        });
        NimUtil.setUpdateFinishBar(new NimUtil.UpdateFinishBar() {
            @Override
            public void update(Activity activity, boolean finished, boolean success, boolean commentCrmDoctor) {
                updateFinishBar(activity, finished, success, commentCrmDoctor);
            }
        });
        NimUtil.setRefundReasionGetter(new NimUtil.RefundReasionGetter() {
            @Override
            public void get(Activity activity, int chargesId, NimUtil.CallBack callBack) {
                loadRefundReason(chargesId, callBack);
            }
        });
        NimUtil.setCancelReasonGetter(new NimUtil.CancelReasonGetter() {
            @Override
            public void get(Activity activity, int chargesId, NimUtil.CallBack callBack) {
                loadCancelReason(chargesId, callBack);
            }
        });
        NimUtil.setUpdateCancelBar(new NimUtil.UpdateCancelBar() {
            @Override
            public void update(Activity activity, boolean show) {
                setCancelBarVisible(activity, show);
            }
        });
        NimUtil.setCheckApplyPrescription(new NimUtil.CheckApplyPrescription() {
            @Override
            public boolean isApplied(int sessionId) {
                return canApplyPrescription(application, sessionId);
            }
        });
        NimUtil.setApplyPrescription(new NimUtil.ApplyPrescription() {
            @Override
            public void apply(final int chargesId, final NimUtil.ApplyPrescriptionCallback callback) {
                // application is the context here, not an Activity, which is why openDrugRecommend
                // adds FLAG_ACTIVITY_NEW_TASK.
                openDrugRecommend(application, chargesId, callback);
            }
        });
    }

    /**
     * A null id opens nothing.
     */
    public static void startP2PSession(Context context, String id) {
        if (id != null) {
            SessionHelper.startP2PSession(context, id);
        }
    }

    /**
     * The bar gets the id R.id.head_bar so that setHeadTitle and addTeamButton can find it later
     * through activity.findViewById. A null activity or layout adds nothing.
     */
    private static void addHeadBar(Activity activity, LinearLayout linearLayout, String title) {
        if (linearLayout != null && activity != null) {
            HeadBar headBar = new HeadBar(activity);
            headBar.setId(R.id.head_bar);
            headBar.setTitle(title);
            linearLayout.addView(headBar);
        }
    }

    /**
     * Only changes a bar added earlier by addHeadBar. Without one the call does nothing. A null
     * title is passed on as null.
     */
    public static void setHeadTitle(Activity activity, CharSequence title) {
        HeadBar headBar = activity.findViewById(R.id.head_bar);
        if (headBar != null) {
            headBar.setTitle(title == null ? null : title.toString());
        }
    }

    /**
     * Returns the mask that the chat screen shows in place of root, with root placed inside its
     * R.id.main frame. Every listener for the review panel, finished bar, doctor list link and
     * pop-up menu is attached here once. Later, updateJzBar and updateFinishBar only switch the
     * visibility of these views. If no inflater is available, root is returned unchanged and none
     * of these views exist.
     */
    private static View buildTalkMask(View root, String title) {
        final Context context = root.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Hides the IM layout's own app bar so only the mask's HeadBar shows.
            root.findViewById(com.netease.nim.R.id.app_bar_layout).setVisibility(View.GONE);
            View v = inflater.inflate(R.layout.cobra_talk_mask, null, false);
            // A null or whitespace-only title, such as "   ", falls back to a fixed default title.
            if (title == null || title.trim().length() == 0) {
                title = "资询详情";
            }
            HeadBar headBar = v.findViewById(R.id.head_bar_im);
            headBar.setTitle(title);

            FrameLayout frameLayout = v.findViewById(R.id.main);
            // root becomes a child of the mask, filling the frame, so the caller must attach the
            // returned view rather than root.
            frameLayout.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            final View pjBar = v.findViewById(R.id.pjBar);
            View submit = pjBar.findViewById(R.id.submit);
            // One tag helper serves both the pj button, which loads the tags, and submit, which
            // reads the selected tag ids. This keeps the tags shown and the tags sent the same.
            final EvaluationTagHelper tagHelper = new EvaluationTagHelper(pjBar);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitReview(context, pjBar, tagHelper);
                }
            });

            View close = pjBar.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pjBar.setVisibility(View.GONE);
                }
            });

            View finishedBar = v.findViewById(R.id.fz);
            finishedBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes root's context is an Activity. The pop-up menu items below
                    // rely on the same assumption.
                    openInterrogation((Activity) context);
                }
            });

            View pj = v.findViewById(R.id.pj);
            pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 标签列表
                    tagHelper.loadTags();
                }
            });

            View toZjList = v.findViewById(R.id.toZjList);
            toZjList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            DoctorListActivity.class);
                    context.startActivity(intent);
                }
            });

            // popMenu is shown and hidden by the right image set up in updateJzBar. Each menu item
            // hides it before starting its screen.
            final View popMenu = v.findViewById(R.id.popMenu);
            View cancelInquiring = v.findViewById(R.id.cancel_inquiring);
            cancelInquiring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.setVisibility(View.GONE);
                    Activity activity = (Activity) context;
                    // The inquiry id held by NimUtil for this activity is sent to the withdrawal
                    // screen under the key "id".
                    int chargesId = NimUtil.getInquiringId(activity);
                    Intent intent = new Intent(activity, CauseWithdrawalActivity.class);
                    intent.putExtra("id", chargesId);
                    activity.startActivity(intent);
                }
            });
            View doctorDetail = v.findViewById(R.id.view_doctor);
            doctorDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.setVisibility(View.GONE);
                    Activity activity = (Activity) context;
                    int doctorCrmId = NimUtil.getDoctorCrmId(activity);
                    context.startActivity(new Intent(context, DoctorDetailActivity.class).putExtra("id", doctorCrmId));
                }
            });
            return v;
        }
        return root;
    }

    /**
     * A logged-out user is sent to LoginActivity instead. The doctor id is put into the Router
     * intent as a String.
     */
    private static void openInterrogation(Activity activity) {
        if (AppUtil.isLogin()) {
            int doctorCrmId = NimUtil.getDoctorCrmId(activity);
            Router.newIntent(activity)
                    .putString("doctorCrmId", String.valueOf(doctorCrmId))
                    .to(InterrogationActivity.class)
                    .launch();
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * A null activity opens nothing. Both ids go out as int extras.
     */
    private static void openAppraise(Activity activity, int doctorCrmId, int chargesId) {
        if (activity != null) {
            Intent intent = new Intent(activity, AppraiseActivity.class);
            intent.putExtra("doctorCrmId", doctorCrmId);
            intent.putExtra("chargesId", chargesId);
            activity.startActivity(intent);
        }
    }

    private static void submitReview(final Context context, View pjBar, EvaluationTagHelper tagHelper) {
        RatingBar ratingBar = pjBar.findViewById(R.id.rat);
        // The float rating is truncated, so 4.5 stars sends 4 and 0.5 stars counts as 0, which
        // only shows the prompt to pick stars.
        final int score = (int) ratingBar.getRating();
        if (score == 0) {
            showToast(context, "请选择该医生得到的星数");
        } else {
            EditText patientReviewt = pjBar.findViewById(R.id.patientReview);
            String review = patientReviewt.getText().toString().trim();
            // With a non-Activity context, no request is sent and the user gets no message.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final View content = pjBar.findViewById(R.id.content);
                final View success = pjBar.findViewById(R.id.success);

                Map<String, String> param = ApiHelper.getParams("comment.commentAdd");
                param.put("score", String.valueOf(score));
                param.put("review", review);
                param.put("tags", tagHelper.getSelectedTagIds());
                // Inquiry and doctor ids come from NimUtil for the current activity, not from the
                // panel's views.
                param.put("chargesId", String.valueOf(NimUtil.getInquiringId(activity)));
                param.put("crmDoctorId", String.valueOf(NimUtil.getDoctorCrmId(activity)));
                BaseActivity.postWithoutActivity(param, result -> {
                    JSONObject root = JsonUtils.parseObject(result);
                    JSONObject data = JsonUtils.getObject(root, "data");
                    // Success is read from data.returnStr.result. On success the form is swapped
                    // for the success view and the tag list is hidden. Otherwise the server's msg
                    // is shown, or the fixed fallback if it is blank.
                    JSONObject returnStr = JsonUtils.getObject(data, "returnStr");
                    if (JsonUtils.getBoolean(returnStr, "result")) {
                        content.setVisibility(View.INVISIBLE);
                        success.setVisibility(View.VISIBLE);
                        tagHelper.hideTagLayout();
                    } else {
                        String errMsg = JsonUtils.getString(returnStr, "msg");
                        showFirstNonEmpty(context, errMsg, "评价失败");
                    }
                });
            }
        }
    }

    /**
     * On success the cart screen opens. skuIds is passed through as given.
     */
    private static void addToCart(final Context context, String skuIds) {

        Map<String, String> param = ApiHelper.getParams("shoppingcart.adds");
        param.put("skuIds", skuIds);

        BaseActivity.postWithoutActivity(param, result -> {
            JSONObject root = JsonUtils.parseObject(result);
            boolean issuccessful = JsonUtils.getBoolean(root, "issuccessful");
            if (issuccessful) {
                ActivityRouter.openCart(context);
            } else {
                // Both arguments are the same text, so the failure toast always shows this fixed
                // message.
                showFirstNonEmpty(context, "加入购物车失败", "加入购物车失败");
            }
        });

    }

    /**
     * Saved login info is cleared before any other check, so it is wiped even when application is
     * null or no activity is in front. The prompt is built only when both application and the
     * current activity are available.
     */
    public static void onDuplicateLogin(NimApplication application) {
        //覆写唯一登陆手动弹窗
        PreferenceUtils.putPreference(JKApplication.getInstance(), "LOGIN_USER_INFO", "");
        if (application != null) {
            final Activity activity = CoreApplication.getInstance().currentActivity;
            if (activity != null) {
                // Replaces the in-memory login with an empty RspLogin and clears the
                // collect-callback listener collection, so nothing keeps the old session.
                AppUtil.rspLogin = new RspLogin();
                if (CollectCallbackHolder.listener != null) {
                    CollectCallbackHolder.listener.clear();
                }
                CusDialog.Builder builder = new CusDialog.Builder(activity);
                builder.setMessage("您的账号已在其它客户端登录，请注意账号信息安全。");
                builder.setPositiveButton("重新登录", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // CLEAR_TOP brings back an existing LoginActivity in the task and finishes the
                    // activities above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                });
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // isActivityTransitionRunning exists from API 26 on. On API 27 and higher the
                // prompt is skipped while a transition runs, so it is not shown at all in that
                // case.
                if (Build.VERSION.SDK_INT > 26) {
                    if (!activity.isActivityTransitionRunning()) {
                        dialog.show();
                    }
                } else {
                    dialog.show();
                }
            }
        }

    }

    /**
     * Needs the HeadBar added by addHeadBar. Without it, no team button appears. The button opens
     * group info with the team id and name.
     */
    private static void addTeamButton(Activity activity, final String teamId, final String teamName) {
        HeadBar headBar = activity.findViewById(R.id.head_bar);
        if (headBar != null) {
            headBar.setRightImage(R.mipmap.cobra_im_icon_team, view -> {
                Intent intent = new Intent(activity,
                        GroupInformationActivity.class);
                intent.putExtra("EXTRA_ID", teamId);
                intent.putExtra("EXTRA_TITLE", teamName);
                activity.startActivity(intent);
            });
        }
    }

    /**
     * The numeric part is read after the "doctor_" prefix, so "doctor_42" opens doctor 42. A null
     * or short accid, or a non-numeric suffix, throws inside the try. That leaves id at 0, as do
     * "doctor_0" and "doctor_-3", and the invalid-id toast is shown.
     */
    private static void openDoctorById(Context activity, String accid) {
        int id = 0;
        try {
            id = Integer.parseInt(accid.substring("doctor_".length()));
        } catch (Exception e) {
        }
        if (id <= 0) {//获取id失败
            showToast(activity, "医生ID非法");
        } else {
            activity.startActivity(new Intent(activity, DoctorDetailActivity.class).putExtra("id", id));
        }
    }

    /**
     * The preview flag travels under the shared key "common_boolean_key".
     */
    private static void openElectronicPrescription(Context activity, int id, boolean preview) {
        Intent intent = new Intent(activity, ElectronicPrescribingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("common_boolean_key", preview);
        activity.startActivity(intent);

    }

    /**
     * state 0 hides both the menu button and the waiting bar. Any other value shows them and wires
     * the menu toggle and the help dialog. The message argument, named preClinicDatetime here,
     * picks the waiting text.
     */
    private static void updateJzBar(final Activity activity, int state, String preClinicDatetime) {
        ImageView rightImage = activity.findViewById(R.id.right_image);
        if (rightImage != null) {
            if (state == 0) {
                rightImage.setVisibility(View.GONE);
            } else {
                rightImage.setImageResource(R.mipmap.ico_more);
                // Each call with a nonzero state sets a new listener, replacing the previous one
                // on this view.
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View popMenu = activity.findViewById(R.id.popMenu);
                        if (popMenu.getVisibility() == View.VISIBLE) {
                            popMenu.setVisibility(View.GONE);
                        } else {
                            popMenu.setVisibility(View.VISIBLE);
                        }
                    }
                });
                rightImage.setVisibility(View.VISIBLE);
            }
        }

        if (state != 0) {
            View statusHelp = activity.findViewById(com.netease.nim.R.id.status_help);
            if (statusHelp != null) {
                statusHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inflated on every tap, so each help dialog is a fresh view whose OK
                        // button dismisses only that dialog.
                        View djzView = LayoutInflater.from(activity).inflate(R.layout.cobra_layout_djz, null);
                        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(djzView).create();
                        djzView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }

        TextView djzBar = activity.findViewById(R.id.djzBar);
        if (djzBar != null) {
            if (state == 0) {
                djzBar.setVisibility(View.GONE);
            } else {
                // A null time gives the general waiting notice. Otherwise the time is put into the
                // scheduled-visit notice, for example "… 医生将于" + time + "按照预候诊顺序…".
                if (preClinicDatetime == null) {
                    djzBar.setText("温馨提示：医生均在临床一线工作，还请耐心等待，医生接诊时会第一时间短信通知您，接诊后可发送问诊内容");
                } else {
                    djzBar.setText("温馨提示：医生将于" + preClinicDatetime + "按照预候诊顺序依次接诊，请耐心等待。到达排班时间后，系统会第一时间短信通知您");
                }

                djzBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * enable false hides the whole bar. Otherwise commentCrmDoctor hides the fz button, which
     * openInterrogation is bound to. ypj shows the already-reviewed marker in place of the pj
     * review button. The bar's own click listener is cleared in both cases, while the fz and pj
     * listeners from buildTalkMask stay.
     */
    private static void updateFinishBar(final Activity activity, boolean enable, boolean ypj, boolean commentCrmDoctor) {
        View finishedBar = activity.findViewById(R.id.finishedBar);
        if (finishedBar != null) {
            if (!enable) {
                finishedBar.setVisibility(View.GONE);
            } else {
                if (commentCrmDoctor) {
                    finishedBar.findViewById(R.id.fz).setVisibility(View.GONE);
                } else {
                    finishedBar.findViewById(R.id.fz).setVisibility(View.VISIBLE);
                }
                View pj = finishedBar.findViewById(R.id.pj);
                View ypjBar = finishedBar.findViewById(R.id.ypj);
                if (ypj) {
                    ypjBar.setVisibility(View.VISIBLE);
                    pj.setVisibility(View.GONE);
                } else {
                    ypjBar.setVisibility(View.GONE);
                    pj.setVisibility(View.VISIBLE);
                }

                finishedBar.setVisibility(View.VISIBLE);
            }
            // 移除原来的点击事件
            finishedBar.setOnClickListener(null);
        }
    }

    private static void showToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A blank msg, such as "  ", falls back to defaultMsg. When both are null or blank, no toast
     * is shown.
     */
    private static void showFirstNonEmpty(Context context, String msg, String defaultMsg) {
        if (msg == null || msg.trim().length() == 0) {
            if (defaultMsg != null && defaultMsg.trim().length() != 0) {
                showToast(context, defaultMsg);
            }
        } else {
            showToast(context, msg);
        }
    }

    /**
     * The callback is invoked only when issuccessful is true and data is present. In every other
     * case it is never called. A null callBack sends no request.
     */
    private static void loadRefundReason(int chargesId, final NimUtil.CallBack callBack) {
        if (callBack != null) {
            Map<String, String> param = ApiHelper.getParams("interrogation.detail");
            param.put("id", String.valueOf(chargesId));
            BaseActivity.postWithoutActivity(param, response -> {
                JSONObject root = JsonUtils.parseObject(response);
                String cancelReason = null;

                boolean issuccessful = JsonUtils.getBoolean(root, "issuccessful");

                if (issuccessful) {
                    JSONObject data = JsonUtils.getObject(root, "data");
                    if (data != null) {
                        JSONObject interrogation = JsonUtils.getObject(data, "interrogation");
                        cancelReason = JsonUtils.getString(interrogation, "cancelReason");
                        callBack.call(cancelReason);
                    }
                }
            });
        }
    }

    /**
     * Sends the same request and parses the same cancelReason field as loadRefundReason.
     */
    private static void loadCancelReason(int chargesId, final NimUtil.CallBack callBack) {
        if (callBack != null) {
            Map<String, String> param = ApiHelper.getParams("interrogation.detail");
            param.put("id", String.valueOf(chargesId));
            BaseActivity.postWithoutActivity(param, response -> {
                JSONObject root = JsonUtils.parseObject(response);
                String cancelReason = null;

                boolean issuccessful = JsonUtils.getBoolean(root, "issuccessful");

                if (issuccessful) {
                    JSONObject data = JsonUtils.getObject(root, "data");
                    if (data != null) {
                        JSONObject interrogation = JsonUtils.getObject(data, "interrogation");
                        cancelReason = JsonUtils.getString(interrogation, "cancelReason");
                        callBack.call(cancelReason);
                    }
                }
            });
        }
    }

    /**
     * Only switches between VISIBLE and GONE. A missing bar is ignored.
     */
    private static void setCancelBarVisible(final Activity activity, boolean show) {
        View bar = activity.findViewById(R.id.cancelBar);
        if (bar != null) {
            if (show) {
                bar.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns the SDK's InvocationFuture so that the caller can attach its own callback.
     */
    public static InvocationFuture<Team> applyJoinTeam(String teamId, String reason) {
        return NIMClient.getService(TeamService.class).applyJoinTeam(teamId, reason);
    }

    public static List<Team> queryTeamList() {
        return NimUtil.queryTeamList();
    }

    public static void fetchTeamInfo(String teamId, boolean inviaplmsg, NimUtil.OnTeamInfoLoaded callBack) {
        NimUtil.getInstance().getTeamInfo(teamId, inviaplmsg, callBack);
    }

    /**
     * The outcome is reported only through callback, which is attached to the SDK call.
     */
    public static void quitTeam(String teamId, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(callback);
    }

    public static void startTeamSession(Context context, String teamId) {
        SessionHelper.startTeamSession(context, teamId);
    }


    /**
     * notifyState is passed straight to the SDK, and the result arrives through callback.
     */
    public static void muteTeam(final String teamId, TeamMessageNotifyTypeEnum notifyState, RequestCallback<Void> callback) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, notifyState).setCallback(callback);
    }

    /**
     * NEW_TASK is needed because context may be the application rather than an Activity. The
     * boolean extra only records whether a callback was supplied.
     */
    private static void openDrugRecommend(final Context context, final int chargesId, final NimUtil.ApplyPrescriptionCallback callback) {
        Intent intent = new Intent(context, DrugRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", chargesId);
        intent.putExtra("common_boolean_key", callback != null);
        context.startActivity(intent);
    }

    private static boolean canApplyPrescription(final Context context, final int chargesId) {
        return false;
    }


}
