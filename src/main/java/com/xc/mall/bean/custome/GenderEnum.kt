/*
 * Maps an Int code or a description string to a GenderEnum entry; any unmatched value, null
 * included, becomes UNKNOWN.
 */
package com.xc.mall.bean.custome

enum class GenderEnum (val genderDesc:String="") {
    Male("男"), FeMale("女"),UNKNOWN("未设置");
public companion object{
    /**
     * 0 gives Male and 1 gives FeMale; null or any other number gives UNKNOWN.
     */
    fun getInstance(value:Int?):GenderEnum{
        return when(value){
            0-> GenderEnum.Male
            1-> GenderEnum.FeMale
            else->GenderEnum.UNKNOWN
        }
    }
    /**
     * Only the Male and FeMale description texts match, so passing UNKNOWN's own genderDesc
     * reaches UNKNOWN through else.
     */
    fun getInstance(value:String?):GenderEnum{
        return when(value){
            "男"->GenderEnum.Male
            "女"->GenderEnum.FeMale
            else->GenderEnum.UNKNOWN
        }
    }
}
}
