package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.bean.FamilyBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.ui.base.ExtendWebView;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.map.LocationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The health records of the "me" tab: family members, the medicine box (a drug collected on its
 * page), collections (a disease collected on its page), registrations, subscribed tags (found by
 * search), and its praise entry (the app's page in the market); the medicine screen an empty box leads to, and
 * the hospitals, departments, doctors and a doctor's registration page an empty registration list leads to; and
 * a disease page's doctor, the doctor's hospital and the diseases of one of its departments; a doctor's page
 * opened offline.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsJobsTest {

    /**
     * The seeded user's id, matching what StartRun.signIn sets; records seeded for this user carry
     * it as user_id, and stored records are checked against it.
     */
    private static final String USER = "10001";

    @Before
    public void setUp() {
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void addsFamilyMemberWhoseSexAndAgeComeFromTheIdentityCard() {
        Activity family = openFromMeTab(R.id.family_btn, FamilyActivity.class);
        ((EditText) family.findViewById(R.id.name_text)).setText("张小明");
        ((EditText) family.findViewById(R.id.id_text)).setText("110101201001011234");
        ((EditText) family.findViewById(R.id.phone_text)).setText("13800000002");
        // clickText waits for the text to show and clicks the nearest clickable view around it.
        StartRun.clickText(family, "确定");

        assertTrue(StartRun.waitForText(family, "张小明", false));
        // The first entry of the families list is taken as the one just added, so this relies on
        // the seed holding no family member.
        JSONObject added = BackendServer.state().list("families").getJSONObject(0);
        assertEquals(USER, added.getString("user_id"));
        // Neither sex nor age is typed on the form, so these values can only have come from the
        // identity card field; age is checked only as a lower bound of 16.
        assertEquals(1, added.getIntValue("sex"));
        assertTrue(added.getIntValue("age") >= 16);
    }

    @Test
    public void familyMemberAddedTwiceIsRefusedAndTheListStillOpensIt() {
        // A member with the same identity card number as the form will get, owned by USER, so the
        // add below is a duplicate.
        JSONObject mine = new JSONObject();
        mine.put("id", "1");
        mine.put("user_id", USER);
        mine.put("medical_name", "张小明");
        mine.put("identity_card", "110101201001011234");
        mine.put("sex", 1);
        mine.put("age", 16);
        mine.put("mobile", "13800000002");
        BackendServer.state().list("families").add(mine);

        Activity family = openFromMeTab(R.id.family_btn, FamilyActivity.class);
        // Waiting for the seeded member to show means the list has loaded before the form is
        // filled.
        assertTrue(StartRun.waitForText(family, "张小明", false));
        ((EditText) family.findViewById(R.id.name_text)).setText("张小明");
        ((EditText) family.findViewById(R.id.id_text)).setText("110101201001011234");
        ((EditText) family.findViewById(R.id.phone_text)).setText("13800000002");
        StartRun.clickText(family, "确定");
        assertTrue(StartRun.waitFor(() -> ShadowToast.getLatestToast() != null && "该就诊人已添加".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMsg)).getText().toString())));

        // the member the list still shows opens
        StartRun.clickItem(family, "张小明");
        // The detail screen gets the member as the Parcelable extra "familyBean"; its name shows
        // that the row tap passed on the listed member.
        FamilyBean opened = StartRun.openNext(family, FamilyDetailActivity.class).getIntent().getParcelableExtra("familyBean");
        assertEquals("张小明", opened.medical_name);
    }

    @Test
    public void drugCollectedOnItsPageShowsInTheMedicineBox() {
        // The drug page is opened straight from its intent rather than through the app's
        // navigation.
        Activity drugPage = StartRun.open(
                DrugMainPageActivity.createIntent(StartRun.app(), 301, 0, "感冒灵颗粒"));
        await(() -> StartRun.findText(drugPage, "收藏") != null && !BackendServer.received("/AppApi/api1_5/Drug/getDrugDetail").isEmpty());
        StartRun.clickText(drugPage, "收藏");
        // The label changes to "已收藏" only after the collect request is answered.
        assertTrue(StartRun.waitForText(drugPage, "已收藏", false));

        // The box is opened after collecting, so its list request sees the stored collection.
        Activity box = openFromMeTab(R.id.drug_btn, MedicineBoxActivity.class);
        assertTrue(StartRun.waitForText(box, "感冒灵颗粒", true));
    }

    @Test
    public void diseaseCollectedOnItsPageShowsInTheSickTabOfCollections() {
        Activity diseasePage = StartRun.open(
                DiseaseMainPageActivity.getStartIntent(StartRun.app(), "401", "感冒"));
        assertTrue(StartRun.waitForText(diseasePage, "收藏", false));
        StartRun.clickText(diseasePage, "收藏");
        assertTrue(StartRun.waitForText(diseasePage, "已收藏", false));

        Activity collections = openFromMeTab(R.id.collection_btn, CollectionActivity.class);
        // the fourth tab (after the mall's goods and shops, and contents) holds diseases and symptoms
        ViewGroup tabs = (ViewGroup) ((ViewGroup) collections.findViewById(R.id.collection_tabs)).getChildAt(0);
        // The tab strip is the first child of collection_tabs; index 3 is its fourth tab.
        tabs.getChildAt(3).performClick();
        assertTrue(StartRun.waitForText(collections, "感冒", true));
        // get(0) reads the first collectList request, so this holds only if opening the
        // collections screen sent none before the tab tap.
        assertEquals("2", BackendServer.received("/AppApi/api1_5/UCenter/collectList").get(0).param("type"));
    }

    @Test
    public void listsTheUsersRegistrations() {
        JSONObject mine = new JSONObject();
        mine.put("id", "71");
        mine.put("user_id", USER);
        mine.put("real_name", "王建国");
        mine.put("hospital_name", "市第一人民医院");
        mine.put("yuyue_time", "2026-12-20 09:00");
        mine.put("guahao_status", 1);
        // The clone keeps every other field, so the two registrations differ only in id, owner and
        // name.
        JSONObject others = mine.clone();
        others.put("id", "72");
        others.put("user_id", "u20002");
        others.put("real_name", "李晓梅");
        BackendServer.state().list("guahaos").add(mine);
        BackendServer.state().list("guahaos").add(others);

        Activity registrations = openFromMeTab(R.id.guahao_btn, RegistrationActivity.class);
        assertTrue(StartRun.waitForText(registrations, "王建国", false));
        // The user's own entry has been waited for first, so the list has loaded when the other
        // user's entry is checked as absent.
        assertNull(StartRun.findText(registrations, "李晓梅"));
    }

    @Test
    public void subscribesToATagFoundBySearch() {
        Activity tags = openFromMeTab(R.id.order_btn, OrderActivity.class);
        // The full tag list is loaded before searching, so the unrelated tag disappearing below
        // marks the search result as shown.
        assertTrue(StartRun.waitForText(tags, "发烧", false));
        ((EditText) tags.findViewById(R.id.search_text)).setText("咳");
        tags.findViewById(R.id.search_btn).performClick();
        assertTrue(StartRun.waitFor(() -> StartRun.findText(tags, "发烧") == null));
        StartRun.clickText(tags, "咳嗽");
        // The subscription request is awaited only after leaving the screen.
        tags.onBackPressed();

        await(() -> !BackendServer.received("/AppApi/api1_5/UCenter/subscribeTag").isEmpty());
        assertEquals("11", BackendServer.received("/AppApi/api1_5/UCenter/subscribeTag").get(0).param("tag_id"));
        assertEquals("咳嗽", BackendServer.state().list("userTags").getJSONObject(0).getString("tag_name"));
    }

    @Test
    public void praiseOpensTheAppsPageInTheMarket() {
        // meTab waits until the grade entry exists before it is clicked.
        Activity main = meTab(R.id.grade_item);
        main.findViewById(R.id.grade_item).performClick();

        // The intent is only read, not passed to StartRun.open, which resolves a screen from the
        // intent's component class; here only its action and data are checked.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + StartRun.app().getPackageName(), market.getDataString());
    }

    @Test
    public void medicineScreenOfAnEmptyBoxListsDepartmentsTheirDiseasesAndTheDrugRanking() {
        // The department tap opens its diseases; the absence check shows another department's
        // disease is not mixed in.
        Activity medicines = medicinesOfAnEmptyBox();
        StartRun.clickItem(medicines, "呼吸内科");
        Activity diseases = StartRun.openNext(medicines, CategorySickActivity.class);
        assertTrue(StartRun.waitForText(diseases, "感冒", false));
        assertNull(StartRun.findText(diseases, "高血压"));

        // The medicines screen is still created under Robolectric, so it can be tapped again and
        // its next start read after the diseases screen opened.
        StartRun.clickText(medicines, "药品排行");
        Activity ranking = StartRun.openNext(medicines, MedicineGradeActivity.class);
        assertTrue(StartRun.waitForText(ranking, "感冒灵颗粒", false));
    }

    @Test
    public void medicineScreenShowsFewerThanEightHotDiseasesAndBrandsAndOpensTheLastBrand() {
        JSONArray brands = BackendServer.state().list("brands");
        brands.subList(3, brands.size()).clear();
        // One seeded disease is marked not chronic before the screen asks for its hot diseases.
        for (Object disease : BackendServer.state().list("diseases")) {
            if ("痛风".equals(((JSONObject) disease).getString("name"))) {
                ((JSONObject) disease).put("chronic", 0);
            }
        }
        Activity medicines = medicinesOfAnEmptyBox();
        // Waiting for a disease that stays shows the screen's lists have loaded.
        assertTrue(StartRun.waitForText(medicines, "慢性肾炎", false));
        GridView brandGrid = medicines.findViewById(R.id.hot_brand);
        // The grid makes one child view per brand shown, so three children means the trimmed list
        // arrived whole.
        assertTrue(StartRun.waitFor(() -> brandGrid.getChildCount() == 3));
        // Position 2 is the last of the three brands; it is also passed as the item id.
        brandGrid.performItemClick(brandGrid.getChildAt(2), 2, 2);
        Activity brand = StartRun.openNext(medicines, BrandMedicineActivity.class);
        assertTrue(StartRun.waitForText(brand, "奥美拉唑肠溶胶囊", true));
    }

    @Test
    public void registrationGoesFromTheHospitalListToADepartmentsDoctors() {
        Activity registrations = openFromMeTab(R.id.guahao_btn, RegistrationActivity.class);
        // The registration list starts empty, which is what makes this entry show.
        StartRun.clickText(registrations, "去挂号看看");
        Activity hospitals = StartRun.openNext(registrations, GuaHaoHospitalActivity.class);
        StartRun.clickItem(hospitals, "市第一人民医院");
        Activity departments = StartRun.openNext(hospitals, HospitalDepartmentActivity.class);
        StartRun.clickItem(departments, "儿科");
        Activity doctors = StartRun.openNext(departments, GuaHaoDoctorActivity.class);
        assertTrue(StartRun.waitForText(doctors, "李晓梅", false));
        assertNull(StartRun.findText(doctors, "王建国"));
        StartRun.clickItem(doctors, "李晓梅");
        Activity registration = StartRun.openNext(doctors, WebViewActivity.class);
        // The registration page is a web view; the address it last loaded names the tapped
        // doctor's page.
        assertEquals("http://m.clinic.example/guahao/doctor/502.html",
                shadowOf(((ExtendWebView) registration).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void diseasePageLeadsToItsDoctorThenTheHospitalAndTheDiseasesOfADepartment() {
        Activity drugs = drugsOfACold();
        StartRun.clickText(drugs, "查看详情");
        Activity disease = StartRun.openNext(drugs, DiseaseMainPageActivity.class);
        StartRun.clickText(disease, "相关医生");
        Activity doctors = StartRun.openNext(disease, DiseaseDoctorActivity.class);
        StartRun.clickItem(doctors, "王建国");
        Activity doctor = StartRun.openNext(doctors, DoctorDetailActivity.class);
        // findText matches exactly, so the two spaces between hospital and department must stay as
        // shown.
        StartRun.clickText(doctor, "市第一人民医院  内科");
        Activity hospital = StartRun.openNext(doctor, HospitalActivity.class);
        // Waiting for the hospital's phone line shows its detail has loaded before its department
        // is tapped.
        assertTrue(StartRun.waitForText(hospital, "电话：020-12345678", false));
        StartRun.clickItem(hospital, "内科");
        Activity department = StartRun.openNext(hospital, KeshiActivity.class);
        StartRun.clickText(department, "更多");
        Activity departmentDiseases = StartRun.openNext(department, KeshiDrugActivity.class);
        assertTrue(StartRun.waitForText(departmentDiseases, "哮喘", false));
        // A disease of another department must not be listed.
        assertNull(StartRun.findText(departmentDiseases, "胃炎"));
    }

    @Test
    public void doctorPageOpenedOfflineOffersARetryThatLoadsItOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) StartRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back once the page has opened without one.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity doctor = StartRun.open(new Intent(StartRun.app(), DoctorDetailActivity.class)
                .putExtra(DoctorDetailActivity.EXTRA_DOCTOR_GLOBAL_ID, 501));
        // The network must be back before the retry tap, or the retry would find none again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry button's text comes from the app's string resource, so the test follows its
        // wording.
        StartRun.clickText(doctor, doctor.getString(R.string.gz_load_again));
        assertTrue(StartRun.waitForText(doctor, "王建国", true));
    }

    @Test
    public void drugsOfADiseaseAreAskedForAgainWithThePrescriptionFilterChosen() {
        Activity drugs = drugsOfACold();
        drugs.findViewById(R.id.cb_menu_find_drug_select).performClick();
        // The filter menu's content is not in the activity's window, so it is searched from the
        // popup's own content view.
        PopupWindow menu = shadowOf(StartRun.app()).getLatestPopupWindow();
        TextView prescription = StartRun.waitForValue(() -> StartRun.findText(menu.getContentView(), "处方药", false));
        AdapterView<?> choices = (AdapterView<?>) prescription.getParent();
        int position = choices.getPositionForView(prescription);
        // The menu row is tapped through its AdapterView, with its position as the item id.
        choices.performItemClick(prescription, position, position);
        // Any request of the list with is_otc "0" passes, as the screen also asked once when it
        // opened.
        assertTrue(StartRun.waitFor(() -> BackendServer.received("/AppApi/api1_5/Disease/getRecommendDrugsList").stream()
                .anyMatch(request -> "0".equals(request.param("is_otc")))));
    }

    @Test
    public void famousDoctorsOfACityWithoutTheServiceKeepOneTipThroughTwoSelections() {
        // The selected city is stored before the screen opens, since the screen reads it when
        // created.
        ConfigStore.getInstance(StartRun.app()).put(LocationUtils.SELECTED_CITY_KEY,
                new CityListEntity(340, 19, "深圳市", "22.54", "114.05", 1));
        FamousDoctorActivity doctors = (FamousDoctorActivity) StartRun.open(new Intent(StartRun.app(), FamousDoctorActivity.class));
        ListView list = doctors.getPullToRefreshListView().getRefreshableView();
        // The header count at open includes the tip; two confirmed selections must leave it
        // unchanged.
        int headersWithTheTip = list.getHeaderViewsCount();
        for (int i = 0; i < 2; i++) {
            doctors.findViewById(R.id.cb_menu_combined_selection).performClick();
            shadowOf(StartRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
            // Idling lets each selection's reload be handled before the next one starts.
            StartRun.idle();
        }
        assertEquals(headersWithTheTip, list.getHeaderViewsCount());
    }

    // ----------------------------------------------------------------- helpers

    /** The medicines screen → 呼吸内科 → 感冒: the drugs of a cold. */
    private static Activity drugsOfACold() {
        Activity medicines = medicinesOfAnEmptyBox();
        StartRun.clickItem(medicines, "呼吸内科");
        Activity diseases = StartRun.openNext(medicines, CategorySickActivity.class);
        StartRun.clickItem(diseases, "感冒");
        Activity drugs = StartRun.openNext(diseases, FindDrugActivity.class);
        // The cold's alias line shows the drug screen has loaded its disease before it is
        // returned.
        assertTrue(StartRun.waitForText(drugs, "别名: 上呼吸道感染", false));
        return drugs;
    }

    /** Me tab → 药箱, empty → 去用药看看: the medicines screen. */
    private static Activity medicinesOfAnEmptyBox() {
        Activity box = openFromMeTab(R.id.drug_btn, MedicineBoxActivity.class);
        StartRun.clickText(box, "去用药看看");
        // The empty box shows the "去用药看看" link, which opens the medicines screen.
        return StartRun.openNext(box, SearchMedicineActivity.class);
    }

    /** Opens the "me" tab of the main screen, clicks its entry and opens the screen it starts. */
    static Activity openFromMeTab(int button, Class<? extends Activity> type) {
        Activity main = meTab(button);
        // The entry is clicked on the main screen, so the screen it starts is read from the main
        // screen's starts.
        main.findViewById(button).performClick();
        return StartRun.openNext(main, type);
    }

    /** The main screen on its "me" tab, once the tab shows the entry. */
    private static Activity meTab(int entry) {
        // the city picked at an earlier start, so the main screen opens no city picker
        ConfigStore.getInstance(StartRun.app()).put(LocationUtils.SELECTED_CITY_KEY, CityListEntity.beijing);
        // The main screen is asked for tab 4 by its "index" extra, and selectTab(4) then switches
        // to it as the program does.
        Activity main = StartRun.open(new Intent(StartRun.app(), MainActivity.class).putExtra("index", 4));
        // the program's own switch to the "me" tab
        MainActivity.selectTab(4);
        // The entry is looked up until it exists, as the tab's views may only be added after
        // idling.
        assertTrue(StartRun.waitFor(() -> main.findViewById(entry) != null));
        return main;
    }

    private static void await(BooleanSupplier condition) {
        assertTrue("the stand-in received " + BackendServer.received(), StartRun.waitFor(condition));
    }
}
