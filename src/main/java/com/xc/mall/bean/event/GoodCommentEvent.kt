/*
 * Carries a single GoodComment as the payload of an event object.
 */
package com.xc.mall.bean.event

import com.xc.mall.bean.entity.GoodComment

class GoodCommentEvent(val goodComment: GoodComment)
