/*
 * Static Android UI helpers that share two weakly held slots: the Toast last made by showToast and
 * the loading dialog last made by showLoadingWithText. Unit conversions read the system display
 * metrics, and the keyboard helpers go through InputMethodManager. Notice overlays (loading,
 * empty, network error, system error) are inflated from one layout and added to a parent
 * ViewGroup, tagged with the parent's hashCode plus a kind offset so that clearNotices can find
 * and remove them later. Showing a notice clears earlier notices, hides the parent's children and
 * then adds the overlay; clearing re-shows the children with a fade. The other helpers build
 * dialogs through BaseDialog and MenuDialog, text spans, date and gender pickers, snackbars, and
 * an EditText with text selection turned off.
 */
package com.jk360.android.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jk360.android.core.R;
import com.jk360.android.core.base.BaseDialog;
import com.jk360.android.core.view.MenuDialog;
import com.jk360.android.core.view.progress.DoctorProgress;
import com.jk360.android.core.view.snackbar.Prompt;
import com.jk360.android.core.view.snackbar.TSnackBar;
import com.jk360.android.core.view.wheelview.DateSelectView;
import com.jk360.android.core.view.wheelview.GenderSelectView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * UI工具
 */

public class UiUtils {
    /**
     * Kind offsets for notice overlays, one per kind and each one apart. addNoticeView and
     * removeNoticeByTag both add one of them to parent.hashCode(), so the same kind in different
     * parents gets different tags, and the same kind in one parent always gets the same tag.
     */
    private static final int loadingTag = 0xfffff0;
    private static final int emptyTag = 0xfffff1;// 无内容
    private static final int networkErrorTag = 0xfffff2;
    private static final int systemErrorTag = 0xfffff3;
    /**
     * Holds the single loading dialog built by showLoadingWithText. It is weak so this static
     * field does not by itself keep the dialog, or the activity behind it, alive. dismissLoading
     * dismisses it and sets the field back to null.
     */
    private static WeakReference<Dialog> loadingDialogRef;

    /**
     * Holds the Toast last made by showToast so the next message can reuse it by replacing its
     * text. Once the toast has been collected, get() returns null and a new one is made.
     */
    private static WeakReference<Toast> toastRef = null;

