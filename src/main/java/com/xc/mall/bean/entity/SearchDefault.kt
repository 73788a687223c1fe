/*
 * Holds one default search string, which is empty unless given.
 */
package com.xc.mall.bean.entity

class SearchDefault(val searchDefault: String = "")
