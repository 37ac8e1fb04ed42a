/*
 * Response model for the medication list: the Medication entries plus identity, description and
 * token strings, on top of BaseResponse.
 */
package com.brabevel.mall.bean

import com.jk360.android.core.entity.BaseResponse
import java.io.Serializable

class MedicationData: BaseResponse() {
    var identity: String? = null
    var list: List<Medication>? = null
    var resultDescription: String? = null
    var token: String? = null


    /**
     * Serializable, so an entry can be passed as an Intent extra. When the add form builds one,
     * mobile holds the masked number and completeMobile the raw input.
     */
    class Medication(var name: String = "",
                     var identityCard: String = "",
                     var mobile: String = "",
                     var completeMobile: String = ""): Serializable {
        var age: Int = 0
        var diseaseDesc: String? = null
        var id = 0
        var isDefault: Boolean = false
        var sex: Any? = null
        var sexName: String? = null
    }
}
