/*
 * List entry for course comments that reports one of two view types, depending on which
 * constructor built it.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.entity.GoodComment

class CommentItem: MultiItemEntity {
    var id: Long? = null
        private set
    var comment:GoodComment? = null
        private set

    /**
     * An id-only item keeps comment null, so getItemType reports it as an empty placeholder.
     */
    constructor(id:Long){
        this.id = id
    }

    constructor(comment:GoodComment){
        this.comment = comment
    }

    override fun getItemType(): Int {
        // A null comment gives emptyType (1) and any comment gives commentType (0). The private
        // setters keep this fixed after construction.
        return if (null == comment) CommentItemType.emptyType else CommentItemType.commentType
    }
}
