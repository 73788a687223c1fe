// The stand-in mall server's data: what it ships (mallserver/catalog.json, site.json on the class path)
// and what the app writes, kept in memory. Part of the stand-in for the mall's server (see MallServer).
package mallserver

import com.squareup.moshi.Moshi
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

typealias Obj = MutableMap<String, Any?>

/** A refused request: answered as {errno, errmsg}. */
class Fail(val errno: Int, message: String) : Exception(message)

internal fun obj(vararg pairs: Pair<String, Any?>): Obj = linkedMapOf(*pairs)
internal fun Map<String, Any?>.long(key: String) = (this[key] as? Number)?.toLong() ?: 0L
internal fun Map<String, Any?>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0
internal fun Map<String, Any?>.str(key: String) = this[key] as? String
internal fun Map<String, Any?>.bool(key: String) = this[key] == true
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.objs(key: String) = (this[key] as? List<Obj>) ?: emptyList()
internal fun Map<String, Any?>.longs(key: String) = (this[key] as? List<*>)?.map { (it as Number).toLong() } ?: emptyList()

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    /** Parses JSON into maps and lists; whole numbers become Long. */
    fun parse(text: String): Any? = whole(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(value)

    private fun whole(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associateTo(linkedMapOf<String, Any?>()) { it.key as String to whole(it.value) }
        is List<*> -> v.mapTo(mutableListOf()) { whole(it) }
        else -> v
    }
}

internal fun fmtTime(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))
internal fun parseTime(s: String?): Long = if (s.isNullOrBlank()) 0L else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s)!!.time
internal fun yuan(cents: Long) = String.format(Locale.US, "%.2f", cents / 100.0)
internal fun <T> page(list: List<T>, pageNum: Int, pageSize: Int): List<T> =
    if (pageSize <= 0) list else list.drop((maxOf(pageNum, 1) - 1) * pageSize).take(pageSize)

class MallStore(catalogJson: String, siteJson: String) {
    private val catalog = Json.parse(catalogJson) as Obj
    val site = Json.parse(siteJson) as Obj
    val loadedAt = System.currentTimeMillis()
    private val random = SecureRandom()
    private val ids = AtomicLong(10_000)
    fun nextId() = ids.incrementAndGet()

    @Suppress("UNCHECKED_CAST")
    val goods = catalog["goods"] as MutableList<Obj>
    val vendors = catalog.objs("vendors")
    val labels = catalog.objs("labels")
    val coupons = site.objs("coupons")

    // What the app writes; each record is a JSON-like map with the owner's "uid".
    val users = mutableListOf<Obj>()
    val codes = HashMap<String, Pair<String, Long>>()          // phone -> code, valid until
    val sessions = HashMap<String, Pair<Long, Long>>()         // token -> uid, expires at
    val refreshTokens = HashMap<String, Long>()                // refresh token -> uid
    val addresses = mutableListOf<Obj>()
    val orders = mutableListOf<Obj>()
    val comments = mutableListOf<Obj>()
    val rates = mutableListOf<Obj>()
    val collects = mutableListOf<Obj>()
    val feedbacks = mutableListOf<Obj>()
    val signIns = mutableListOf<Obj>()
    val forms = mutableListOf<Obj>()
    val invoices = mutableListOf<Obj>()
    val userCoupons = mutableListOf<Obj>()
    val notices = mutableListOf<Obj>()
    val balanceLog = mutableListOf<Obj>()
    val rewards = mutableListOf<Obj>()
    val cards = HashMap<Long, Obj>()
    val progress = HashMap<Pair<Long, Long>, Obj>()            // (uid, audio id) -> time, at
    val hwAnswers = HashMap<Pair<Long, Long>, String>()        // (uid, question id) -> answer
    val hwStatus = HashMap<Pair<Long, Long>, Int>()            // (uid, product id) -> status
    val hwFiles = mutableListOf<Obj>()
    val reads = mutableListOf<Obj>()
    val liveComments = mutableListOf<Obj>()
    val liveEntries = mutableListOf<Obj>()
    val liveStatus = HashMap<Long, Int>()
    val bans = HashMap<Pair<Long, Long>, Int>()               // (live id, uid) -> 1 muted, 2 put out
    val showcaseOn = HashMap<Long, Boolean>()
    val envelopesTaken = mutableListOf<Obj>()
    val questionnaireSent = mutableListOf<Obj>()
    val questionnaireAnswers = mutableListOf<Obj>()
    val uploads = HashMap<String, Pair<String, ByteArray>>()  // name -> content type, bytes

