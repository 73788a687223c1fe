/*
 * Marker interface that adds nothing to LoadingView.
 */
package com.xc.mall.ui.base.view

interface BaseLoadingView : LoadingView
