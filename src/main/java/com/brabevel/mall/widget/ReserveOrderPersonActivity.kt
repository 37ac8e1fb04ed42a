/*
 * Screen for picking a medication person or entering a new one; it ends by posting the chosen
 * Medication on EventBus as LOAD_ADD_MEDICATION and finishing. Each onResume reloads the list. On
 * success the code refills medications, sets addMode when the list is empty, preselects the entry
 * matching the "id" extra, and inflates either the add-form stub or the list stub. The commit
 * button drives submitMedication, which sends the selected entry in list mode. In add mode it
 * first creates the person on the server through submitNewMedication, whose reply calls
 * submitMedication again with the new id.
 */
package com.brabevel.mall.widget

import android.os.Bundle
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import com.jk360.android.core.base.BaseRecyclerView
import com.jk360.android.core.event.CoreEvent
import com.jk360.android.core.http.callback.DataCallback
import com.jk360.android.core.router.Router
import com.jk360.android.core.util.UiUtils
import com.jk360.android.core.view.VH
import com.brabevel.cobra.InquiringrAddActivity
import com.brabevel.common.logic.InquiryApi2
import com.brabevel.doctor.R
import com.brabevel.doctor.ui.base.BaseActivity
import com.brabevel.mall.base.ApiHelper
import com.brabevel.mall.bean.MedicationData
import com.brabevel.mall.util.JsonUtils
import org.greenrobot.eventbus.EventBus

/**
 * 选择或新建用药人
 */
class ReserveOrderPersonActivity : BaseActivity() {