    init {
        for (u in site.objs("users")) {
            val user = newUser(u.str("phone"), null, u.long("referUid").takeIf { it > 0 }, u.long("id"))
            user.putAll(u.filterKeys { it != "vipDays" })
            if (u.long("vipDays") > 0) user["vipUntil"] = loadedAt + u.long("vipDays") * DAY
        }
        for (o in site.objs("orders")) {
            val g = good(o.long("goodsId"))
            val order = newOrder(o.long("uid"), g, 1, g.long("price"), 0, null, null, 4)
            if (o.bool("paid")) pay(order)
        }
    }

    // ---- users, codes and tokens

    fun user(uid: Long) = users.firstOrNull { it.long("id") == uid } ?: throw Fail(404, "用户不存在")
    fun userByPhone(phone: String?) = users.firstOrNull { phone != null && it.str("phone") == phone }

    fun newUser(phone: String?, wx: String?, referUid: Long?, id: Long = nextId()): Obj {
        val user = obj("id" to id, "nickname" to "用户${(phone ?: id.toString()).takeLast(4)}", "username" to "x$id",
            "phone" to phone, "wx" to wx, "areaCode" to "86", "referUid" to referUid, "integrals" to 0L, "balance" to 0L,
            "createdAt" to System.currentTimeMillis(), "referAt" to System.currentTimeMillis())
        users.add(user)
        notify(id, 1, "欢迎加入，新人券可在领券中心领取")
        return user
    }

    fun isVip(u: Map<String, Any?>) = u.long("vipUntil") > System.currentTimeMillis()

    fun sendCode(phone: String): String {
        if (!phone.matches(Regex("\\d{5,15}"))) throw Fail(400, "手机号格式不正确")
        val code = (100_000 + random.nextInt(900_000)).toString()
        codes[phone] = code to System.currentTimeMillis() + 5 * MINUTE
        return code
    }

    fun checkCode(phone: String, code: String) {
        val sent = codes[phone]
        if (sent == null || sent.first != code || sent.second < System.currentTimeMillis()) throw Fail(1001, "验证码错误或已过期")
        codes.remove(phone)
    }

    fun uidFor(token: String?): Long? {
        val s = sessions[token ?: return null] ?: return null
        return if (s.second > System.currentTimeMillis()) s.first else null
    }

    fun login(u: Obj): Obj {
        val token = "tk" + hex(16)
        val refresh = "rt" + hex(16)
        val expires = System.currentTimeMillis() + TOKEN_LIFE
        sessions[token] = u.long("id") to expires
        refreshTokens[refresh] = u.long("id")
        return obj("userAccessToken" to obj("token" to token, "expiresAt" to fmtTime(expires), "refreshToken" to refresh),
            "userInfo" to baseUser(u), "userRoles" to if (isVip(u)) listOf(obj("roleName" to "vip")) else emptyList<Any>())
    }

    fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun baseUser(u: Obj) = obj("uid" to u["id"], "name" to u["nickname"], "nickname" to u["nickname"], "username" to u["username"],
        "avatar" to (u["avatar"] ?: "{base}img/avatar-${u["id"]}.png"), "phone" to (u["phone"] ?: ""), "areaCode" to u["areaCode"],
        "expiresTime" to vipExpires(u), "isVIP" to isVip(u), "isAdmin" to u.bool("isAdmin"))

    fun vipExpires(u: Map<String, Any?>) = if (u.long("vipUntil") > 0) fmtTime(u.long("vipUntil")) else ""

