/*
 * Shows a pull-to-refresh list of doctors with a header card for a free or paid quick
 * consultation, and passes loading and taps to an AskDoctorFreeListPresenter. Loading goes through
 * getDoctorList with code 0 on first show, 1 on pull-down and 2 on pull-up. Results arrive through
 * refreshItem, and the header data through setFreeDoctorView. Each row is filled by bindDoctorItem
 * from a DoctorListEntity.ListBean. The header button and a row tap both send users who are not
 * logged in to LoginActivity; logged-in taps go to the presenter's freeDoctor or checkStatus.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.base.PullRefreshFragment;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.view.pullrefresh.PullToRefreshView;
import com.brabevel.common.bean.DoctorListEntity;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.common.p.AskDoctorFreeListPresenter;
import com.brabevel.common.v.AskDoctorFreeListView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;

import java.util.List;

public class AskDoctorFreeListFragment extends PullRefreshFragment<AskDoctorFreeListPresenter, DoctorListEntity.ListBean> implements AskDoctorFreeListView {

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Code 0 is the initial load; onHeaderRefresh and onFooterRefresh make the same call with 1
    // and 2.
    getP().getDoctorList(0);
  }

  @Override public void setFreeDoctorView(DoctorListEntity.FreeDoctorBean freeDoctorBean) {
    LayoutInflater inflater = LayoutInflater.from(getCurrentContext());
    // The view is inflated against mPullToRefreshView only to get its layout parameters;
    // attachToRoot is false because the view is attached below as a recycler header.
    View headerView = inflater.inflate(R.layout.item_free_doctor, mPullToRefreshView, false);
    BaseRecyclerView recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
    headerView.findViewById(R.id.free_ask_doctor).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        askFreeDoctor();
      }
    });
    String time = freeDoctorBean.time;
    String price;
    // A zero price shows the free label; any other price is written before 元问医生.
    if (freeDoctorBean.getPrice() != 0) {
      price  = String.valueOf(freeDoctorBean.getPrice()) + "元问医生";
    } else {
      price = "免费问医生";
    }
    ((TextView)headerView.findViewById(com.faceunity.R.id.time)).setText(time);
    ((TextView)headerView.findViewById(R.id.priceText)).setText(price);
    // Each call adds one more header view to the list.
    recyclerView.addHeader(headerView);
  }

  private void askFreeDoctor(){
    // Users who are not logged in are sent to login, and the free consultation request is not
    // made.
    if (!AppUtil.isLogin()) {
      startActivity(new Intent(getActivity(), LoginActivity.class));
      return;
    }
    this.getP().freeDoctor();
  }

  @Override public void refreshItem(List<DoctorListEntity.ListBean> items, int reqCode){
    // Code 2 matches the pull-up call in onFooterRefresh, and only that case also passes the batch
    // size to refresh; every other code uses the one-argument form.
    if (reqCode == 2) {
      refresh(items, items.size());
    } else {
      refresh(items);
    }
  }

  @Override protected int getRecyclerId() {
    return R.id.recycler_view;
  }

  @Override public int getLayoutId() {
    return R.layout.ask_doctor_recycler_pull_refresh;
  }


  @Override public int getLayoutRes2() {
    return R.layout.cobra_item_doctor_home;
  }


  @Override public void bind(VH holder, int position, DoctorListEntity.ListBean bean) {
    bindDoctorItem(holder, position, bean);
  }

  public void bindDoctorItem(VH views, int position, DoctorListEntity.ListBean item) {
    String image = item.imageUrl;
    String name = item.name;
    String titleName = item.titleName;
    String hospitalName = item.hospitalName;
    String departName = item.departmentName;
    String serviceOrg = item.expertiseArea;
    List<String> expertTypes = item.expertTypes;

    // With one expert type only keshi1 shows; with two, keshi1 and keshi2 show them in order. A
    // null or empty list hides both tags.
    if (expertTypes != null && expertTypes.size() > 0) {
      for (int index = 0; index < expertTypes.size(); ++index) {
        if (index == 0) {
          views.setVisible(R.id.keshi1, true);
          views.setVisible(R.id.keshi2, false);
          views.setText(R.id.keshi1, expertTypes.get(index));
        } else if (index == 1) {
          views.setVisible(R.id.keshi2, true);
          views.setText(R.id.keshi2, expertTypes.get(index));
        } else {
          views.setVisible(R.id.keshi1, false);
          views.setVisible(R.id.keshi2, false);
        }
      }
    } else {
      views.setVisible(R.id.keshi1, false);
      views.setVisible(R.id.keshi2, false);
    }

    views.setText(com.netease.nim.R.id.name, name);
    views.setText(R.id.titleName, titleName);
    views.setText(R.id.textPrice, String.valueOf(item.textPrice) + "元");
    views.setText(R.id.hospitalName, hospitalName);
    views.setText(R.id.departmentName, departName);
    views.setText(R.id.expertiseArea, serviceOrg);
    // The expertise text is set first, then its view is hidden when that text is empty.
    views.setVisible(R.id.expertiseArea, !TextUtils.isEmpty(serviceOrg));

    // A null or whitespace-only title hides the title view; otherwise the title is set and shown.
    if (titleName == null || titleName.trim().length() == 0) {
      views.setVisible(R.id.titleName, false);
    } else {
      views.setText(R.id.titleName, titleName);
      views.setVisible(R.id.titleName, true);
    }
    // Only the value 1 shows the srys badge, and likewise only auditStatus 1 shows the enable
    // view. Other values hide them explicitly, because recycled rows may still show them from a
    // previous item.
    if (item.isPrivate == 1) {
      views.setVisible(R.id.srys, true);
    } else {
      views.setVisible(R.id.srys, false);
    }
    if (item.auditStatus == 1) {
      views.setVisible(R.id.enable, true);
    } else {
      views.setVisible(R.id.enable, false);
    }
    ImageView imageView = (ImageView) views.getView(com.faceunity.R.id.image);
    // A blank URL shows the loading placeholder directly instead of calling the image loader.
    if (image != null && image.trim().length() > 0) {
      ImageLoader2.loadImageSkipCache(getCurrentContext(), image, imageView, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
    } else {
      imageView.setImageResource(R.mipmap.icon_bg_loading_rect);
    }
  }

  @Override public void onHeaderRefresh(PullToRefreshView view) {
    getP().getDoctorList(1);
  }

  @Override public void onFooterRefresh(PullToRefreshView view) {
    getP().getDoctorList(2);
  }


  @Override public void onItemClick(RecyclerView parent, View view, int position, long id) {
    if (!AppUtil.isLogin()) {
      startActivity(new Intent(getActivity(), LoginActivity.class));
    } else {
      // The tapped item is sent to checkStatus as its crmId, its fastjson string and its list
      // position.
      DoctorListEntity.ListBean item = getItem().get(position);
      int crmId = item.crmId;
      getP().checkStatus(crmId, JSON.toJSONString(item), position);
    }
  }

  /**
   * Supplies the presenter instance to the base class; findRecyclerView builds a new
   * AskDoctorFreeListPresenter each time it is called.
   */
  @Override public Object newP() {
    return findRecyclerView();
  }

  public AskDoctorFreeListPresenter findRecyclerView() {
    return new AskDoctorFreeListPresenter();
  }
}