    /**
     * Index into medications. It stays 0 unless the "id" extra matches an entry or the user taps
     * another row, and a reload does not reset it.
     */
    private var selectedIndex: Int = 0 //选择的索引
    /**
     * Recomputed on every load; it decides which stub is inflated and where submitMedication reads
     * its input from.
     */
    private var addMode: Boolean = false   //true:为添加新的用药人模式(没有用药人数据)
    private val medications: MutableList<MedicationData.Medication> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reserve_order_person_layout)
        headBar.setTitle("选择用药人")
        // Opens the add screen with the shared boolean flag set; a person added there appears when
        // onResume reloads on return.
        headBar.setRightText("新建用药人") {
            Router.newIntent(this)
                    .to(InquiringrAddActivity::class.java)
                    .putBoolean("common_boolean_key", true)
                    .launch()
        }
        // Prefills the description from the "title" extra; an absent extra leaves the field empty.
        findViewById<EditText>(R.id.diseaseDesc).setText(intent?.extras?.getString("title"))
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate picks up persons added or edited on
        // InquiringrAddActivity when the user comes back.
        loadMedications()
    }

    private fun selectMedicationFromIntent() {
        val intent = this.intent
        // Bundle.getInt gives 0 for a missing key, so an absent id fails the > 0 check and keeps
        // the current selection.
        val id = intent?.extras?.getInt("id")
        if (id != null && id > 0) {
            // The loop has no break, so if ids repeat, the last matching index wins.
            medications.forEachIndexed { index, medication ->
                val mid = medication.id
                if (id == mid) {
                    selectedIndex = index
                }
            }
        }

    }

    private fun inflatePersonViews() {
        if (addMode) {
            // A ViewStub leaves the hierarchy once inflated, so on later reloads findViewById
            // returns null and each stub is inflated at most once.
            if (findViewById<ViewStub>(R.id.viewStubAddHuPerson) != null) {
                findViewById<ViewStub>(R.id.viewStubAddHuPerson).inflate()
            }
        } else {
            if (findViewById<ViewStub>(R.id.viewStubPersonList) != null) {
                findViewById<ViewStub>(R.id.viewStubPersonList).inflate()
                // The adapter reads medications directly, so later loads that refill the list are
                // visible through getItemCount.
                setupRecycler()
            }
        }
        // Called after every load; the hasOnClickListeners check stops reloads from stacking
        // handlers.
        bindCommitButton()
    }

    private fun findFirstEmptyField(vararg texts: EditText): EditText? {
        // Checks fields in argument order and returns the first one whose text is null or empty,
        // or null if all are filled.
        return texts.firstOrNull { TextUtils.isEmpty(it.text?.toString()) }
    }

    private fun bindCommitButton() {
        if (!findViewById<Button>(R.id.commit).hasOnClickListeners()) {
            findViewById<Button>(R.id.commit).setOnClickListener {
                // -1 marks a user tap. In add mode it means "create on the server first"; in list
                // mode it leaves the entry's id untouched.
                submitMedication(-1)
            }
        }
    }

    /**
     * id is -1 for a button tap, or the server-assigned id when called back from
     * submitNewMedication.
     */
    private fun submitMedication(id: Int) {
        val diseaseDesc = findViewById<EditText>(R.id.diseaseDesc)
        val desc = diseaseDesc.text.toString()
        lateinit var medication: MedicationData.Medication
        if (addMode) {
            // The order phone, ID card, name decides which field's hint is toasted when several
            // are empty.
            val emptyView = findFirstEmptyField(
                    findViewById(R.id.addPersonPhone),
                    findViewById(R.id.addPersonIdentityCard),
                    findViewById(R.id.addPersonName)
            )
            emptyView?.let {
                UiUtils.showLongToast(this, it.hint.toString())
                return
            }
            // The server callback re-enters this method with the new id, so the form is validated
            // a second time on that pass.
            if (id == -1) {
                //快速新建用药人
                submitNewMedication()
                return
            } else {
                val name = findViewById<EditText>(R.id.addPersonName).text.toString()
                val idNumber = findViewById<EditText>(R.id.addPersonIdentityCard).text.toString()
                // mobile gets the masked form, which is empty unless the input has exactly 11
                // characters; completeMobile keeps the raw input.
                val phone = findViewById<EditText>(R.id.addPersonPhone).text.toString().maskPhone()
                val completePhone = findViewById<EditText>(R.id.addPersonPhone).text.toString()
                medication = MedicationData.Medication(name, idNumber, phone, completePhone)
            }
        } else {
            // An empty list or an out-of-range selectedIndex returns silently, without a toast.
            if (medications.size > selectedIndex) {
                medication = medications[selectedIndex]
            } else {
                return
            }
        }
        // In list mode this changes the entry held in medications itself, not a copy.
        medication.let {
            it.diseaseDesc = desc
            // An id of 0 or less keeps the medication's current id, so the tap path (-1) never
            // overwrites it.
            if(id > 0){
                it.id = id
            }
        }
        // The Medication travels as Message.obj on the LOAD_ADD_MEDICATION event. setMessage is
        // called on that CoreEvent value each time before posting.
        val message = Message.obtain()
        message.obj = medication
        val event = CoreEvent.LOAD_ADD_MEDICATION
        event.setMessage(message)
        EventBus.getDefault().post(event)
        finish()
        // Runs after finish(); the window is still attached at this point, so its token is
        // available.
        hideKeyboard(window.decorView.windowToken)
    }

    private fun setupRecycler() {
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = object : RecyclerView.Adapter<VH>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(this@ReserveOrderPersonActivity, LayoutInflater.from(this@ReserveOrderPersonActivity).inflate(R.layout.medication_item, parent, false))

            override fun getItemCount() = medications.size

            override fun onBindViewHolder(holder: VH, position: Int) {
                val medication = medications[position]
                holder.setInvisible(R.id.isDefault, medication.isDefault)
                holder.setText(R.id.medicationName, medication.name)
                holder.setText(R.id.medicationInfo, "性别:" + medication.sexName + "    年龄:" + medication.age)
                holder.setText(R.id.medicationPhone, medication.mobile)
                // Rows are recycled, so unselected rows have their colours and background set
                // explicitly rather than relying on the layout defaults.
                if (position != selectedIndex) {
                    holder.setTextColorRes(R.id.medicationName, R.color.ios_bgk)
                    holder.setTextColorRes(R.id.medicationInfo, R.color.common_content_words_color)
                    holder.setTextColorRes(R.id.medicationPhone, R.color.common_content_words_color)
                    holder.setBackgroundRes(R.id.parentContainer, R.drawable.medication_bg_unselected)
                } else {
                    applySelectedStyle(holder)
                }
                //编辑用药人
                holder.setOnClickListener(R.id.editMedication) { v: View? ->
                    Router.newIntent(this@ReserveOrderPersonActivity)
                            .to(InquiringrAddActivity::class.java)
                            .putSerializable("common_extra_key", medication)
                            .putInt("inquiringId", medication.id)
                            .launch()
                }
            }
        }

        //点击切换选中的用药人
        findViewById<BaseRecyclerView>(R.id.recyclerView).setOnItemClickListener { parent, view, position, id ->
            if (selectedIndex != position) {
                selectedIndex = position
                findViewById<BaseRecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun loadMedications() {
        val api = InquiryApi2()
        api.getMedicationList(object : DataCallback<MedicationData>() {
            override fun onSuccess(data: MedicationData?) {
                medications.clear()
                val list = data?.list
                // Null data, a null list and an empty list all switch the screen to add mode.
                addMode = list.isNullOrEmpty()
                list?.let {
                    medications.addAll(it)
                    // Matching needs medications already filled, so it runs only after addAll.
                    selectMedicationFromIntent()
                }
                // Runs even when the list is null, so a failed or empty load still shows the add
                // form and wires the button.
                inflatePersonViews()
            }
        })

    }

    /**
     * Red text and the selected background, applied only to the row at selectedIndex.
     */
    fun applySelectedStyle(vh: VH) {
        vh.setTextColorRes(R.id.medicationName, R.color.text_color_red)
        vh.setTextColorRes(R.id.medicationInfo, R.color.text_color_red)
        vh.setTextColorRes(R.id.medicationPhone, R.color.text_color_red)
        vh.setBackgroundRes(R.id.parentContainer, R.drawable.medication_bg_selected)
    }

    private fun submitNewMedication() {
        // The phone number is sent under both patientMobile and mobile, and the new person is
        // flagged as default with "1".
        val map = ApiHelper.getParams("medication.add")
        map["name"] = findViewById<EditText>(R.id.addPersonName).text.toString()
        map["patientMobile"] = findViewById<EditText>(R.id.addPersonPhone).text.toString()
        map["mobile"] = findViewById<EditText>(R.id.addPersonPhone).text.toString()
        map["identityCard"] = findViewById<EditText>(R.id.addPersonIdentityCard).text.toString()
        map["isDefault"] = 1.toString()
        // The dialog is shown before the request and dismissed as the first step of the callback.
        showProgressDialog(null)
        postRequest(map, object : BaseActivity.ResultCallback {
            override fun onResult(result: String?) {
                dismissProgressDialog()
                // The new id is read from the path data → returnResult → data. If returnResult is
                // missing, the server message is shown, falling back to "提交用药人失败".
                val obj = JsonUtils.parseObject(result)
                val data = JsonUtils.getObject(obj, "data")
                val returnResult = JsonUtils.getObject(data, "returnResult")
                if (returnResult != null) {
                    val id = JsonUtils.getInt(returnResult, "data")
                    // addMode is still true here, so the form is checked again; with an id above
                    // 0, a Medication is built from the fields, given that id and posted.
                    submitMedication(id)
                } else {
                    showJsonMessage(obj, "提交用药人失败")
                }

            }
        })

    }
}