    fun userVo(u: Obj): Obj {
        val referrer = users.firstOrNull { it.long("id") == u.long("referUid") }
        return baseUser(u).apply {
            remove("uid"); put("id", u["id"])
            put("gender", u["gender"]); put("city", u["city"]); put("province", u["province"])
            put("integrals", u.long("integrals")); put("balance", u.long("balance"))
            put("todayIntegrals", signIns.filter { it.long("uid") == u.long("id") && it["day"] == today() }.sumOf { it.long("points") })
            put("refName", referrer?.get("nickname")); put("refPhone", referrer?.get("phone"))
        }
    }

    fun today(): String = fmtTime(System.currentTimeMillis()).substring(0, 10)

    fun notify(uid: Long, type: Int, content: String) {
        notices.add(obj("uid" to uid, "noticeType" to type, "content" to content, "at" to System.currentTimeMillis(), "read" to false))
    }

    // ---- goods

    fun good(id: Long) = goods.firstOrNull { it.long("id") == id } ?: throw Fail(404, "商品不存在")
    fun goodByProduct(productId: Long) = goods.firstOrNull { g -> g.long("productId") == productId || g.objs("skus").any { it.long("productId") == productId } }
        ?: throw Fail(404, "商品不存在")
    fun paid(o: Map<String, Any?>) = o.int("orderStatus") in PAID
    fun bought(uid: Long?, goodsId: Long) = uid != null && orders.any { it.long("uid") == uid && it.long("goodsId") == goodsId && paid(it) }
    fun canStudy(uid: Long?, g: Obj) = g.long("price") == 0L || bought(uid, g.long("id"))
    fun sold(goodsId: Long) = orders.filter { it.long("goodsId") == goodsId && paid(it) }.sumOf { it.long("productQuantity") }
    fun unitPrice(uid: Long?, g: Obj) = if (uid != null && isVip(user(uid))) g.long("vipPrice") else g.long("price")

    fun goodVo(g: Obj): Obj {
        val id = g.long("id")
        val sales = g.long("sales") + sold(id)
        val price = g.long("price")
        return obj("id" to id, "productId" to g["productId"], "name" to g["name"], "brief" to g["brief"],
            "picUrl" to (g["picUrl"] ?: "{base}img/goods-$id.png"), "posterImg" to "{base}img/poster-$id.png",
            "productType" to g["productType"], "courseType" to g["courseType"], "vendorId" to g["vendorId"],
            "courseLiveStartTime" to g["live"]?.let { fmtTime(liveStart(g)) },
            "audioCount" to g.objs("audios").size, "listenCount" to g["listen"], "listenCountDesc" to "${g["listen"]}人学过",
            "salesNumber" to sales, "salesNumberDesc" to "已售$sales", "priceTag" to when { price == 0L -> 1; g.long("vipPrice") == 0L -> 2; else -> 0 },
            "retailPrice" to price, "vipPrice" to g["vipPrice"], "retailPriceDesc" to yuan(price),
            "showPriceDesc" to if (price == 0L) "免费" else "¥${yuan(price)}", "isHot" to g.bool("isHot"), "isNew" to g.bool("isNew"))
    }

    fun newGood(g: Obj, uid: Long?): Obj = goodVo(g).apply {
        val open = canStudy(uid, g)
        put("detail", g["detail"]); put("isListen", if (open) 1 else 0); put("errorType", 0); put("initSaleNum", g["sales"])
        put("courseAudioVoList", audios(g, uid))
        // A SKU is another product of the good; priceType 5 shows VIPs its VIP price.
        g["skus"]?.let { put("activityProductList", g.objs("skus").map { k -> obj("id" to k["productId"], "name" to k["name"], "priceType" to 5,
            "retailPrice" to "¥${yuan(k.long("price"))}", "vipPrice" to "¥${yuan(k.long("vipPrice"))}") }) }
        put("courseChapterList", g.objs("chapters").map { chapter(g, it, false) })
        put("courseLive", courseLive(g)); put("questionVVo", homework(g, uid))
        put("isPayAfter", false); put("payAfterPic", ""); put("payAfterUrl", "")
        put("isNaturalPerson", false); put("isPaymentAgreement", g.bool("needSign"))
        if (g.bool("needSign")) put("paymentAgreement", "{base}pdf/agreement-${g["id"]}.pdf")
    }

