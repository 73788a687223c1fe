package com.xc.mall.ui.live.presenter

import android.content.Context
import app.ui.common.FileUtil
import java.io.File

/** A new file in the live room's picture folder: a camera shot by its name, or a voice clip. */
fun FileUtil.Companion.createFile(context: Context, name: String = "${System.currentTimeMillis()}.aac"): File =
    getPictureFile(context, "live", name, false)
