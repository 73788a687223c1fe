/*
 * Pairs an optional GoodCommentPage with an optional GoodComment; both start null.
 */
package com.xc.mall.bean.entity

class GoodCommentQuote(
        var pageInfo: GoodCommentPage? = null,
        var comment: GoodComment? = null)