    fun audios(g: Obj, uid: Long?): List<Obj> {
        val open = canStudy(uid, g)
        val ext = if (g.int("courseType") == 2) "mp4" else "mp3"
        return g.objs("audios").map { a ->
            val id = a.long("id")
            val done = uid?.let { progress[it to id] }?.long("time") ?: 0L
            obj("id" to id, "mediaId" to id.toString(), "courseGoodsId" to g["id"], "name" to a["name"],
                "url" to if (open || a.bool("isFree")) "{base}media/$id.$ext" else null, "detail" to a["detail"],
                "duration" to a.long("duration") / 1000, "durationDesc" to duration(a.long("duration")), "isFree" to a.bool("isFree"), // seconds, as the app reads it
                "learningProgress" to minOf(1.0, done.toDouble() / maxOf(1L, a.long("duration") / 1000)))
        }
    }

    fun duration(ms: Long) = "%02d:%02d".format(ms / 60_000, ms / 1000 % 60)

    fun chapter(g: Obj, c: Obj, withDetail: Boolean) = obj("id" to c["id"], "courseId" to g["id"], "name" to c["name"],
        "brief" to c["brief"], "detail" to if (withDetail) c["detail"] else "", "isFree" to c.bool("isFree"))

    fun liveStart(g: Obj) = (g["live"] as Obj).let { if (it.long("start") > 0) it.long("start") else loadedAt + it.long("startInHours") * HOUR }
    fun liveEnd(g: Obj) = (g["live"] as Obj).let { if (it.long("end") > 0) it.long("end") else liveStart(g) + it.long("hours") * HOUR }

    fun courseLive(g: Obj): Obj? {
        val live = g["live"] as? Obj ?: return null
        val id = live.long("id")
        val start = liveStart(g)
        return obj("id" to id, "courseId" to g["id"], "name" to live["name"], "startTime" to fmtTime(start),
            "endTime" to fmtTime(liveEnd(g)), "liveStatus" to (liveStatus[id] ?: 0),
            "liveType" to live["liveType"], "proportionType" to live["proportionType"], "hostUid" to live["hostUid"],
            "openSpeaker" to false, "pushFlowUrl" to "rtmp://live-push.example/live/push-$id", "pullFlowUrl" to "{base}media/live-$id.flv",
            "pullFlowRtmpUrl" to "{base}media/live-$id.flv", "pullFlowHlsUrl" to "{base}media/live-$id.m3u8",
            "pullFlowFlvUrl" to "{base}media/live-$id.flv", "playBackUrl" to "{base}media/playback-$id.mp4")
    }

    fun liveGood(liveId: Long) = goods.firstOrNull { (it["live"] as? Obj)?.long("id") == liveId } ?: throw Fail(404, "直播间不存在")
    fun live(liveId: Long) = liveGood(liveId)["live"] as Obj

    fun homework(g: Obj, uid: Long?): Obj? {
        val qs = g.objs("questions")
        if (qs.isEmpty()) return null
        val status = uid?.let { hwStatus[it to g.long("productId")] } ?: 1
        return questionSheet(qs, status) { qid -> uid?.let { hwAnswers[it to qid] } }
    }

    /** An OnlineHwVo: the questions with the given answers checked. */
    fun questionSheet(qs: List<Obj>, status: Int, answer: (Long) -> String?) = obj("status" to status,
        "questionVoList" to qs.mapIndexed { i, q ->
            val ans = answer(q.long("qid")) ?: ""
            obj("qid" to q["qid"], "sortNo" to i + 1, "subject" to q["subject"], "questionType" to q["questionType"], "answer" to ans,
                "doHeight" to 0, "questionItemVoList" to q.objs("items").map {
                    obj("value" to it["value"], "description" to it["description"], "checked" to (it.str("value")?.let(ans::contains) == true))
                })
        })

    // ---- orders

    fun order(uid: Long, orderSn: String) =
        orders.firstOrNull { it["orderSn"] == orderSn && it.long("uid") == uid } ?: throw Fail(404, "订单不存在")

