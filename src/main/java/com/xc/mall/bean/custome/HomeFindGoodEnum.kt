/*
 * Turns a numeric find-good type code into a HomeFindGoodEnum entry whose indicator holds a label
 * string. Codes 1 to 8 follow declaration order after FIND_GOOD_UNKNOWN, so code n lands on the
 * entry with ordinal n.
 */
package com.xc.mall.bean.custome

enum class HomeFindGoodEnum (val indicator: String= "") {
    /**
     * Has an empty indicator and is returned for null, 0, or any code outside 1..8.
     */
    FIND_GOOD_UNKNOWN(indicator = ""),
    FIND_GOOD_TYPE_ATY(indicator = "线下课"),
    FIND_GOOD_TYPE_LIVE(indicator = "直播"),
    FIND_GOOD_TYPE_REAL(indicator = "商品"),
    FIND_GOOD_TYPE_EBOOK(indicator = "电子书"),
    FIND_GOOD_TYPE_AUDIO_BOOK(indicator = "听书"),
    FIND_GOOD_TYPE_GRAPHIC(indicator = "图文"),
    FIND_GOOD_TYPE_VIDEO(indicator = "视频"),
    FIND_GOOD_TYPE_AUDIO(indicator = "音频");
public companion object{
    /**
     * For example, getInstance(5) gives FIND_GOOD_TYPE_AUDIO_BOOK, while getInstance(9) and
     * getInstance(null) both give FIND_GOOD_UNKNOWN.
     */
    fun getInstance(value: Int?):HomeFindGoodEnum{
        return when(value){
            1-> HomeFindGoodEnum.FIND_GOOD_TYPE_ATY
            2-> HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE
            3-> HomeFindGoodEnum.FIND_GOOD_TYPE_REAL
            4-> HomeFindGoodEnum.FIND_GOOD_TYPE_EBOOK
            5-> HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO_BOOK
            6-> HomeFindGoodEnum.FIND_GOOD_TYPE_GRAPHIC
            7-> HomeFindGoodEnum.FIND_GOOD_TYPE_VIDEO
            8-> HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO
            else->HomeFindGoodEnum.FIND_GOOD_UNKNOWN
        }
    }
}
}
