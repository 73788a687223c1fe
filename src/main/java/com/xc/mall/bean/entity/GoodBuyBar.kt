package com.xc.mall.bean.entity

/**
 * The buy bar of a good: collectionStatus 1 when the user collected it.
 */
class GoodBuyBar(var collectionStatus: Int = 0)