    fun newOrder(uid: Long, g: Obj, quantity: Int, unit: Long, couponValue: Long, address: Obj?, userCouponId: Long?, serialType: Int): Obj {
        val total = maxOf(0L, unit * quantity + g.long("freight") - couponValue)
        val o = obj("orderSn" to "XC" + System.currentTimeMillis() + nextId(), "uid" to uid, "goodsId" to g["id"], "productId" to g["productId"],
            "productQuantity" to quantity, "productPrice" to unit, "freight" to g.long("freight"), "couponPrice" to couponValue,
            "total" to total, "orderStatus" to 1, "serialType" to serialType, "userCouponId" to userCouponId,
            "createdAt" to System.currentTimeMillis(), "invoiceType" to if (g.int("productType") == 2) -1 else 0,
            "doESign" to if (g.bool("needSign")) 1 else 3)
        if (address != null) o.putAll(mapOf("receivingName" to address["name"], "receivingPhone" to address["mobile"],
            "receivingAddress" to "${address["province"]}${address["city"]}${address["area"]}${address["address"]}"))
        orders.add(o)
        return o
    }

    /** Settles an order: only free orders and a test's own markPaid get here, never an HTTP call. */
    fun pay(o: Obj) {
        o["orderStatus"] = 5
        o["paidAt"] = System.currentTimeMillis()
        val g = good(o.long("goodsId"))
        val u = user(o.long("uid"))
        if (g.long("vipDays") > 0) {
            u["vipUntil"] = maxOf(u.long("vipUntil"), System.currentTimeMillis()) + g.long("vipDays") * o.long("productQuantity") * DAY
        }
        notify(u.long("id"), 2, "您购买的《${g["name"]}》已支付成功")
        // A membership bought with a rights package opens that package for the user, as a paid order of it.
        o["btGoodsId"]?.let { pay(newOrder(u.long("id"), good(it as Long), 1, 0, 0, null, null, o.int("serialType"))) }
    }

    fun orderVo(o: Obj): Obj {
        val g = good(o.long("goodsId"))
        val uid = o.long("uid")
        val audios = g.objs("audios")
        val studied = audios.filter { progress[uid to it.long("id")] != null }
        val lastStudy = studied.mapNotNull { progress[uid to it.long("id")]?.long("at") }.maxOrNull()
        val lastRead = reads.lastOrNull { it.long("uid") == uid && it.long("productId") == g.long("productId") }
        val status = o.int("orderStatus")
        return obj("orderSn" to o["orderSn"], "orderStatus" to status, "orderStatusDesc" to statusDesc(g, status),
            "goodsId" to g["id"], "productId" to g["productId"], "productName" to g["name"], "productDesc" to g["brief"],
            "productPic" to "{base}img/goods-${g["id"]}.png", "productPrice" to o["productPrice"],
            "productPriceDesc" to yuan(o.long("productPrice")), "productCount" to o["productQuantity"], "productQuantity" to o["productQuantity"],
            "skuName" to g["name"], "courseType" to g["courseType"], "totalTime" to if (audios.isEmpty()) "" else "共${audios.size}讲",
            "learningProgress" to if (audios.isEmpty()) "" else "已学${studied.size}讲",
            "readingProgress" to if (lastRead == null) "" else "已读", "lastStudyTime" to lastStudy?.let(::fmtTime),
            "totalFeeDesc" to yuan(o.long("total")), "totalPriceDesc" to yuan(o.long("productPrice") * o.long("productQuantity")),
            "freightPriceDesc" to yuan(o.long("freight")), "couponPrice" to yuan(o.long("couponPrice")),
            "createTime" to fmtTime(o.long("createdAt")), "checkedTime" to o["paidAt"]?.let { fmtTime(it as Long) },
            "invoiceType" to o["invoiceType"], "shipType" to if (g.int("productType") == 1) 1 else 2, "doESign" to o["doESign"],
            "eSignUrl" to o["eSignUrl"], "redirectFlag" to if (g.objs("plans").isEmpty()) 2 else 1, "queryType" to g["orderType"],
            "isOpenPlan" to g.objs("plans").isNotEmpty(), "showPosterFlag" to paid(o), "posterImg" to "{base}img/poster-${g["id"]}.png",
            "successNote" to if (g.objs("plans").isEmpty()) "购买成功" else "购买成功，请完成报名", "serialImage" to o["serialImage"],
            "remark" to o["remark"], "receivingName" to o["receivingName"], "receivingPhone" to o["receivingPhone"],
            "receivingAddress" to o["receivingAddress"], "phone" to user(uid)["phone"], "avatar" to "{base}img/avatar-$uid.png")
    }

