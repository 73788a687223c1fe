/*
 * Lists country and region dialing codes with Chinese display names and maps a numeric code back
 * to its entry.
 */
package user.phonecode

enum class PhoneCodeEnum(val code:Int, val country: String) {
    CN_MAINLAND(86, "中国大陆"),
    CN_TAIWAN(886, "中国台湾"),
    CN_MACAO(853, "中国澳门"),
    CN_HK(852, "中国香港"),
    AUSTRALIA(61,"澳大利亚"),
    MALAYSIA(60, "马来西亚"),
    AMERICA(1, "美国"),
    THAILAND(66,"泰国"),
    KOREAN(82,"韩国"),
    SINGAPORE(65,"新加坡"),
    JAPAN(81, "日本"),
    FRANCE(33, "法国"),
    ITALY(39, "意大利"),;

    companion object{
        /**
         * Any code not listed, including 86 itself, falls back to CN_MAINLAND; for example, 44
         * returns CN_MAINLAND and 81 returns JAPAN.
         */
        fun fromCode(code: Int): PhoneCodeEnum {
            return when(code) {
                CN_TAIWAN.code -> CN_TAIWAN
                CN_MACAO.code -> CN_MACAO
                CN_HK.code -> CN_HK
                AUSTRALIA.code ->AUSTRALIA
                MALAYSIA.code ->MALAYSIA
                AMERICA.code ->AMERICA
                THAILAND.code ->THAILAND
                KOREAN.code ->KOREAN
                SINGAPORE.code ->SINGAPORE
                JAPAN.code ->JAPAN
                FRANCE.code ->FRANCE
                ITALY.code ->ITALY
                else ->CN_MAINLAND
            }
        }
    }
}