    /**
     * dp转px(int向下强转)
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the truncating cast rounds to the nearest pixel for non-negative
        // input: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. A negative result is truncated
        // toward zero instead: -10 dp at density 2 gives -19.5, which becomes -19.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the same factor that dpToPx and pxToDp read, taken from the system resources rather
     * than from any particular Context.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * px转dp(int向下强转)
     */
    public static int pxToDp(int px) {
        // This is the inverse of dpToPx with the same rounding: 28 px at density 2.75 gives 10.18
        // + 0.5, which becomes 10.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * sp转px(int向下强转)
     */
    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so the result grows with the text size
        // setting: 14 sp at scaledDensity 3.0 gives 42 + 0.5, which becomes 42.
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * px转sp(int向下强转)
     */
    public static int pxToSp(float px) {
        // This is the inverse of spToPx with the same rounding: 42 px at scaledDensity 3.0 gives
        // 14.5, which becomes 14.
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * 显示键盘
     *
     * @param activity
     */
    public static void showKeyboard(Activity activity) {
        // A null activity makes this a no-op.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The input method needs a target view, so nothing happens when no view in the
            // activity has focus.
            if (activity.getCurrentFocus() != null) {
                imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The window token of the focused view identifies the window to close the keyboard
            // for; with no focused view there is no token, so the call is skipped.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘
     * @param view
     */
    public static void hideKeyboardForView(View view) {
        // Unlike hideKeyboard, this needs no focused view: the given view's own window token is
        // used. A null view makes it a no-op.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * 设置button等可点击view的点击反馈效果
     */
    public static void setPressFeedback(View view) {
        // R.color.tc3 is the default multiply colour; setPressFeedbackWithColor takes a
        // caller-chosen colour resource instead.
        if (view != null) {
            //默认处理
            View.OnTouchListener listener = createPressFeedbackListener(R.color.tc3, view.getContext());
            view.setOnTouchListener(listener);
        }
    }

    /**
     * 显示双按钮对话框
     *
     * @param context      上下文
     * @param title        标题
     * @param contentStr   内容，为空时不显示对话框
     * @param btnStrs      按钮文本数组，为空时使用默认按钮文本
     * @param leftClick    第二个按钮点击事件监听
     * @param rightClick   第一个按钮点击事件监听
     * @return
     */
    public static Dialog showTwoButtonDialog(Context context, String title,
                                             String contentStr, String[] btnStrs,
                                             View.OnClickListener leftClick, View.OnClickListener rightClick) {
        // A null button array falls back to the R.array.dialog_btn strings. A non-null array is
        // passed through as given.
        if (btnStrs == null) {
            btnStrs = context.getResources().getStringArray(R.array.dialog_btn);
        }
        // The listeners are handed over in reverse order, rightClick first and then leftClick, so
        // rightClick goes with the first button and leftClick with the second, as the parameter
        // docs describe.
        return createDialog(context, title, contentStr, btnStrs, rightClick, leftClick);
    }

    /**
     * Shows a dialog with the given buttons, each of which calls onClickListener.
     */
    public static Dialog showDialog(Context context, String title, String contentStr, String[] btnStrs,
                                    View.OnClickListener onClickListener) {
        // The single listener reaches createDialog as a one-element varargs array.
        return createDialog(context, title, contentStr, btnStrs, onClickListener);
    }

    /**
     * Uses a 300-character limit, no prefix and R.color.tc8 as the counter colour. The counter
     * therefore reads "length/300".
     */
    public static void bindLimitCounter(EditText editText, TextView counter) {
        bindLimitCounterWithPrefix(editText, counter, 300, "", ContextCompat.getColor(editText.getContext(),R.color.tc8));
    }

    /**
     * Rewrites the counter after every edit. Nothing here caps the input, so with a prefix the
     * remaining count can go negative: 302 characters against a limit of 300 shows the prefix
     * followed by -2.
     */
    public static void bindLimitCounterWithPrefix(EditText editText, final TextView counter, final int maxLimit, final String prefix, final int color) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no prefix the counter shows used/limit, for example 12 characters gives
                // "12/300". With a prefix it shows only what is left, for example prefix "Left "
                // and 12 characters gives "Left 288".
                if (TextUtils.isEmpty(prefix)) {
                    counter.setText(s.length() + "/" + maxLimit);
                } else {
                    counter.setText(prefix + (maxLimit - s.length()));
                }
                // A colour of 0 leaves the counter plain; passing 0 on would make buildSpan
                // substitute its default yellow.
                if (color != 0) {
                    String str = counter.getText().toString();
                    // Only the number is coloured. In "12/300" the span runs from 0 up to the
                    // slash and covers "12". In "Left 288" it runs from the prefix length to the
                    // end and covers "288".
                    int spanStart = TextUtils.isEmpty(prefix) ? 0 : prefix.length();
                    int spanEnd = TextUtils.isEmpty(prefix) ? str.indexOf("/") : str.length();
                    counter.setText(buildColorSpanFrom(str, color, spanStart, spanEnd));
                }
            }
        });
    }


    /**
     * 显示单按钮对话框
     *
     * @param context
     * @param title
     * @param contentStr
     * @param btnStrs
     * @param singleBtnLsner 按钮点击事件监听，如果不需要点击事件，传空
     */
    public static Dialog showSingleButtonDialog(Context context, String title,
                                                String contentStr, String[] btnStrs,
                                                View.OnClickListener singleBtnLsner) {
        // A null button array falls back to the R.array.dialog_single_btn strings.
        if (btnStrs == null) {
            btnStrs = context.getResources().getStringArray(R.array.dialog_single_btn);
        }
        return createDialog(context, title, contentStr, btnStrs, singleBtnLsner);
    }

    public static Dialog showConfirmDialog(Context context, final String title,
                                           final String contentStr, String message, final View.OnClickListener singleBtnLsner) {
        // The message argument becomes the single button's text: createSingleDialog passes it as
        // one string to BaseDialog instead of an array.
        return createSingleDialog(context, title, contentStr, message, singleBtnLsner);
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param title
     * @param listeners 点击事件
     * @return
     */
    public static Dialog showAlertDialog(Context context, String title,
                                         View.OnClickListener... listeners) {

        // The dialog title comes from R.string.dialog_title, and the title parameter is used as
        // the dialog's content text. The buttons use the R.array.dialog_btn strings.
        BaseDialog dialog = new BaseDialog(context, context.getString(R.string.dialog_title), title,
                context.getResources().getStringArray(R.array.dialog_btn), listeners);
        dialog.setCancelable(false);
        // An empty title means an empty body, so the dialog is built and returned but never shown.
        if (!dialog.isShowing() && !TextUtils.isEmpty(title)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Shared builder for the array-button dialogs. setCancelable(false) stops the back key from
     * dismissing the dialog, so only its buttons can close it. An empty contentStr returns the
     * dialog unshown, so callers always get a non-null dialog even when nothing appears.
     */
    private static Dialog createDialog(Context context, String titleStr, String contentStr,
                                       String[] btnStrs,
                                       View.OnClickListener... onClickListener) {
        BaseDialog dialog = new BaseDialog(context, titleStr, contentStr, btnStrs, onClickListener);
        dialog.setCancelable(false);
        if (!dialog.isShowing() && !TextUtils.isEmpty(contentStr)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Same as createDialog but for a single button whose text is one string; this goes through a
     * different BaseDialog constructor.
     */
    private static Dialog createSingleDialog(Context context, String titleStr, String contentStr,
                                             String btnStrs,
                                             View.OnClickListener onClickListener) {
        BaseDialog dialog = new BaseDialog(context, titleStr, contentStr, btnStrs, onClickListener);
        dialog.setCancelable(false);
        if (!dialog.isShowing() && !TextUtils.isEmpty(contentStr)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * 关闭对话框
     *
     * @param dialog
     */
    public static void dismissDialog(BaseDialog dialog) {
        // Safe to call with null or with a dialog that is already gone; only a showing dialog is
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The color argument is a colour resource id, not a colour value; applyFeedback resolves it
     * through getColor on each press.
     */
    public static void setPressFeedbackWithColor(View view, int color) {
        if (view != null) {
            View.OnTouchListener listener = createPressFeedbackListener(color, view.getContext());
            view.setOnTouchListener(listener);
        }
    }

    /**
     * 按钮背景颜色变深
     *
     * @param color
     * @param context
     * @return
     */
    public static View.OnTouchListener createPressFeedbackListener(final int color, final Context context) {
        // The listener returns false, so the touch is not consumed and the view's own press and
        // click handling still runs. ACTION_DOWN darkens the drawable; ACTION_UP and ACTION_CANCEL
        // restore it.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        applyFeedback(v, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        applyFeedback(v, false);
                        break;
                }
                return false;
            }

            // Picks the drawable to tint. For an ImageView that is its image. For a TextView,
            // Button included, it is the first non-null compound drawable in left, top, right,
            // bottom order. Otherwise, or if neither is found, it is the view's background. With
            // no drawable at all, nothing happens.
            private void applyFeedback(final View v, boolean isDown) {
                Drawable drawable = null;
                if (v instanceof ImageView) {
                    ImageView img = (ImageView) v;
                    drawable = img.getDrawable();
                } else if (v instanceof TextView) {
                    TextView view = (TextView) v;
                    Drawable[] drawables = view.getCompoundDrawables();
                    for (int i = 0; i < drawables.length; i++) {
                        if (drawables[i] != null) {
                            drawable = drawables[i];
                            break;
                        }
                    }
                }
                if (drawable == null) {
                    drawable = v.getBackground();
                }

                if (drawable != null) {
                    // The color is applied on press. A release or cancel clears the filter.
                    if (isDown) {
                        //PorterDuff.Mode.MULTIPLY,正片叠底，往背景色上加颜色，让背景色加深，作为按下的效果
                        drawable.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
                        //通过View本身的invalidate方法来强制绘制一次
                        v.invalidate();
                        //一定时间后再重置
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the filter 120 ms after the press even while the finger
                                // is still down, so the darkening is a short flash. A later
                                // ACTION_UP just clears it again.
                                applyFeedback(v, false);
                            }
                        }, 120);
                    } else {
                        drawable.clearColorFilter();
                        v.invalidate();
                    }
                }
            }
        };
    }

    /**
     * 显示空数据信息
     *
     * @param parent
     * @param onClickListener parent空白处点击事件
     */
    public static void showEmptyNotice(ViewGroup parent, View.OnClickListener onClickListener) {
        // The empty text makes buildNoticeView fall back to R.string.notice_no_data.
        showEmptyNoticeWithText(parent, "", onClickListener);
    }

    public static void showEmptyNoticeWithText(ViewGroup parent, String text,
                                               View.OnClickListener onClickListener) {
        // An icon of 0 selects the default no-content image in showNoticeWithIcon.
        showNoticeWithIcon(parent, text, 0, onClickListener);
    }

    public static void showNoticeWithIcon(ViewGroup parent, String text, int icon,
                                          View.OnClickListener onClickListener) {
        // parent must not be null here: it is dereferenced before showNoticeView gets to its own
        // null check.
        Drawable drawable = parent.getResources().getDrawable(
                icon != 0 ? icon : R.mipmap.icon_no_content);
        View noticeView = buildNoticeView(parent, drawable, text, emptyTag);
        showNoticeView(parent, noticeView, onClickListener);
    }

    public static void showNoticeView(ViewGroup parent, View noticeView,
                                      View.OnClickListener onClickListener) {
        // Null parent is ignored. clearNotices may re-show the children with a fade when it
        // removes an older notice, and hideChildren hides them again right away, so the new
        // overlay ends up as the only visible child.
        if (parent != null) {
            // 清除之前的信息
            clearNotices(parent);
            hideChildren(parent);
            addNoticeView(parent, noticeView, emptyTag, onClickListener);
        }
    }

    /**
     * 显示网络错误信息
     *
     * @param parent
     * @param onClickListener parent空白处点击事件
     */
    public static void showNetworkErrorNotice(ViewGroup parent,
                                              View.OnClickListener onClickListener) {
        // Empty text makes buildNoticeView show R.string.notice_load_error together with its
        // second line.
        showNetworkErrorWithText(parent, "", onClickListener);
    }

    public static void showDualActionNotice(ViewGroup parent, View.OnClickListener onClickListener, String s, String s1, View.OnClickListener sonClickListener) {
        // s is the notice text and s1 the action button text; onClickListener handles taps on the
        // overlay itself.
        showDualActionNoticeWithText(parent, s, onClickListener, s1, sonClickListener);
    }

    public static void showActionNotice(ViewGroup parent, String s, String s1, View.OnClickListener sonClickListener) {
        // A null overlay listener makes addNoticeView install a touch listener that consumes every
        // touch, so only the action button reacts.
        showDualActionNoticeWithText(parent, s, null, s1, sonClickListener);
    }

    public static void showNetworkErrorWithText(ViewGroup parent, String text,
                                                View.OnClickListener onClickListener) {
        showNetworkErrorWithIcon(parent, text, 0, onClickListener);
    }

    public static void showDualActionNoticeWithText(ViewGroup parent, String text,
                                                    View.OnClickListener onClickListener, String actionText,
                                                    View.OnClickListener onActionClickListener) {
        showIconDualActionNotice(parent, text, 0, onClickListener, actionText, onActionClickListener);
    }

    public static void showNetworkErrorWithIcon(ViewGroup parent, String text, int icon,
                                                View.OnClickListener onClickListener) {
        // An icon of 0 selects R.mipmap.ic_network_failed.
        Drawable drawable = parent.getResources().getDrawable(
                icon != 0 ? icon : R.mipmap.ic_network_failed);
        View noticeView = buildNoticeView(parent, drawable, text, networkErrorTag);
        showNetworkErrorView(parent, noticeView, onClickListener);
    }

    public static void showIconDualActionNotice(ViewGroup parent, String text, int icon,
                                                View.OnClickListener onClickListener, String actionText,
                                                View.OnClickListener onActionClickListener) {
        // Uses the same default icon as the network error notice, but with systemErrorTag, so
        // buildNoticeWithAction hides both text lines and leaves the image and the action button.
        Drawable drawable = parent.getResources().getDrawable(
                icon != 0 ? icon : R.mipmap.ic_network_failed);
        View noticeView = buildNoticeWithAction(parent, drawable, text, systemErrorTag, actionText, onActionClickListener);
        showSystemErrorView(parent, noticeView, onClickListener);
    }

    /**
     * Same clear, hide and add sequence as showNoticeView. The networkErrorTag passed here decides
     * the tag that clearNotices later looks for, whatever tag the view was built with.
     */
    public static void showNetworkErrorView(ViewGroup parent, View noticeView,
                                            View.OnClickListener onClickListener) {
        if (parent != null) {
            // 清除之前的信息
            clearNotices(parent);
            hideChildren(parent);
            addNoticeView(parent, noticeView, networkErrorTag, onClickListener);
        }
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(Context context, int id) {
        showToast(context, context.getString(id), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(Context context, int id) {
        showToast(context, context.getString(id), Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showToast(Context context, int id) {
        showShortToastRes(context, id);
    }

    /**
     * Null or empty text shows nothing. When the earlier toast is still reachable, its text and
     * duration are replaced and it is shown again, so quick successive calls update one toast
     * instead of queueing several. Otherwise a new toast is made from this context and remembered.
     */
    private static void showToast(Context context, String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast toast = null;
            if (toastRef != null && toastRef.get() != null) {
                toast = toastRef.get();
                toast.setText(text);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(context, text, duration);
                toastRef = new WeakReference<>(toast);
            }
            toast.show();
        }
    }

    /**
     * 系统错误
     */
    public static void showSystemErrorView(ViewGroup parent, View noticeView,
                                           View.OnClickListener onClickListener) {
        // Same sequence as showNoticeView, stored under systemErrorTag.
        if (parent != null) {
            // 清除之前的信息
            clearNotices(parent);
            hideChildren(parent);
            addNoticeView(parent, noticeView, systemErrorTag, onClickListener);
        }
    }

    /**
     * 清空提示
     *
     * @param parent
     */
    public static void clearNotices(ViewGroup parent) {
        // Uses |= rather than ||, so all four removals run even after one succeeds;
        // short-circuiting would leave later kinds in place. Children are faded back in only when
        // something was actually removed.
        if (parent != null) {
            boolean isCleared = false;
            isCleared |= removeNoticeByTag(parent, loadingTag);
            isCleared |= removeNoticeByTag(parent, emptyTag);
            isCleared |= removeNoticeByTag(parent, networkErrorTag);
            isCleared |= removeNoticeByTag(parent, systemErrorTag);
            if (isCleared) {
                showChildrenWithFade(parent);
            }
        }
    }

    /**
     * 隐藏所有子view
     *
     * @param parent
     */
    public static void hideChildren(ViewGroup parent) {
        // parent must not be null. Every direct child is set to GONE, including any notice overlay
        // still attached, so callers clear notices first.
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The computed int is boxed to an Integer, and findViewWithTag matches by equals, so it finds
     * the view tagged in addNoticeView. Overflow is harmless because both places wrap the same
     * way. The removed view's tag is set to null so it can no longer match if it is reused.
     */
    private static boolean removeNoticeByTag(ViewGroup parent, int tag) {
        boolean isRemoved = false;
        tag = parent.hashCode() + tag;
        View view = parent.findViewWithTag(tag);
        if (view != null) {
            isRemoved = true;
            parent.removeView(view);
            view.setTag(null);
        }
        return isRemoved;
    }

    /**
     * 显示所有子view
     *
     * @param parent
     */
    public static void showChildrenWithFade(final ViewGroup parent) {
        // Makes every child that is not VISIBLE visible, whether it was GONE or INVISIBLE and
        // whoever hid it. The fade runs only when at least one child changed.
        boolean isHidden = false;
        int count = parent.getChildCount();
        for (int index = 0; index < count; ++index) {
            View child = parent.getChildAt(index);
            if (child.getVisibility() != View.VISIBLE) {
                child.setVisibility(View.VISIBLE);
                isHidden = true;
            }
        }
        if (isHidden) {
            // The start time is set to now so the fade begins at once. The clearAnimation call
            // just before startAnimation cancels a fade that is still running, and onAnimationEnd
            // clears the finished one off the parent.
            parent.setAnimationCacheEnabled(false);
            Animation animation = AnimationUtils.loadAnimation(parent.getContext(),
                    android.R.anim.fade_in);
            animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            parent.clearAnimation();
            parent.startAnimation(animation);
        }
    }

    /**
     * Only for systemErrorTag does this change the notice built by buildNoticeView: both text
     * lines are hidden, and the action button is shown only when actionText is non-empty. The
     * listener is attached only when it is non-null. Any other tag returns the plain notice view.
     */
    private static View buildNoticeWithAction(ViewGroup parent, Drawable drawable,
                                              String text, int tag, String actionText, View.OnClickListener onClickListener) {
        View noticeView = buildNoticeView(parent, drawable, text, tag);
        if (tag == systemErrorTag) {
            TextView textView = (TextView) noticeView.findViewById(R.id.text_notice_tip);
            textView.setVisibility(View.GONE);
            TextView subTextView = (TextView) noticeView.findViewById(R.id.text_notice_ext);
            subTextView.setVisibility(View.GONE);
            TextView actionButton = (TextView) noticeView.findViewById(R.id.error_btn_action);
            if (!TextUtils.isEmpty(actionText)) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                if (onClickListener != null) {
                    actionButton.setOnClickListener(onClickListener);
                }
            }
        }
        return noticeView;
    }

    private static View buildNoticeView(ViewGroup parent, Drawable drawable,
                                        String text, int tag) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no root, so the view gets its size from the MATCH_PARENT params in
        // addNoticeView. Empty text chooses a default message by tag: networkErrorTag gives
        // R.string.notice_load_error with the second line visible, while loadingTag and any other
        // unlisted tag give R.string.loading. Non-empty text is used as it stands and keeps the
        // second line invisible.
        View view = inflater.inflate(R.layout.layout_notice, null);
        TextView textView = (TextView) view.findViewById(R.id.text_notice_tip);
        TextView subTextView = (TextView) view.findViewById(R.id.text_notice_ext);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_notice);
        DoctorProgress progressView = (DoctorProgress) view.findViewById(R.id.loading_notice);
        imageView.setImageDrawable(drawable);
        if (TextUtils.isEmpty(text)) {
            if (tag == emptyTag) {
                textView.setText(R.string.notice_no_data);
                subTextView.setVisibility(View.INVISIBLE);
            } else if (tag == networkErrorTag) {
                textView.setText(R.string.notice_load_error);
                subTextView.setVisibility(View.VISIBLE);
            } else if (tag == systemErrorTag) {
                textView.setText(R.string.system_load_error);
                subTextView.setVisibility(View.VISIBLE);
            } else {
                textView.setText(R.string.loading);
                subTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            textView.setText(text);
            subTextView.setVisibility(View.INVISIBLE);
        }
        // For the loading kind the progress view takes the image's place, so the drawable set
        // above is not seen.
        if (tag == loadingTag) {
            progressView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Clears and hides again itself, so this call alone is enough to replace any existing notice.
     * The overlay fills the parent. Without a click listener it gets a touch listener that returns
     * true, which consumes every touch on the overlay so none reach the parent beneath.
     */
    private static void addNoticeView(ViewGroup parent, View noticeView, int tag,
                                      View.OnClickListener onClickListener) {
        clearNotices(parent);
        hideChildren(parent);
        tag = parent.hashCode() + tag;
        noticeView.setTag(tag);
        parent.addView(noticeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClickListener != null) {
            noticeView.setOnClickListener(onClickListener);
        } else {
            noticeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }


    /**
     * 设置部分显示文字尺寸
     *
     * @param textView
     * @param size
     * @param start
     * @param end
     */
    public static void setSpanSize(TextView textView, int size, int start, int end) {
        // Rebuilds the text from its plain string, so any spans already on it are dropped.
        // AbsoluteSizeSpan with dip true reads size as dp. start and end must lie within the text,
        // or setSpan throws IndexOutOfBoundsException.
        if (textView != null) {
            String content = textView.getText().toString();
            SpannableString stringSpan = new SpannableString(content);
            stringSpan.setSpan(new AbsoluteSizeSpan(size, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(stringSpan);
        }
    }

    /**
     * Colours from start to the end of the current text with buildSpan's default yellow.
     */
    public static void setHighlightText(TextView editText, int start) {
        if (editText != null) {
            editText.setText(buildHighlightSpan(editText.getText().toString(), start));
        }
    }

    public static void setHighlightTextRange(TextView editText, int color, int start) {
        if (editText != null) {
            editText.setText(buildHighlightSpanRange(editText.getText().toString(), color, start));
        }
    }

    /**
     * Passing a colour of 0 makes buildSpan use its default #FDD000.
     */
    public static SpannableString buildHighlightSpan(String string, int start) {

        return buildSpan(string, start, string.length(), 0, null, null);
    }

    /**
     * Colours only the range [start, end); a color of 0 still means the default yellow.
     */
    public static SpannableString buildColorSpanFrom(String string, int color, int start, int end) {
        return buildSpan(string, start, end, color, null, null);
    }

    public static SpannableString buildHighlightSpanRange(String string, int color, int start) {
        return buildSpan(string, start, string.length(), color, null, null);
    }

    /**
     * The clickable span and the colour both cover start to the end of the string. A TextView only
     * passes taps to a ClickableSpan when it has a movement method such as LinkMovementMethod.
     */
    public static SpannableString buildClickableSpan(String string, int start, int color, ClickableSpan clickableSpan) {
        return buildSpan(string, start, string.length(), color, null, clickableSpan);
    }

    /**
     * A colour of 0 always means the default #FDD000, so fully transparent 0 cannot be requested.
     * A non-null clickableSpan takes the place of any URL. A URLSpan is added only when there is
     * no clickableSpan and url is non-empty. The colour span is always applied over the same
     * range.
     */
    public static SpannableString buildSpan(String string, int start, int end, int color, String url, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(string);

        if (color == 0) {
            color = Color.parseColor("#FDD000");
        }

        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(color);
        if (null != clickableSpan) {
            spannableString.setSpan(clickableSpan, start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            if (!TextUtils.isEmpty(url)) {
                spannableString.setSpan(new URLSpan(url), start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        spannableString.setSpan(foregroundColorSpan, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A null parent is ignored. buildNoticeView shows the progress view instead of this image for
     * the loading kind.
     */
    public static void showLoadingNotice(ViewGroup parent, String text) {
        if (parent != null) {
            Drawable drawable = parent.getContext().getResources()
                    .getDrawable(R.mipmap.ic_page_loading);
            View noticeView = buildNoticeView(parent, drawable, text, loadingTag);
            showLoadingView(parent, noticeView);
        }
    }

    /**
     * parent must not be null. The first three kinds are removed without clearNotices, so removing
     * them does not fade the children back in. A system error notice is left for addNoticeView's
     * own clearNotices, which can fade the children in only for it before hiding them again.
     */
    public static void showLoadingView(ViewGroup parent, View noticeView) {
        // 先清除other
        removeNoticeByTag(parent, loadingTag);
        removeNoticeByTag(parent, emptyTag);
        removeNoticeByTag(parent, networkErrorTag);
        hideChildren(parent);
        addNoticeView(parent, noticeView, loadingTag, null);// 不设置点击事件
    }


    /**
     * 显示加载中
     *
     * @param ctx         上下文
     * @return
     */
    public static Dialog showLoading(Activity ctx) {
        // A null text shows R.string.loading.
        return showLoadingWithText(ctx, null);
    }

    /**
     * 显示加载中
     *
     * @param ctx         上下文
     * @param text 提示文本
     * @return
     */
    public static Dialog showLoadingWithText(Activity ctx, String text) {
        // Returns null, and shows nothing, for a null or finishing activity. Any loading dialog
        // already tracked is dismissed first, so only one is ever referenced. A dim amount of 0
        // leaves the screen behind undarkened.
        Dialog dialog = null;

        if (ctx != null && !ctx.isFinishing()) {
            dismissLoading(ctx);
            dialog = new BaseDialog(ctx, R.style.dialog_theme);
            dialog.getWindow().setDimAmount(0.0f);
            loadingDialogRef = new WeakReference<Dialog>(dialog);
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dialog_loading, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView loadingText = (TextView) v.findViewById(R.id.txtv_loading_text);
            // Null or empty text falls back to R.string.loading; otherwise the caller's text is
            // shown.
            if (TextUtils.isEmpty(text)) {
                loadingText.setText(R.string.loading);
            } else {
                loadingText.setText(text);
            }

            if (!TextUtils.isEmpty(text)) {
                loadingText.setText(text);
            }

            dialog.setContentView(v, lp);
            dialog.show();
        }

        return dialog;
    }

    /**
     * The loading dialog with its text, for an activity context; null for any other context.
     */
    public static Dialog showProgressDialog(Context context, String text) {
        return context instanceof Activity ? showLoadingWithText((Activity) context, text) : null;
    }

    /**
     * 取消加载中
     */
    public static void dismissLoading(Activity ctx) {
        // Does nothing, and keeps the reference, when ctx is null or finishing. The tracked dialog
        // is dismissed whichever activity showed it. An exception thrown by dismiss is swallowed,
        // and the finally block drops the reference either way, so the next showLoadingWithText
        // starts fresh.
        if (ctx != null && !ctx.isFinishing() && loadingDialogRef != null
                && loadingDialogRef.get() != null) {
            try {
                loadingDialogRef.get().dismiss();
            } catch (Exception ex) {

            } finally {
                loadingDialogRef.clear();
                loadingDialogRef = null;
            }
        }
    }

    /**
     * Bottom-aligned with no fixed height.
     */
    public static Dialog showMenuDialog(Activity context, View view) {
        return showMenuDialogWithHeight(context, view, false);
    }

    /**
     * Centred with no fixed height.
     */
    public static Dialog showCenterDialog(Activity context, View view) {
        return showDialogAtGravity(context, view, false, Gravity.CENTER);
    }

    public static Dialog showMenuDialogWithHeight(Activity context, View view, boolean extHeight) {
        return showDialogAtGravity(context, view, extHeight, Gravity.BOTTOM);
    }

    /**
     * The window spans the full screen width. With extHeight the height is 40% of the screen
     * height, for example 1920 px gives 768; otherwise the height is left as it was. Offsets and
     * margins are zeroed so gravity alone decides the position.
     */
    public static Dialog showDialogAtGravity(Activity context, View view, boolean extHeight, int gravity) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        MenuDialog menuDialog = new MenuDialog(context, R.style.menuDialog);
        menuDialog.setContentView(view);
        Window dialogWindow = menuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        if (extHeight) {
            lp.height = (int) (ScreenUtils.getScreenHeight() * 0.4);
        }
        lp.x = 0;
        lp.y = 0;
        lp.verticalMargin = 0;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(gravity);
        menuDialog.show();
        return menuDialog;
    }


    /**
     * 选择日期弹窗
     *
     * @param activity
     * @param calendarMark
     * @param minAge
     * @param maxAge
     * @param onConfirmListener
     */
    public static void showDatePicker(Activity activity, int calendarMark, int minAge, int maxAge,
                                      DateSelectView.OnConfirmListener onConfirmListener) {
        // The Calendar field given by calendarMark is read twice. The second read happens after
        // the first set has moved the year, so with calendarMark set to Calendar.YEAR and current
        // year Y, maxAge 60 and minAge 18 give a minimum date of Y-60 and a maximum of
        // (Y-60)+60-18 = Y-18. Both keep today's month and day. Today is passed as the third date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.YEAR, calendar.get(calendarMark) - maxAge);
        String minDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        calendar.set(calendar.YEAR, calendar.get(calendarMark) + maxAge - minAge);
        String maxDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        DateSelectView dateSelectView = new DateSelectView(activity, maxDate, minDate, todayStr);
        Dialog dialog = showMenuDialog(activity, dateSelectView);
        dateSelectView.setOnClick(dialog);
        dateSelectView.setOnConfirmListent(onConfirmListener);
    }

    /**
     * 选择日期弹窗
     *
     * @param activity
     * @param monthMark
     * @param startMonthAgo
     * @param endMonthLater
     * @param onConfirmListener
     */
    public static void showDatePickerByMonth(Activity activity, int monthMark, int startMonthAgo, int endMonthLater,
                                             DateSelectView.OnConfirmListener onConfirmListener) {
        // Calendar is lenient by default, so a month below zero rolls into earlier years: a
        // current month index of 1 (February) with startMonthAgo 3 gives -2, which is November of
        // the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.MONTH, calendar.get(calendar.MONTH) - startMonthAgo);
        String minDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        Calendar maxCalendar = Calendar.getInstance();
        // This adds endMonthLater, so maxDate is endMonthLater months after the current date.
        maxCalendar.set(maxCalendar.MONTH, maxCalendar.get(maxCalendar.MONTH) + endMonthLater);
        String maxDate = new SimpleDateFormat("yyyy-MM-dd").format(maxCalendar.getTime());

        Calendar currentCalendar = Calendar.getInstance();
        // monthMark is subtracted from the day of the month, so this date is monthMark days before
        // today. Lenient Calendar carries it back across month ends.
        currentCalendar.set(currentCalendar.DATE, currentCalendar.get(currentCalendar.DATE) - monthMark);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(currentCalendar.getTime());

        DateSelectView dateSelectView = new DateSelectView(activity, maxDate, minDate, currentDate);
        Dialog dialog = showMenuDialog(activity, dateSelectView);
        dateSelectView.setOnClick(dialog);
        dateSelectView.setOnConfirmListent(onConfirmListener);
    }

    /**
     * Each set reads the year the previous set left behind. With dateMark set to Calendar.YEAR and
     * current year Y, minDate is Y-fromDateAgo, currentDate is
     * (Y-fromDateAgo)+fromDateAgo-toDateAgo = Y-toDateAgo, and maxDate is Y-todayAgo. All three
     * keep today's month and day.
     */
    public static void showDatePickerRange(Activity activity, int dateMark, int todayAgo, int toDateAgo, int fromDateAgo, DateSelectView.OnConfirmListener onConfirmListener) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.YEAR, calendar.get(dateMark) - fromDateAgo);
        String minDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        calendar.set(calendar.YEAR, calendar.get(dateMark) + fromDateAgo - toDateAgo);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        calendar.set(calendar.YEAR, calendar.get(dateMark) + toDateAgo - todayAgo);
        String maxDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        DateSelectView dateSelectView = new DateSelectView(activity, maxDate, currentDate, minDate);
        Dialog dialog = showMenuDialog(activity, dateSelectView);
        dateSelectView.setOnClick(dialog);
        dateSelectView.setOnConfirmListent(onConfirmListener);
    }

    /**
     * Preselects the R.string.gender_man option. As with the date pickers, the dialog is shown
     * first and then handed to the view along with the caller's listener.
     */
    public static void showGenderPicker(Activity activity, GenderSelectView.OnRefreshListener onConfirmListener) {
        GenderSelectView genderSelectView = new GenderSelectView(activity, activity.getString(R.string.gender_man));
        Dialog dialog = showMenuDialog(activity, genderSelectView);
        genderSelectView.registerListener(dialog);
        genderSelectView.setOnRefreshListener(onConfirmListener);
    }

    public static TSnackBar showSuccessSnack(ViewGroup parent, String string) {
        return showSnack(parent, Prompt.SUCCESS, string);
    }

    public static TSnackBar showErrorSnack(ViewGroup parent, String string) {
        return showSnack(parent, Prompt.ERROR, string);
    }

    public static TSnackBar showErrorSnackWithAction(ViewGroup parent, String string, String actionStr, final View.OnClickListener onClickListener) {
        return showSnackBar(parent, string, Prompt.ERROR, actionStr, onClickListener, false);
    }

    public static TSnackBar showWarningSnack(ViewGroup parent, String string) {
        return showSnack(parent, Prompt.WARNING, string);
    }

    public static TSnackBar showSnack(ViewGroup parent, Prompt success, String string) {
        return showSnackBar(parent, string, success, null, null, false);
    }

    /**
     * Returns null, showing nothing, when the parent belongs to an Activity that AppUtils does not
     * report as the top one, so callers must handle null. Non-activity contexts skip this check.
     * The action is added only when both its text and its listener are present, and isLoading adds
     * a progress icon.
     */
    public static TSnackBar showSnackBar(ViewGroup parent, String string, Prompt success, String actionStr, final View.OnClickListener onClickListener, boolean isLoading) {
        if (parent.getContext() instanceof Activity) {
            Activity content = (Activity) parent.getContext();
            if (AppUtils.getTopActivity() != content) {
                //表明当前的contextActivity,不在activity栈顶层,不能弹出snack
                return null;
            }
        }
        TSnackBar snackBar = TSnackBar.make(parent, string, -1, 0);
        if (!TextUtils.isEmpty(actionStr) && onClickListener != null) {
            snackBar.setAction(actionStr, onClickListener);
        }
        snackBar.setPromptThemBackground(success);
        if (isLoading) {
            snackBar.addIconProgressLoading(0, true, false);
        }
        snackBar.show();
        return snackBar;
    }

    /**
     * 禁止EditText 复制粘贴
     *
     * @param mEditText
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void disableTextSelection(final EditText mEditText) {
        // Long press is consumed and disabled. Each ACTION_DOWN turns the cursor and selection
        // handles off through reflection, while returning false so focus and cursor placement
        // still work. The action mode callback returns false from onCreateActionMode, which stops
        // the copy and paste mode from starting. A null EditText is ignored.
        if (mEditText != null) {
            try {
                mEditText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                mEditText.setLongClickable(false);

                mEditText.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            disableCursorControllers(mEditText);
                        }

                        return false;
                    }
                });

                mEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode,
                                                       MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                });
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 通过反射机制禁用左右选择控制小滴
     *
     * @param mEditText
     */
    private static void disableCursorControllers(EditText mEditText) {
        // Reaches TextView's private mEditor object and switches off its insertion and selection
        // controller flags. Any lookup or access failure is caught and printed. A flag already set
        // before the failure stays set, and the others keep their values.
        try {
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object mObject = mEditor.get(mEditText);
            Class<?> mEditorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabled = mEditorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabled.setAccessible(true);
            mInsertionControllerEnabled.set(mObject, false);
            Field mSelectionControllerEnabled = mEditorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabled.setAccessible(true);
            mSelectionControllerEnabled.set(mObject, false);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 通过对话框 跳转到权限设置，进行权限管理
     * */
    public static void showPermissionDialog(String content, final Activity activity) {
        // Both buttons finish the calling activity. The positive one first opens the system's
        // manage applications settings screen in a new task. Touching outside does not close the
        // dialog, but it stays cancelable, so the back key dismisses it without finishing the
        // activity.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到app设置界面，自行开启权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示通知的dialog
     */
    public static BaseDialog showNotifyDialog(Context context, View.OnClickListener cancelClickLister, View.OnClickListener onClickListener) {
        // The dialog is built with an empty title and the cancel listener. The same cancel
        // listener is also bound to the layout's dialog_cancel view, and onClickListener to
        // setting_notify. The dialog is shown before it is returned.
        BaseDialog alertDialog = new BaseDialog(context, "", cancelClickLister);
        View dialogView = alertDialog.setDialogContentView(R.layout.dialog_notify_layout);
        dialogView.findViewById(R.id.setting_notify).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(cancelClickLister);
        alertDialog.show();
        return alertDialog;
    }
}