    private fun statusDesc(g: Obj, status: Int) = when (status) {
        1 -> "待支付"
        4 -> "待审核"
        5 -> if (g.int("productType") == 1) "待发货" else "已支付"
        14 -> "待收货"
        15 -> "已完成"
        else -> "已关闭"
    }

    // ---- coupons

    fun coupon(id: Long) = coupons.firstOrNull { it.long("id") == id } ?: throw Fail(404, "优惠券不存在")

    fun couponExpired(c: Obj) = c.int("isTimeLimit") == 1 && parseTime(c.str("expiresTime")) < System.currentTimeMillis()

    /** Gives a coupon to a user; the answer is a ReceiveCouponVo status (0 = received). */
    fun receiveCoupon(uid: Long, c: Obj, byCode: Boolean): Int {
        val id = c.long("id")
        return when {
            c.int("canScanReceive") == 2 && !byCode -> 4
            couponExpired(c) -> 3
            userCoupons.any { it.long("uid") == uid && it.long("couponId") == id } -> 1
            userCoupons.count { it.long("couponId") == id } >= c.long("stock") -> 2
            else -> {
                val now = System.currentTimeMillis()
                val (start, end) = when (c.int("isTimeLimit")) {
                    1 -> parseTime(c.str("useStartTime")) to parseTime(c.str("expiresTime"))
                    2 -> now to now + c.long("invalidDays") * DAY
                    else -> now to 0L
                }
                userCoupons.add(obj("id" to nextId(), "uid" to uid, "couponId" to id, "start" to start, "end" to end, "used" to false))
                notify(uid, 3, "您已领取${c["name"]}")
                0
            }
        }
    }

    fun couponUsable(uc: Obj) = !uc.bool("used") && (uc.long("end") == 0L || uc.long("end") > System.currentTimeMillis())

    fun couponVo(uc: Obj): Obj {
        val c = coupon(uc.long("couponId"))
        return obj("id" to uc["id"], "name" to c["name"], "value" to c["value"], "isTimeLimitNew" to c["isTimeLimit"],
            "useStartTime" to uc["start"], "expiresTime" to uc["end"], "useDesc" to c["useDesc"], "minSpend" to c.long("minSpend"),
            "statusDesc" to when { uc.bool("used") -> "已使用"; couponUsable(uc) -> "未使用"; else -> "已过期" },
            "visible" to !c.str("useDesc").isNullOrBlank())
    }

    fun couponList(list: List<Obj>) = obj("totalNum" to list.size, "list" to list.map(::couponVo))

    // ---- activity forms

    fun formVo(f: Obj): Obj {
        val g = good(f.long("goodsId"))
        val plan = g.objs("plans").firstOrNull { it.long("id") == f.long("activityCoursePlanId") }
        return LinkedHashMap(f).apply {
            put("productName", g["name"]); put("img", "{base}img/goods-${g["id"]}.png")
            put("courseDesc", plan?.get("courseName")); put("studyTimeDesc", plan?.get("studyTimeDesc"))
            put("useStatusDesc", if (f.int("useStatus") == 2) "已确认" else "待确认")
            put("appForm", Json.write(g["form"])); put("avatar", "{base}img/avatar-${f["uid"]}.png")
        }
    }

    fun planTaken(planId: Long) = forms.count { it.long("activityCoursePlanId") == planId }

    fun balance(uid: Long, change: Long, what: String) {
        val u = user(uid)
        u["balance"] = u.long("balance") + change
        balanceLog.add(obj("uid" to uid, "money" to change, "desc" to what, "createdAt" to fmtTime(System.currentTimeMillis())))
    }

    companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
        /** How long a login token lasts; the app renews it with the refresh token after that. */
        const val TOKEN_LIFE = 2 * HOUR
        val PAID = setOf(5, 14, 15)
    }
}
