/*
 * Shows search results for one keyword in one of five modes chosen by the LOAD_TYPE argument. In
 * "all" mode, sections of mixed results are flattened into SearchAllBean rows and drawn by the
 * inner SearchAdapter; the "baike", "guahao", "tezhen" and "hospital" modes each bind a dedicated
 * adapter to a typed list. The call order is fixed: onAttach copies the arguments, onViewCreated
 * calls setupList to build the list and send the first request, and onRequestSucceeded parses each
 * response on a worker thread before messaging the handler, which refreshes the adapter and hides
 * the progress view. onItemClick reads the tapped row from the list of the current mode and opens
 * a web view or a question detail screen with that row's link and id.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.GuaHaoAdapter;
import com.brabevel.doctor.adapter.NearbyHospitalAdapter;
import com.brabevel.doctor.adapter.SearchConsultAdapter;
import com.brabevel.doctor.adapter.TeZhenDoctorAdapter;
import com.brabevel.doctor.bean.BaiKeBean;
import com.brabevel.doctor.bean.GuaHaoBean;
import com.brabevel.doctor.bean.HospitalBean;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.bean.SearchAllBean;
import com.brabevel.doctor.bean.SearchResultBean;
import com.brabevel.doctor.bean.TeZhenBean;
import com.brabevel.doctor.ui.activity.QuestionDetailActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResult_TabFragment extends BasePullToListViewWithProgressFragment implements AdapterView.OnItemClickListener {

	/**
	 * Search inputs copied from the arguments bundle in onAttach. loadType is dereferenced by
	 * nearly every method, so it must be non-null; only the five mode strings produce a list and
	 * an adapter.
	 */
	private String keyWords;
	private String loadType;
	/**
	 * Context captured in onAttach and used for inflating rows and headers, reading colours,
	 * building adapters and logging the header tap.
	 */
	private Context context12;
	private String pageName;
	/**
	 * When non-empty in "all" mode, a header row labelled with pageName is added, and tapping it
	 * opens this URL in WebViewActivity.
	 */
	private String keyWordsUrl;

	/**
	 * Assigned only in "all" mode, where it is used to add the header view.
	 */
	private ListView listView;
	private SearchAdapter searchAdapter;
	/**
	 * Flattened rows for "all" mode: each section is a title row of type 0 followed by its item
	 * rows of types 1 to 4, in the order encyclopedia, registration, special consultation,
	 * hospital.
	 */
	private List<SearchAllBean> allList;
	private TextView homeTitleView;
	private GuaHaoAdapter guahaoAdapter;
	private NearbyHospitalAdapter hospitalAdapter;
	private TeZhenDoctorAdapter tezhenAdapter;
	private SearchConsultAdapter baikeAdapter;
	/**
	 * Typed lists for the single-type modes; only the one that matches loadType is created, and
	 * the rest stay null. Each list is handed to its adapter, so appending to it and then
	 * notifying the adapter is enough to show new items.
	 */
	private List<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean> baikeList;
	private List<GuaHaoBean.DataEntity.GuahaoEntity.GuaHaoContent> guahaoList;
	private List<TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity> tezhenList;
	private List<NearbyHospitalBean.DataEntity> hospitalList;
	private RelativeLayout homeLayout;
	private PullToRefreshListView refreshListView;
	/**
	 * Counts the section title rows that have been created; each title stores the count at the
	 * moment it was made. If all four sections are non-empty the titles get 1, 2, 3 and 4; if only
	 * the registration and hospital sections have data they get 1 and 2. It is never reset, so a
	 * later response continues the numbering.
	 */
	private int distancePage;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context12 = activity;

		Bundle bundle = getArguments();
		keyWords = bundle.getString("KEY_WORDS");
		pageName = bundle.getString("PAGE_NAME");
		loadType = bundle.getString("LOAD_TYPE");
		keyWordsUrl = bundle.getString("KEY_WORDS_URL");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.gz_search_result_tab_layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupList(view);
	}

	/**
	 * Creates the list and adapter for the current mode, then sends the first search request. In
	 * "all" mode the adapter is only created here; it is attached in the handler after the first
	 * response, because an optional header has to be added first.
	 */
	private void setupList(View view) {
		refreshListView = getPullToRefreshListView();
		// An unknown loadType creates no list or adapter, but the request below is still sent.
		if (loadType.equals("all")) {
			allList = new ArrayList<SearchAllBean>();
			searchAdapter = new SearchAdapter();
			listView = refreshListView.getRefreshableView();
		} else if (loadType.equals("baike")) {
			baikeList = new ArrayList<SearchResultBean.SearchContentBean.HealthReportBean.BaiKeBean>();
			baikeAdapter = new SearchConsultAdapter(context12, baikeList);
			pullToRefreshListView.setAdapter(baikeAdapter);
		} else if (loadType.equals("guahao")) {
			guahaoList = new ArrayList<GuaHaoBean.DataEntity.GuahaoEntity.GuaHaoContent>();
			guahaoAdapter = new GuaHaoAdapter(context12, guahaoList);
			pullToRefreshListView.setAdapter(guahaoAdapter);
		} else if (loadType.equals("tezhen")) {
			tezhenList = new ArrayList<TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity>();
			tezhenAdapter = new TeZhenDoctorAdapter(context12, tezhenList);
			pullToRefreshListView.setAdapter(tezhenAdapter);
		} else if (loadType.equals("hospital")) {
			hospitalList = new ArrayList<NearbyHospitalBean.DataEntity>();
			hospitalAdapter = new NearbyHospitalAdapter(context12, hospitalList);
			pullToRefreshListView.setAdapter(hospitalAdapter);
		}
		// The first request carries only the keyword, type and token, with no page or row
		// parameters, unlike the pull-up request.
		Map<String, String> searchMap = new HashMap<String, String>();
		searchMap.put("keyword", keyWords);
		searchMap.put("type", loadType);
		// A new token is built for every request, both here and in onPullUpToRefresh.
		searchMap.put("token", AppUtil.buildSign());
		sendRequest(0, "http://api.example/AppApi/api1_5/Index/search", searchMap);
		// Item taps on every mode go to onItemClick, which picks its data source from loadType.
		pullToRefreshListView.setOnItemClickListener(this);
	}

	/**
	 * Both pull directions start disabled; for the single-type modes the handler later sets the
	 * mode to PULL_FROM_END after each response.
	 */
	@Override
	protected boolean canPullFromStart() {
		return false;
	}

	@Override
	protected boolean canPullFromEnd() {
		return false;
	}

	@Override
	protected synchronized void onPullUpToRefresh() {
		super.onPullUpToRefresh();
		Map<String, String> searchMap = new HashMap<String, String>();
		searchMap.put("keyword", keyWords);
		searchMap.put("type", loadType);

		if (!loadType.equals("all")) {
			searchMap.put("page", currentPage + "");
			searchMap.put("row", "10");
		}

		searchMap.put("token", AppUtil.buildSign());
		sendRequest(0, "http://api.example/AppApi/api1_5/Index/search", searchMap);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onRequestSucceeded(final String response, String url) {
		super.onRequestSucceeded(response, url);
		progressView.showContent();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// In "all" mode each section is appended only when its data list is non-empty, in
				// the order encyclopedia, registration, special consultation, hospital: first a
				// type 0 title row numbered by distancePage, then one row per item.
				if (loadType.equals("all")) {
					SearchResultBean searchResultBean = JSONHelper.getObject(response, SearchResultBean.class);
					// A null parse result or a code other than 200 adds no rows, but the message
					// below is still sent.
					if (searchResultBean != null) {
						if (searchResultBean.getCode() == 200) {
							// 百科
							if (searchResultBean.getData().getHealth_report().getData().size() > 0) {
								// Title row for this section; SearchAdapter draws type 0 with the
								// title layout, and its switch area posts this distancePage.
								SearchAllBean baikeTitelBean = new SearchAllBean();
								distancePage ++;
								baikeTitelBean.setTitle("百科");
								baikeTitelBean.setType(0);
								baikeTitelBean.setDistancePage(distancePage);
								allList.add(baikeTitelBean);

								for (int i = 0; i < searchResultBean.getData().getHealth_report().getData().size(); i++) {
									// Encyclopedia item row: type 1. secondType holds type_id,
									// which onItemClick uses to choose the destination (1 for a
									// web page, 2 for a question detail). tips1 holds the help
									// count, which getView parses as an int.
									SearchAllBean guaHaoDoctorBeam = new SearchAllBean();
									guaHaoDoctorBeam.setType(1);// 当前的是百科
									guaHaoDoctorBeam.setSecondType(searchResultBean.getData().getHealth_report().getData().get(i).getType_id());// 百科的子类型
									guaHaoDoctorBeam.setTitle(searchResultBean.getData().getHealth_report().getData().get(i).getTitle());
									guaHaoDoctorBeam.setContent(searchResultBean.getData().getHealth_report().getData().get(i).getContent());
									guaHaoDoctorBeam.setTips1(searchResultBean.getData().getHealth_report().getData().get(i).getHelp_count());
									guaHaoDoctorBeam.setId(searchResultBean.getData().getHealth_report().getData().get(i).getId());
									guaHaoDoctorBeam.setAllLink(searchResultBean.getData().getHealth_report().getData().get(i).getPage_url());
									allList.add(guaHaoDoctorBeam);
								}
							}

							// 挂号
							if (searchResultBean.getData().getGuahao().getData().size() > 0 && searchResultBean.getData().getGuahao().getData().size() > 0) {
								SearchAllBean guaHaoTitelBean = new SearchAllBean();
								distancePage ++;
								guaHaoTitelBean.setTitle("挂号");
								guaHaoTitelBean.setType(0);
								guaHaoTitelBean.setDistancePage(distancePage);
								allList.add(guaHaoTitelBean);

								for (int i = 0; i < searchResultBean.getData().getGuahao().getData().size(); i++) {
									SearchAllBean guaHaoDoctorBeam = new SearchAllBean();
									guaHaoDoctorBeam.setType(2);// 当前的是挂号
									guaHaoDoctorBeam.setTitle(searchResultBean.getData().getGuahao().getData().get(i).getReal_name());
									guaHaoDoctorBeam.setSecondTitle(searchResultBean.getData().getGuahao().getData().get(i).getJob_name());
									guaHaoDoctorBeam.setTips1(searchResultBean.getData().getGuahao().getData().get(i).getEntry_year()+ "");
									guaHaoDoctorBeam.setContent(searchResultBean.getData().getGuahao().getData().get(i).getType_name() + "   "+ searchResultBean.getData().getGuahao().getData().get(i).getHospital_name());
									guaHaoDoctorBeam.setTips2(searchResultBean.getData().getGuahao().getData().get(i).getDisease_list());
									guaHaoDoctorBeam.setAllow_ask(searchResultBean.getData().getGuahao().getData().get(i).getAllow_ask()); // 是否开通咨询
									guaHaoDoctorBeam.setAllow_guahao(searchResultBean.getData().getGuahao().getData().get(i).getAllow_guahao());// 是否开通挂号
									guaHaoDoctorBeam.setAllow_tezhen(searchResultBean.getData().getGuahao().getData().get(i).getAllow_tezhen()); // 是否开通特诊
									guaHaoDoctorBeam.setImgUrl(searchResultBean.getData().getGuahao().getData().get(i).getDoctor_image());
									guaHaoDoctorBeam.setAllLink(searchResultBean.getData().getGuahao().getData().get(i).getPage_url());
									guaHaoDoctorBeam.setId(searchResultBean.getData().getGuahao().getData().get(i).getDoctor_global_id());
									allList.add(guaHaoDoctorBeam);
								}
							}

							// 特诊
							if (searchResultBean.getData().getTezhen().getData().size() > 0) {
								if (searchResultBean.getData().getTezhen().getData().size() > 0) {
									distancePage ++;
									SearchAllBean tezhenTitelBean = new SearchAllBean();
									tezhenTitelBean.setTitle("特诊");
									tezhenTitelBean.setType(0);
									tezhenTitelBean.setDistancePage(distancePage);
									allList.add(tezhenTitelBean);
								}

								// Special-consultation doctor rows use type 3 and carry the same
								// name, job, year and disease fields as registration rows, plus
								// honours, diagnosis count, fee and image.
								for (int i = 0; i < searchResultBean.getData().getTezhen().getData().size(); i++) {
									TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity doctorBeam = searchResultBean.getData().getTezhen().getData().get(i);
									SearchAllBean tezhenDoctorBeam = new SearchAllBean();
									tezhenDoctorBeam.setType(3);
									tezhenDoctorBeam.setTitle(doctorBeam.getReal_name());
									tezhenDoctorBeam.setSecondTitle(doctorBeam.getJob_name());
									tezhenDoctorBeam.setTips1(doctorBeam.getEntry_year() + "");
									tezhenDoctorBeam.setContent(doctorBeam.getType_name() + "    " + doctorBeam.getHospital_name());
									tezhenDoctorBeam.setTips2(doctorBeam.getDisease_list());
									// Copies at most the first three honours into honor1 to
									// honor3. With five honours only the first three are kept;
									// with two, honor3 stays unset and getView hides its view. A
									// size of 0 never reaches the switch because of the outer
									// check.
									int honor = doctorBeam.getHonor().size();// 看荣誉的数量
									if (doctorBeam.getHonor().size() > 0) {
										switch (honor) {
										case 1:
											tezhenDoctorBeam.setHonor1(doctorBeam.getHonor().get(0));
											break;
										case 2:
											tezhenDoctorBeam.setHonor1(doctorBeam.getHonor().get(0));
											tezhenDoctorBeam.setHonor2(doctorBeam.getHonor().get(1));
											break;
										default:
											if (honor >= 3) {
												tezhenDoctorBeam.setHonor1(doctorBeam.getHonor().get(0));
												tezhenDoctorBeam.setHonor2(doctorBeam.getHonor().get(1));
												tezhenDoctorBeam.setHonor3(doctorBeam.getHonor().get(2));
											}
											break;
										}
									}
									// The diagnosis count is kept as text in tips3; getView shows
									// it followed by a count unit and a label.
									tezhenDoctorBeam.setTips3(doctorBeam.getDiagnosis_count() + "");
									tezhenDoctorBeam.setImgUrl(doctorBeam.getDoctor_image());
									tezhenDoctorBeam.setTezhen_fee(doctorBeam.getTezhen_fee());
									tezhenDoctorBeam.setAllLink(doctorBeam.getPage_url());
									tezhenDoctorBeam.setId(doctorBeam.getDoctor_global_id());
									allList.add(tezhenDoctorBeam);
								}
							}

							// 医院
							if (searchResultBean.getData().getHospital().getData().size() > 0) {
								if (searchResultBean.getData().getHospital().getData().size() > 0) {
									distancePage ++;
									SearchAllBean tezhenTitelBean = new SearchAllBean();
									tezhenTitelBean.setTitle("医院");
									tezhenTitelBean.setType(0);
									tezhenTitelBean.setDistancePage(distancePage);
									allList.add(tezhenTitelBean);
								}

								// Hospital rows use type 4. tips1 to tips3 hold level, property
								// and medicare status. content joins each important type name
								// followed by three spaces, so names A and B give "A   B   ", and
								// an empty list gives "", which getView hides.
								for (int i = 0; i < searchResultBean.getData().getHospital().getData().size(); i++) {
									NearbyHospitalBean.DataEntity hospital = searchResultBean.getData().getHospital().getData().get(i);
									SearchAllBean hospitalBean = new SearchAllBean();
									hospitalBean.setType(4);
									hospitalBean.setTitle(hospital.getName());
									hospitalBean.setTips1(hospital.getHospital_level());
									hospitalBean.setTips2(hospital.getHospital_property());
									hospitalBean.setTips3(hospital.getHospital_medicare());
									StringBuffer sbBuffer = new StringBuffer();
									if (hospital.getImportant_type().size() > 0) {
										for (int k = 0; k < hospital.getImportant_type().size(); k++) {
											sbBuffer.append(hospital.getImportant_type().get(k).getType_name() + "   ");
										}
									}
									hospitalBean.setContent(sbBuffer.toString());
									hospitalBean.setAllLink(hospital.getPage_url());
									hospitalBean.setId(hospital.getHospital_id());
									allList.add(hospitalBean);
								}
							}
						}
					}
				} else if (loadType.equals("baike")) {
					// Each single-type mode parses into its own bean class and appends the items
					// by posting to the handler, so the typed list changes on the handler's
					// thread. The post is queued before the message at the end of run(), so the
					// items are added before the adapter is notified.
					final BaiKeBean baiKeBean = JSONHelper.getObject(response, BaiKeBean.class);
					if (baiKeBean != null && baiKeBean.getCode() == 200)
						handler.post(new Runnable() {
							@Override
							public void run() {
								baikeList.addAll(baiKeBean.getData().getHealth_report().getData());
							}
						});
				} else if (loadType.equals("guahao")) {
					final GuaHaoBean guaHaoBean = JSONHelper.getObject(response, GuaHaoBean.class);
					if (guaHaoBean != null && guaHaoBean.getCode() == 200)
						handler.post(new Runnable() {
							@Override
							public void run() {
								guahaoList.addAll(guaHaoBean.getData().getGuahao().getData());
							}
						});
				} else if (loadType.equals("tezhen")) {
					final TeZhenBean tezhenBean = JSONHelper.getObject(response, TeZhenBean.class);
					if (tezhenBean != null && tezhenBean.getCode() == 200)
						handler.post(new Runnable() {
							@Override
							public void run() {
								tezhenList.addAll(tezhenBean.getData().getTezhen().getData());
							}
						});
				} else if (loadType.equals("hospital")) {
					final HospitalBean hospitalBean = JSONHelper.getObject(response, HospitalBean.class);
					if (hospitalBean != null && hospitalBean.getCode() == 200)
						handler.post(new Runnable() {
							@Override
							public void run() {
								hospitalList.addAll(hospitalBean.getData().getHospital().getData());
							}
						});
				}
				// handleMessage only checks that the message is non-null and never reads arg1.
				Message msg = new Message();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Created when the fragment is constructed, so it runs on that thread's looper (normally the
	 * main thread). All adapter changes, header inflation and progress updates happen here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// The header is added only when keyWordsUrl is non-empty; the adapter is then set
				// again and notified on every response in "all" mode.
				if (loadType.equals("all")) {
					if (StringUtils.isNotEmpty(keyWordsUrl)) {
						View inflate = LayoutInflater.from(context12).inflate(R.layout.search_result_home_title, null);
						homeLayout = (RelativeLayout) inflate.findViewById(R.id.result_home_layout);
						homeTitleView = (TextView) inflate.findViewById(R.id.result_home_tv);
						homeTitleView.setText(pageName + "的主页");
						homeLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 数据采集
								DataCollector.onEvent(context12, "search_main_index", CollectParams.create("key", keyWords));
								startActivity(WebViewActivity.createIntent(context12, keyWordsUrl, pageName, 0, 0));
							}
						});
						// Passing false for isSelectable means the header is not treated as a
						// clickable list item. It is added before setAdapter at 372, which older
						// platform versions require for addHeaderView.
						listView.addHeaderView(inflate, null, false);
					}
					pullToRefreshListView.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				} else if (loadType.equals("baike")) {
					// The single-type modes switch the list to PULL_FROM_END after each response,
					// then notify the adapter that owns the typed list.
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					baikeAdapter.notifyDataSetChanged();
				} else if (loadType.equals("guahao")) {
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					guahaoAdapter.notifyDataSetChanged();
				} else if (loadType.equals("tezhen")) {
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					tezhenAdapter.notifyDataSetChanged();
				} else if (loadType.equals("hospital")) {
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					hospitalAdapter.notifyDataSetChanged();
				}
				// Clears the progress indicator once the list has been refreshed, whichever mode
				// ran.
				progressView.setProgress(false);
			}
		};
	};

	/**
	 * Renders allList with five row layouts selected by each SearchAllBean's type. Each layout
	 * caches its child views in a holder stored as the view tag. getItemViewType keeps recycled
	 * views within the same type, which is why the tag casts in getView hold.
	 */
	private class SearchAdapter extends BaseAdapter {

		/**
		 * These constants must equal the type values set in onRequestSucceeded. TYPE_COUNT is 5
		 * and must stay greater than the largest type, because ListView requires getItemViewType
		 * to return values below getViewTypeCount.
		 */
		private static final int TYPE_TITLE = 0;
		private static final int TYPE_CONSULT = 1;
		private static final int TYPE_GUAHAO = 2;
		private static final int TYPE_TEZHEN = 3;
		private static final int TYPE_HOSPITAL = 4;
		private static final int TYPE_COUNT = TYPE_HOSPITAL + 1;
		/**
		 * Overwritten on every getView call with the type of the row being bound; it holds no
		 * state between calls.
		 */
		private int viewType;// 当前的类型

		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row's position, and onItemClick uses this id as the index into
			// allList.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SearchAllBean searchAllBeam = allList.get(position);
			viewType = searchAllBeam.getType();

			// Title row: shows the section title and binds a click listener on every bind, so a
			// recycled view always refers to its current position.
			if (viewType == TYPE_TITLE) {
				TitleViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new TitleViewHolder();
					convertView = LayoutInflater.from(context12).inflate(R.layout.gz_search_title_item, null);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_title_name);
					viewHolder.switchLayout = (LinearLayout) convertView.findViewById(R.id.switch_layout);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (TitleViewHolder) convertView.getTag();
				}
				viewHolder.nameView.setText(searchAllBeam.getTitle().toString());

				viewHolder.switchLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Posts the tapped title's distancePage, boxed as an Integer, to the
						// default EventBus for whichever subscriber handles section switching.
						// With all four sections present, tapping the third title posts 3.
						EventBus.getDefault().post(new Integer(allList.get(position).getDistancePage()));
					}
				});

			} else if (viewType == TYPE_CONSULT) {
				ConsultViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ConsultViewHolder();
					convertView = LayoutInflater.from(context12).inflate(R.layout.gz_search_consult_item, null);
					viewHolder.titleView = (TextView) convertView.findViewById(R.id.consult_list_title_tv);
					viewHolder.contentView = (HelpTextView) convertView.findViewById(R.id.htv);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ConsultViewHolder) convertView.getTag();
				}
				viewHolder.titleView.setText(searchAllBeam.getTitle());
				// tips1 is stored as a string, so it is parsed back to an int here for
				// HelpTextView.setCount along with the content text.
				viewHolder.contentView.setCount(searchAllBeam.getContent(), Integer.parseInt(searchAllBeam.getTips1() + ""));

			} else if (viewType == TYPE_GUAHAO) {
				GuahaoViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new GuahaoViewHolder();
					convertView = LayoutInflater.from(context12).inflate(R.layout.gz_nearby_doctor_item, null);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
					viewHolder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_doctor_job_title);
					viewHolder.entryYearView = (TextView) convertView.findViewById(R.id.tv_doctor_entry_year);
					viewHolder.typeAndHospitalView = (TextView) convertView.findViewById(R.id.tv_doctor_type_and_hospital);
					viewHolder.goodAtView = (TextView) convertView.findViewById(R.id.tv_doctor_good_at);
					viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_doctor_distance);
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
					viewHolder.guaHaoCheckBox = (CheckBox) convertView.findViewById(R.id.cb_doctor_gua_hao);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (GuahaoViewHolder) convertView.getTag();
				}

				// The three allow flags are read here, but only allow_guahao affects this row,
				// through the check box visibility.
				final int allow_ask = searchAllBeam.getAllow_ask();// 是否开通咨询
				final int allow_guahao = searchAllBeam.getAllow_guahao();// 是否开通挂号
				final int allow_tezhen = searchAllBeam.getAllow_tezhen();// 是否开通特诊
				viewHolder.nameView.setText(searchAllBeam.getTitle());
				viewHolder.jobTitleView.setText(searchAllBeam.getSecondTitle());
				// Builds the experience line as a space, then tips1 plus the year unit in
				// state2_color, then the label. For tips1 "12", the text is " 12年从医经验", with "12年"
				// coloured. The line is hidden when tips1 is "0".
				SpannableString drGrade = new SpannableString(searchAllBeam.getTips1() + "年");
				drGrade.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.state2_color)), 0, drGrade.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				viewHolder.entryYearView.setText(" ");
				viewHolder.entryYearView.append(drGrade);
				viewHolder.entryYearView.append("从医经验");
				if (searchAllBeam.getTips1().equals("0")) {
					viewHolder.entryYearView.setVisibility(View.GONE);
				} else {
					viewHolder.entryYearView.setVisibility(View.VISIBLE);
				}
				viewHolder.typeAndHospitalView.setText(searchAllBeam.getContent());
				// Clears the text before appending, because a recycled view still holds the
				// previous row's text. The prefix label is coloured with color_tab_unselected, and
				// the whole line is hidden when there is no disease list.
				if (!TextUtils.isEmpty(searchAllBeam.getTips2())) {
					viewHolder.goodAtView.setText("");
					SpannableString sbu = new SpannableString("擅长疾病：");
					sbu.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.color_tab_unselected)), 0, sbu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.goodAtView.append(sbu);
					viewHolder.goodAtView.append(searchAllBeam.getTips2());
					viewHolder.goodAtView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.goodAtView.setText(" ");
					viewHolder.goodAtView.setVisibility(View.GONE);
				}
				// Search rows never show a distance, so a view recycled from elsewhere in this
				// list cannot reveal one.
				viewHolder.distanceView.setVisibility(View.GONE);

				// The registration check box is shown only when allow_guahao is exactly 1; any
				// other value hides it.
				viewHolder.guaHaoCheckBox.setVisibility(allow_guahao == 1 ? View.VISIBLE : View.GONE);

				ImageLoader2.loadDefaultDoctorImage(context12, searchAllBeam.getImgUrl(), viewHolder.icon);

			} else if (viewType == TYPE_TEZHEN) {
				TezhenViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new TezhenViewHolder();
					convertView = LayoutInflater.from(context12).inflate(R.layout.gz_tezhen_doctor_item, null);
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
					viewHolder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_doctor_job_title);
					viewHolder.entryYearView = (TextView) convertView.findViewById(R.id.tv_doctor_entry_year_tv);
					viewHolder.msgView = (TextView) convertView.findViewById(R.id.doctor_msg_tv);
					viewHolder.goodAtView = (TextView) convertView.findViewById(R.id.tv_tz_good_at);
					viewHolder.honor1View = (TextView) convertView.findViewById(R.id.honor1_tv);
					viewHolder.honor2View = (TextView) convertView.findViewById(R.id.honor2_tv);
					viewHolder.honor3View = (TextView) convertView.findViewById(R.id.honor3_tv);
					viewHolder.visitNumView = (TextView) convertView.findViewById(R.id.visit_num_tv);
					viewHolder.chargeView = (TextView) convertView.findViewById(R.id.charge_tv);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (TezhenViewHolder) convertView.getTag();
				}

				viewHolder.nameView.setText(searchAllBeam.getTitle());
				viewHolder.jobTitleView.setText(searchAllBeam.getSecondTitle());
				// The visit line is tips3 plus the count unit in state2_color, followed by a
				// label; for tips3 "30" it reads "30人已就诊", with "30人" coloured.
				SpannableString speNum = new SpannableString(searchAllBeam.getTips3() + "人");
				speNum.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.state2_color)), 0, speNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				viewHolder.visitNumView.setText("");
				viewHolder.visitNumView.append(speNum);
				viewHolder.visitNumView.append("已就诊");

				SpannableString drGrade = new SpannableString(searchAllBeam.getTips1() + "年");
				drGrade.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.state2_color)), 0, drGrade.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				viewHolder.entryYearView.setText(" ");
				viewHolder.entryYearView.append(drGrade);
				viewHolder.entryYearView.append("从医经验");
				viewHolder.msgView.setText(searchAllBeam.getContent());
				ImageLoader2.loadDefaultDoctorImage(context12, searchAllBeam.getImgUrl(), viewHolder.icon);

				// Same good-at handling as the registration row: clear, append the coloured prefix
				// and list, or hide the line when the list is empty.
				if (!TextUtils.isEmpty(searchAllBeam.getTips2())) {

					viewHolder.goodAtView.setText("");
					SpannableString sbu = new SpannableString("擅长疾病：");
					sbu.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.color_tab_unselected)), 0, sbu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.goodAtView.append(sbu);
					viewHolder.goodAtView.append(searchAllBeam.getTips2());
					viewHolder.goodAtView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.goodAtView.setText(" ");
					viewHolder.goodAtView.setVisibility(View.GONE);
				}

				// Each honour view is hidden when its value is empty, so a recycled row never
				// shows honours from a doctor bound earlier.
				if (StringUtils.isNotEmpty(searchAllBeam.getHonor1())) {
					viewHolder.honor1View.setVisibility(View.VISIBLE);
					viewHolder.honor1View.setText(searchAllBeam.getHonor1().toString());
				} else {
					viewHolder.honor1View.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(searchAllBeam.getHonor2())) {
					viewHolder.honor2View.setVisibility(View.VISIBLE);
					viewHolder.honor2View.setText(searchAllBeam.getHonor2().toString());
				} else {
					viewHolder.honor2View.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(searchAllBeam.getHonor3())) {
					viewHolder.honor3View.setVisibility(View.VISIBLE);
					viewHolder.honor3View.setText(searchAllBeam.getHonor3().toString());
				} else {
					viewHolder.honor3View.setVisibility(View.GONE);
				}

			} else if (viewType == TYPE_HOSPITAL) {
				HospitalViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new HospitalViewHolder();
					convertView = LayoutInflater.from(context12).inflate(R.layout.gz_nearby_hospital_item, null);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_hospital_name);
					viewHolder.levelView = (TextView) convertView.findViewById(R.id.tv_hospital_level);
					viewHolder.propertyView = (TextView) convertView.findViewById(R.id.tv_hospital_property);
					viewHolder.medicareView = (TextView) convertView.findViewById(R.id.tv_hospital_medicare);
					viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
					viewHolder.pointView = (TextView) convertView.findViewById(R.id.tv_hospital_point);
					viewHolder.raidersView = (TextView) convertView.findViewById(R.id.tv_hospital_raiders);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (HospitalViewHolder) convertView.getTag();
				}

				// Visibility follows TextUtils.isEmpty, and the text is set only when the value is
				// non-empty. A hidden view may keep old text, but it is not shown.
				String level = searchAllBeam.getTips1();
				String property = searchAllBeam.getTips2();
				String medicare = searchAllBeam.getTips3();

				viewHolder.nameView.setText(searchAllBeam.getTitle());
				viewHolder.levelView.setVisibility(TextUtils.isEmpty(level) ? View.GONE : View.VISIBLE);
				viewHolder.propertyView.setVisibility(TextUtils.isEmpty(property) ? View.GONE : View.VISIBLE);
				viewHolder.medicareView.setVisibility(TextUtils.isEmpty(medicare) ? View.GONE : View.VISIBLE);

				if (StringUtils.isNotEmpty(level)) {
					viewHolder.levelView.setText(level);
				}

				if (StringUtils.isNotEmpty(property)) {
					viewHolder.propertyView.setText(property);
				}

				if (StringUtils.isNotEmpty(medicare)) {
					viewHolder.medicareView.setText(medicare);
				}

				// Advantage-department line: the prefix label is coloured with common_btn_text and
				// followed by the joined type names from content.
				if (!TextUtils.isEmpty(searchAllBeam.getContent())) {
					viewHolder.pointView.setText("");
					SpannableString sbu = new SpannableString("优势科室：");
					sbu.setSpan(new ForegroundColorSpan(context12.getResources().getColor(R.color.common_btn_text)), 0, sbu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.pointView.append(sbu);
					viewHolder.pointView.append(searchAllBeam.getContent());
					viewHolder.pointView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.pointView.setText(" ");
					viewHolder.pointView.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(searchAllBeam.getContent())) {
					viewHolder.pointView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.pointView.setVisibility(View.GONE);
				}

				// Distance is always hidden for hospitals in search results.
				viewHolder.distanceView.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps types 0 to 3 to their matching constants and any other value to TYPE_HOSPITAL;
			// for example, a type of 7 is reported as 4.
			return allList.get(position).getType() == 0 ? TYPE_TITLE : allList.get(position).getType() == 1 ? TYPE_CONSULT
					: allList.get(position).getType() == 2 ? TYPE_GUAHAO : allList.get(position).getType() == 3 ? TYPE_TEZHEN : TYPE_HOSPITAL;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

	}

	/**
	 * Holders keep the child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class TitleViewHolder {
		private TextView nameView;
		private LinearLayout switchLayout;
	}

	private class ConsultViewHolder {
		private TextView titleView;
		private HelpTextView contentView;
	}

	private class GuahaoViewHolder {
		// 挂号
		private ImageView icon;
		private TextView nameView, jobTitleView, entryYearView, typeAndHospitalView, goodAtView, distanceView;
		private CheckBox guaHaoCheckBox;
	}

	private class TezhenViewHolder {
		// 特诊
		private ImageView icon;
		private TextView nameView, jobTitleView, entryYearView, msgView, goodAtView;
		private TextView honor1View, honor2View, honor3View, chargeView, visitNumView;
	}

	private class HospitalViewHolder {
		// 医院
		private TextView nameView, levelView, propertyView, medicareView, pointView, raidersView, distanceView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		int i = (int) parent.getAdapter().getItemId(position);
		
		if(loadType.equals("all")){
			// In "all" mode, title rows (type 0) start nothing. Encyclopedia rows use secondType:
			// 1 opens the page link in WebViewActivity and 2 opens QuestionDetailActivity by id.
			// Any other secondType does nothing.
			if(allList.get(i).getType() == 1){
				if(allList.get(i).getSecondType() == 1){
					startActivity(WebViewActivity.createIntent(getActivity(),allList.get(i).getAllLink(),"示例百科", 1, allList.get(i).getId()));
				}else if(allList.get(i).getSecondType() == 2){
					startActivity(QuestionDetailActivity.createIntent(getActivity(), allList.get(i).getId()));
				}
			}else if(allList.get(i).getType() == 2){
				startActivity(WebViewActivity.createIntent(getActivity(), allList.get(i).getAllLink(),"医院", 21, allList.get(i).getId()));
			}else if(allList.get(i).getType() == 3){
				startActivity(WebViewActivity.createIntent(getActivity(), allList.get(i).getAllLink(),"", 19, allList.get(i).getId()));
			}else if(allList.get(i).getType() == 4){
				startActivity(WebViewActivity.createIntent(getActivity(), allList.get(i).getAllLink(),"医院", 21, allList.get(i).getId()));
			}
		}else if (loadType.equals("baike")){
			// The single-type encyclopedia mode reads type_id straight from the bean, using the
			// same rule: 1 opens a web page, 2 opens the question detail, and any other value does
			// nothing.
			if(baikeList.get(i).getType_id() == 1){
				startActivity(WebViewActivity.createIntent(getActivity(),baikeList.get(i).getPage_url(),"示例百科", 1, baikeList.get(i).getId()));
			}else if(baikeList.get(i).getType_id() == 2){
				startActivity(QuestionDetailActivity.createIntent(getActivity(), baikeList.get(i).getId()));
			}
		}else if (loadType.equals("guahao")){
			// The other single-type modes open page_url with the doctor global id or hospital id
			// of the tapped item.
			startActivity(WebViewActivity.createIntent(getActivity(), guahaoList.get(i).getPage_url(),"挂号", 21, guahaoList.get(i).getDoctor_global_id()));
		}else if (loadType.equals("tezhen")){
			startActivity(WebViewActivity.createIntent(getActivity(), tezhenList.get(i).getPage_url(),"", 19, tezhenList.get(i).getDoctor_global_id()));
		}else if (loadType.equals("hospital")){
			startActivity(WebViewActivity.createIntent(getActivity(), hospitalList.get(i).getPage_url(),"医院", 21, hospitalList.get(i).getHospital_id()));
		}
	
	}
}
