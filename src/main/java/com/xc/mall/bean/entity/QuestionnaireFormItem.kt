/*
 * Holds one questionnaire form entry's key, description and answer as mutable strings, each
 * defaulting to empty.
 */
package com.xc.mall.bean.entity

class QuestionnaireFormItem {
    /**表单项key*/
    var key: String = ""

    /**表单项名称描述*/
    var desc: String = ""

    /**答案*/
    var answerValue: String = ""

    override fun toString(): String {
        return "QuestionnaireFormItem(key='$key', desc='$desc', answerValue='$answerValue')"
    }


}
