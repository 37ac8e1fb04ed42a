/*
 * Base activity that puts subclass content into a view stub below a header and opens a toggleable
 * more menu from the header's right image. The menu buttons shown depend on getMode, which is read
 * once in onCreate: mall mode shows share and category, and any other mode shows cart and mine.
 * Every click handled by onClick first hides the menu and then routes to the mall tab, search,
 * category, cart, the main activity's tab 4, or onShare.
 */
package com.brabevel.mall.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.SearchActivity;

public class MoreBaseActivity extends BaseActivity {

    protected static final int MODE_MALL = 0;
    protected static final int MODE_MINE = 1;
    /**
     * initMoreMenu reads this once during onCreate, so a subclass must set it or override
     * getMode before that.
     */
    protected int mode = MODE_MALL;

    private LinearLayout moreLayout;
    private ViewStub contentStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call inflateContent after this onCreate, since contentStub is only looked up
        // here.
        setContentView(R.layout.more_base);
        contentStub = (ViewStub) findViewById(com.netease.nim.R.id.content_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        initMoreMenu();

    }

    public int getMode() {
        return mode;
    }

    private void initMoreMenu() {
        headBar.setRightImage(R.mipmap.ico_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE :
                        View.VISIBLE);
            }
        });
        // Pads the right button by 10 dp, converted to pixels, on the left, right and bottom, with
        // no top padding.
        headBar.getRightTextBtn().setPadding(CommonUtils.dpToPx(MoreBaseActivity.this, 10.0F), 0,
                CommonUtils.dpToPx(MoreBaseActivity.this, 10.0F), CommonUtils.dpToPx
                        (MoreBaseActivity.this, 10.0F));

        if (getMode() == MODE_MALL) {
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_category).setVisibility(View.VISIBLE);

            findViewById(R.id.btn_cart).setVisibility(View.GONE);
            findViewById(R.id.btn_mine).setVisibility(View.GONE);

        } else {
            findViewById(R.id.btn_share).setVisibility(View.GONE);
            findViewById(R.id.btn_category).setVisibility(View.GONE);

            findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_mine).setVisibility(View.VISIBLE);

        }

        // more_out has no case in onClick, so clicking it only hides the menu.
        findViewById(R.id.more_out).setOnClickListener(this);
        findViewById(R.id.btn_mall).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        findViewById(R.id.btn_mine).setOnClickListener(this);
        findViewById(R.id.btn_category).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /**
     * A ViewStub can be inflated only once; a second call throws, because the stub has been
     * replaced in the layout.
     */
    protected void inflateContent(int layoutId) {
        contentStub.setLayoutResource(layoutId);
        contentStub.inflate();
    }

    @Override
    public void onClick(View v) {
        moreLayout.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.btn_mall:
                ActivityRouter.openTab1(this);
                finish();
                break;
            case R.id.btn_search:
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                break;
            case R.id.btn_category:
                ActivityRouter.openCategory(MoreBaseActivity.this);
                break;
            case R.id.btn_cart:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.btn_mine:
                // Tab 4 is selected before MainActivity starts, and then this screen is finished,
                // as with the mall button.
                MainActivity.selectTab(4);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            // Share only calls onShare(), which does nothing unless overridden.
            case R.id.btn_share:
                onShare();
                break;
            default:
                break;
        }
    }

    protected void onShare() {

    }
}
