// The stand-in mall server's routes: every path of the app's Retrofit interfaces, answered in the
// envelope {errno, errmsg, data} from MallStore. Part of the stand-in for the mall's server (see MallServer).
package mallserver

import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.security.MessageDigest

class MallDispatcher(private val base: String, @Volatile var store: MallStore) : Dispatcher() {

    private class NotFound : Exception()
    private class Forbidden : Exception()
    /** An answer sent as it is, without the envelope. */
    private class Bare(val value: Any?)

    private class Call(val raw: RecordedRequest) {
        val url: HttpUrl = raw.requestUrl
        val path: String = url.encodedPath().trimStart('/')
        var uid: Long? = null
        val me get() = uid!!
        val body: String by lazy { raw.body.readUtf8() }
        fun opt(name: String) = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
        fun str(name: String) = opt(name) ?: throw Fail(400, "缺少参数$name")
        fun long(name: String) = str(name).toLongOrNull() ?: throw Fail(400, "参数${name}有误")
        fun int(name: String) = long(name).toInt()
        fun optLong(name: String) = opt(name)?.toLongOrNull()
        fun optInt(name: String) = opt(name)?.toIntOrNull()
        fun flag(name: String) = opt(name) == "true"
        fun <T> page(list: List<T>) = page(list, optInt("pageNum") ?: 1, optInt("pageSize") ?: 10)
        @Suppress("UNCHECKED_CAST")
        fun json(): Any? = try { Json.parse(body) } catch (e: Exception) { throw Fail(400, "请求内容有误") }
        @Suppress("UNCHECKED_CAST")
        fun bodyObj() = json() as? Obj ?: throw Fail(400, "请求内容有误")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val c = Call(request)
        val live = Regex("(?:ws/)?live/(\\d+)").matchEntire(c.path)
        if (live != null && request.getHeader("Upgrade").equals("websocket", true)) {
            return MockResponse().withWebSocketUpgrade(Room(live.groupValues[1].toLong()))
        }
        return try {
            val answer = synchronized(this) { route(c) }
            when (answer) {
                is MockResponse -> answer
                is Bare -> json(answer.value)
                else -> json(obj("errno" to 0, "errmsg" to "成功", "data" to answer))
            }
        } catch (e: Fail) {
            json(obj("errno" to e.errno, "errmsg" to e.message))
        } catch (e: Forbidden) {
            MockResponse().setResponseCode(403).setBody("登录已失效")
        } catch (e: NotFound) {
            MockResponse().setResponseCode(404).setBody("no such path: ${c.path}")
        } catch (e: RuntimeException) {
            e.printStackTrace()
            json(obj("errno" to 500, "errmsg" to "服务器错误：$e"))
        }
    }

    private fun json(value: Any?) = MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
        .setHeader("Cache-Control", "no-store").setBody(Json.write(value).replace("{base}", base))

    private fun file(name: String, type: String) = MockResponse().setHeader("Content-Type", type)
        .setBody(okio.Buffer().write(MallServer.resource(name)))

    private fun route(c: Call): Any? {
        val p = c.path
        val s = store
        return when {
            p == "settings.json" -> Bare(s.site["settings"])
            p == "and_version.json" -> Bare(s.site["version"])
            p.startsWith("img/") -> file("placeholder.png", "image/png")
            p.startsWith("pdf/") -> file("sample.pdf", "application/pdf")
            p.startsWith("media/") -> MockResponse().setHeader("Content-Type", "application/octet-stream")
            p.startsWith("upload/") -> s.uploads[p.removePrefix("upload/")]?.let { (type, bytes) ->
                MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(bytes))
            } ?: throw NotFound()
            p == "api/auth/refresh_token" -> {
                val uid = s.refreshTokens.remove(c.opt("refreshToken")) ?: throw Forbidden()
                Bare(s.login(s.user(uid)))
            }
            p.startsWith("api/auth/") -> auth(c, p.removePrefix("api/auth/"))
            p.startsWith("api/pub/") -> {
                c.uid = s.uidFor(token(c))
                pub(c, p.removePrefix("api/pub/"))
            }
            p.startsWith("api/user/") || p.startsWith("api/esign/") -> {
                c.uid = s.uidFor(token(c)) ?: throw Forbidden()
                if (p == "api/user/my/bindCellphone") bindPhone(c) else user(c, p.removePrefix("api/"))
            }
            !p.startsWith("api/") && c.raw.method == "GET" -> MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody("<html><body><h3>${p.substringBefore('?')}</h3></body></html>")
            else -> throw NotFound()
        }
    }

    private fun token(c: Call) = c.raw.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()

    // ---- api/auth: login needs no token

    private fun auth(c: Call, p: String): Any? {
        val s = store
        return when (p) {
            "send_code" -> {
                val phone = c.str("phone")
                val code = s.sendCode(phone)
                println("[mall-server] code for $phone: $code")
                true
            }
            "phone_code" -> {
                val phone = c.str("phone")
                s.checkCode(phone, c.str("code"))
                s.login(s.userByPhone(phone) ?: s.newUser(phone, null, null))
            }
            "phone_code_register" -> {
                val phone = c.str("phone")
                if (s.userByPhone(phone) != null) throw Fail(106, "该手机号已注册，请直接登录")
                val referUid = c.optLong("referUid")?.also { s.user(it) }
                s.checkCode(phone, c.str("code"))
                val u = s.newUser(phone, null, referUid)
                referUid?.let { s.notify(it, 1, "${u["nickname"]}通过您的邀请注册了") }
                s.login(u)
            }
            "wx/wx_code" -> {
                // The WeChat stand-in's code names the WeChat account; a new one gets a user with no phone.
                val openId = "wx-" + c.str("code")
                s.login(s.users.firstOrNull { it["wx"] == openId } ?: s.newUser(null, openId, null).also { it["nickname"] = "微信用户" })
            }
            "banner/getBannerList" -> banners(c.optLong("vendorId")?.let { v -> { b: Obj -> b.long("vendorId") == v } }
                ?: { b: Obj -> b["vendorId"] == null })
            else -> throw NotFound()
        }
    }

    private fun bindPhone(c: Call): Bare {
        val s = store
        val phone = c.str("phone")
        val owner = s.userByPhone(phone)
        if (owner != null && owner.long("id") != c.me) return Bare(obj("errno" to 106, "errmsg" to "该手机号已绑定其他账号"))
        try {
            s.checkCode(phone, c.str("code"))
        } catch (e: Fail) {
            return Bare(obj("errno" to e.errno, "errmsg" to e.message))
        }
        val u = s.user(c.me)
        u["phone"] = phone
        u["areaCode"] = c.opt("areaCode") ?: "86"
        return Bare(obj("errno" to 0, "errmsg" to "绑定成功", "cellphone" to phone))
    }

    // ---- api/pub: public reads (the token is used when there is one)

    private fun banners(filter: (Obj) -> Boolean) = store.site.objs("banners").filter(filter)
        .map { obj("bannerName" to it["bannerName"], "imageUrl" to it["imageUrl"], "hrefUrl" to it["hrefUrl"]) }

    private fun inScene(c: Call, list: String) = store.site.objs(list).filter { c.long("scene") in it.longs("scenes") }

    private fun navs(list: List<Obj>) = obj("thirdList" to list.map { obj("navName" to it["navName"], "navIco" to it["navIco"], "hrefUrl" to it["hrefUrl"]) })

    private fun module(m: Obj, uid: Long?) = obj(
        "moduleView" to obj("templateType" to m["templateType"], "moduleName" to m["moduleName"], "description" to m["description"], "hrefUrl" to m["hrefUrl"]),
        "moduleViewInfoList" to m.longs("goods").map { id ->
            val g = store.good(id)
            obj("goodsId" to id, "title" to g["name"], "titleDesc" to g["brief"], "desc1" to "${g["listen"]}人学过",
                "imageUrl" to "{base}img/goods-$id.png", "buttonDesc" to if (m.bool("audios")) "免费听" else "去看看",
                "hrefUrl" to "{base}goodsDetail?goodsId=$id", "targetType" to 1,
                "courseAudioVoList" to if (m.bool("audios")) store.audios(g, uid).filter { it.bool("isFree") } else null)
        })

    private fun goodPage(list: List<Obj>) = obj("list" to list.map(store::goodVo))
    private fun shop() = store.goods.filter { it.int("productType") != 4 && !it.bool("offSale") }
    private fun sorted(list: List<Obj>, newest: Boolean) =
        if (newest) list.sortedWith(compareBy<Obj> { !it.bool("isNew") }.thenByDescending { it.long("id") }) else list.sortedByDescending { it.long("sales") }

    private fun pub(c: Call, p: String): Any? {
        val s = store
        return when (p) {
            "config/merchant" -> s.site["merchant"]
            "file/upload" -> upload(c)
            "coupon/getById" -> s.coupon(c.long("id")).filterKeys { it != "code" && it != "stock" }
            "refer/rankGoods" -> shop().sortedByDescending { it.long("sales") + s.sold(it.long("id")) }.take(5).map(s::goodVo)
            "refer/showRank" -> true
            "reward/list" -> {
                val list = s.rewards.filter { it.long("targetId") == c.long("targetId") && it.int("targetType") == c.int("targetType") }
                obj("count" to list.size, "pageInfo" to obj("list" to c.page(list.reversed())))
            }
            "goods/getFindList" -> c.page(shop()).map(s::goodVo)
            "goods/search" -> {
                val word = c.str("keyword").trim()
                c.page(shop().filter { "${it["name"]} ${it["brief"]}".contains(word, true) }).map(s::goodVo)
            }
            "goods/todayGoodPage" -> c.page(shop().sortedByDescending { it.long("id") }).map(s::goodVo)
            "goods/subscribeGoods" -> c.page(sorted(shop().filter { it.int("courseType") == 2 }, !c.flag("isHot"))).map(s::goodVo)
            "goods/ebookPage" -> goodPage(c.page(sorted(shop().filter { it.int("courseType") == 6 }, c.flag("isNew"))))
            "goods/getPageEntity" -> goodPage(c.page(sorted(shop().filter { it.int("courseType") == 5 }, c.flag("isNew"))))
            "theme/getGoods" -> c.page(theme(c).longs("goods").map(s::good)).map(s::goodVo)
            "vendor/getVendorGoods" -> {
                val vendor = vendor(c.long("vid"))
                val tag = c.optLong("tabTagId")?.takeIf { it != vendor.objs("tags").firstOrNull()?.long("id") }
                goodPage(c.page(shop().filter { it.long("vendorId") == vendor.long("id") && (tag == null || it.long("tagId") == tag) }))
            }
            "goods/getGoodInfo", "goods/getGoodDetail", "goods/getNewGood" -> s.newGood(s.good(c.long("id")), c.uid)
            "comment/getQuoteList" -> {
                val parent = comment(c.long("quoteId"))
                obj("pageInfo" to commentPage(c, s.comments.filter { it["quoteId"] == parent["id"] }), "comment" to commentVo(parent))
            }
            "comment/getCommentPage" -> {
                val id = s.good(c.long("goodsId")).long("id")
                commentPage(c, s.comments.filter { it.long("goodsId") == id && it["quoteId"] == null })
            }
            "goods/getRateBrief" -> {
                val list = goodRates(c.long("id"))
                obj("avgStars" to if (list.isEmpty()) 0.0 else list.map { it.long("stars") }.average(), "count" to list.size,
                    "avatarList" to list.take(5).map { "{base}img/avatar-${it["uid"]}.png" })
            }
            "goods/getRateList" -> c.page(goodRates(c.long("id"))).map(::rateVo)
            "wg/getEcologyGoods" -> c.page(shop().filter { it["wgType"] != null }).map(s::goodVo)
            "wg/getProductGoods" -> c.page(shop().filter { it.int("wgType") == c.int("type") }).map(s::goodVo)
            "vip/getGoodDetail" -> vipGood(vipPackages().first())
            "vip/getGoodsByGoodsSn" -> vipGood(vipPackages().firstOrNull { it.int("vipType") == c.int("type") } ?: vipPackages().first())
            "vip/getCoursePage" -> c.page(sorted(shop().filter { it.int("productType") == 2 && it.long("vipPrice") < it.long("price") }, c.flag("isNew"))).map(s::goodVo)
            "vip/getPackages" -> c.page(vipPackages()).map(s::goodVo)
            "vip/getPlatGoods" -> c.page(benefits()).map(s::goodVo)
            "vip/getSxyVipList" -> vipPackages().map(s::goodVo)
            "live/getShareList" -> listOf(LinkedHashMap(s.site["shareVip"] as Obj).apply { put("courseId", s.good(c.long("gid")).long("id")) })
            "label/getTitles" -> s.labels.map { obj("id" to it["id"], "name" to it["name"], "active" to (it.long("id") == c.long("labelId"))) }
            "label/getGoods" -> c.page((s.labels.firstOrNull { it.long("id") == c.long("labelId") } ?: throw Fail(404, "标签不存在"))
                .longs("goods").map(s::good)).map(s::goodVo)
            "vendor/getVendorDetailByVid" -> (c.optLong("vid")?.let(::vendor) ?: s.vendors.first()).filterKeys { it != "tags" && it != "stores" }
            "homepage/nav/list" -> navs(s.site.objs("navs"))
            "tabTag/getTabTagListByVendorId" -> (c.optLong("vendorId")?.let(::vendor) ?: s.vendors.first()).objs("tags").mapIndexed { i, t ->
                obj("id" to t["id"], "name" to t["name"], "active" to (i == 0), "childTabTagList" to emptyList<Any>())
            }
            "ad/toast/getOne" -> s.site["toast"]
            "forecast/getForecastList" -> s.site.objs("forecasts").map {
                val at = s.loadedAt + it.long("inHours") * MallStore.HOUR
                obj("themeName" to it["themeName"], "themeDesc" to it["themeDesc"], "forecastTimeDesc" to fmtTime(at).substring(5, 16),
                    "forecastTimeMills" to at, "hrefUrl" to it["hrefUrl"])
            }
            "moduleView/getModuleViewVoList" -> s.site.objs("modules").filter { it["vendorId"] == c.optLong("vid") }.map { module(it, c.uid) }
            "theme/getBanners" -> inScene(c, "banners").map { obj("bannerName" to it["bannerName"], "imageUrl" to it["imageUrl"], "hrefUrl" to it["hrefUrl"]) }
            "theme/getNavs" -> navs(inScene(c, "navs"))
            "theme/getModules" -> inScene(c, "modules").map { module(it, c.uid) }
            "theme/getHotWords" -> theme(c)["hotWords"]
            "goods/getBuyDetailVoByPid" -> payPreview(c)
            "goods/getStoreList" -> {
                if (s.good(c.long("goodsId")).long("productId") != c.long("productId")) throw Fail(404, "商品不存在")
                vendor(c.long("vendorId")).objs("stores")
            }
            // Without a phone: the signed-in caller's current referrer.
            "user/searchByPhone" -> s.userVo((if (c.opt("phone") == null) c.uid?.let { s.users.firstOrNull { u -> u.long("id") == s.user(it).long("referUid") } }
                else s.userByPhone(c.str("phone"))) ?: throw Fail(404, "未找到该用户"))
            "user/searchById" -> s.userVo(s.users.firstOrNull { it.str("username").equals(c.str("id"), true) } ?: throw Fail(404, "未找到该用户"))
            else -> throw NotFound()
        }
    }

    private fun theme(c: Call) = store.site.objs("themes").firstOrNull { it.long("scene") == c.long("scene") } ?: throw Fail(404, "专题不存在")
    private fun vendor(id: Long) = store.vendors.firstOrNull { it.long("id") == id } ?: throw Fail(404, "店铺不存在")
    private fun vipPackages() = store.goods.filter { it.int("productType") == 4 }
    private fun benefits() = store.goods.filter { it.int("orderType") == 9 && it.int("productType") == 2 }

    private fun vipGood(g: Obj) = obj("id" to g["productId"], "productType" to g["productType"], "name" to g["name"],
        "posterImg" to "{base}img/poster-${g["id"]}.png", "detail" to g["detail"], "retailPrice" to g["price"], "vipPrice" to g["vipPrice"],
        "canSale" to true, "buttonUrl" to "", "buttonClickMessage" to "", "isNaturalPerson" to g.bool("naturalPerson"), "isPaymentAgreement" to false,
        "courseVip" to LinkedHashMap(store.site["shareVip"] as Obj).apply { put("courseId", g["id"]) })

    private fun comment(id: Long) = store.comments.firstOrNull { it.long("id") == id } ?: throw Fail(404, "评论不存在")

    private fun commentVo(m: Obj): Obj = LinkedHashMap(m).apply {
        remove("uid"); remove("goodsId")
        val user = store.user(m.long("uid"))
        put("nickname", user["nickname"]); put("avatar", "{base}img/avatar-${m["uid"]}.png")
        val replies = store.comments.filter { it["quoteId"] == m["id"] }
        if (replies.isNotEmpty()) put("quoteList", obj("total" to replies.size, "pageNum" to 1, "pages" to 1, "list" to replies.take(3).map(::commentVo)))
    }

    private fun commentPage(c: Call, all: List<Obj>): Obj {
        val size = c.optInt("pageSize") ?: 10
        return obj("total" to all.size, "pageNum" to (c.optInt("pageNum") ?: 1), "pages" to (all.size + size - 1) / maxOf(size, 1),
            "list" to c.page(all.reversed()).map(::commentVo))
    }

    private fun goodRates(id: Long) = store.rates.filter { it.long("targetId") == id && it.int("type") != 2 }.reversed()

    private fun rateVo(r: Obj) = obj("nickName" to store.user(r.long("uid"))["nickname"], "avatar" to "{base}img/avatar-${r["uid"]}.png",
        "createAt" to r["createAt"], "stars" to r["stars"])

    private fun payPreview(c: Call): Obj {
        val s = store
        val g = s.goodByProduct(c.long("pid"))
        if (g.long("id") != c.long("id")) throw Fail(404, "商品不存在")
        val price = s.unitPrice(c.uid, g)
        val ways = mutableListOf(obj("id" to 1, "key" to 1, "value" to "微信支付", "ico" to "{base}img/pay-wx.png"))
        if (g.int("productType") == 3) ways.add(obj("id" to 2, "key" to 2, "value" to "对公转账", "ico" to "{base}img/pay-bank.png"))
        val mine = c.uid?.let { uid ->
            s.userCoupons.filter { it.long("uid") == uid && s.couponUsable(it) && s.coupon(it.long("couponId")).long("minSpend") <= price }
        } ?: emptyList()
        return obj("productName" to g["name"], "price" to price, "freightPrice" to g.long("freight"), "productQuantity" to 1,
            "buyLimit" to maxOf(1, g.int("buyLimit")), "isMultiPay" to g.bool("multiPay"), "payWayItemList" to ways,
            "myCouponVo" to s.couponList(mine))
    }

    private fun upload(c: Call): String {
        val boundary = (c.raw.getHeader("Content-Type") ?: "").substringAfter("boundary=", "").trim('"')
        val body = c.raw.body.readByteString()
        val start = body.indexOf(ByteString.encodeUtf8("\r\n\r\n"))
        val end = if (start < 0 || boundary.isEmpty()) -1 else body.indexOf(ByteString.encodeUtf8("\r\n--$boundary"), start)
        if (end < 0) throw Fail(400, "缺少上传文件")
        val head = body.substring(0, start).utf8()
        val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "file"
        val type = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "application/octet-stream"
        val name = "${store.nextId()}-" + fileName.replace(Regex("[^\\w.]"), "_")
        store.uploads[name] = type to body.substring(start + 4, end).toByteArray()
        // A signed-in user's upload also lands in the trust folder that avatarToken names.
        c.uid?.let { store.uploads["avatar/$it/$fileName"] = store.uploads[name]!! }
        return "{base}upload/$name"
    }

    // ---- api/user and api/esign: the signed-in user's

    private fun host(c: Call, liveId: Long) {
        val u = store.user(c.me)
        if (store.live(liveId).long("hostUid") != c.me && !u.bool("isAdmin")) throw Fail(1, "仅主播可操作")
    }

    private fun mine(list: List<Obj>, c: Call) = list.filter { it.long("uid") == c.me }

    private fun user(c: Call, p: String): Any? {
        val s = store
        val me = c.me
        return when (p) {
            "user/user/address/list" -> mine(s.addresses, c).sortedBy { !it.bool("isDefault") }.map { it.filterKeys { k -> k != "uid" } }
            "user/user/address/delete" -> {
                if (!s.addresses.removeIf { it.long("uid") == me && it.long("id") == c.long("id") }) throw Fail(404, "地址不存在")
                obj("errno" to 0, "errmsg" to "已删除")
            }
            "user/user/address/add", "user/user/address/update" -> {
                val fields = listOf("name", "mobile", "province", "city", "area", "address").associateWith { c.str(it) }
                val a = if (p.endsWith("add")) obj("id" to s.nextId(), "uid" to me).also { s.addresses.add(it) }
                else s.addresses.firstOrNull { it.long("uid") == me && it.long("id") == c.long("id") } ?: throw Fail(404, "地址不存在")
                a.putAll(fields)
                val isDefault = c.flag("isDefault") || mine(s.addresses, c).size == 1
                if (isDefault) mine(s.addresses, c).forEach { it["isDefault"] = false }
                a["isDefault"] = isDefault
                a["id"]
            }
            "user/coupon/receive" -> obj("statusForScan" to s.receiveCoupon(me, s.coupon(c.long("id")), false))
            "user/coupon/redeem" -> {
                val code = c.str("code").trim()
                val coupon = s.coupons.firstOrNull { it.str("code").equals(code, true) && c.optLong("id").let { id -> id == null || id == it.long("id") } }
                    ?: throw Fail(1, "兑换码错误")
                obj("statusForScan" to s.receiveCoupon(me, coupon, true))
            }
            "user/balance/list" -> c.page(mine(s.balanceLog, c).reversed())
            "user/balance/get" -> s.user(me).long("balance")
            "user/userCard/get" -> s.cards[c.long("uid")] ?: s.user(c.long("uid")).let {
                obj("uid" to it["id"], "nickname" to it["nickname"], "avatar" to "{base}img/avatar-${it["id"]}.png", "cellphone" to it["phone"], "isPublic" to false)
            }
            "user/userCard/save" -> {
                s.cards[me] = c.bodyObj().apply { put("uid", me) }
                true
            }
            "user/vip/getInviteList" -> referred(me).first.let { obj("total" to it.size, "list" to c.page(it).map(::referVo)) }
            "user/refer/userList" -> c.page(referred(me).first.filter { u ->
                (c.opt("userPhone")?.let { u.str("phone")?.contains(it) == true } ?: true) &&
                    (c.opt("nickname")?.let { u.str("nickname")?.contains(it) == true } ?: true) &&
                    (c.opt("startTime")?.let { u.long("referAt") >= parseTime(it) } ?: true) &&
                    (c.opt("endTime")?.let { u.long("referAt") <= parseTime(it) } ?: true) && (c.optInt("type") != 1 || s.isVip(u))
            }).map(::referVo)
            "user/refer/bind" -> {
                val u = s.user(me)
                val referUid = s.user(c.long("referUid")).long("id")
                if (referUid == me) throw Fail(1, "不能绑定自己")
                if (u.long("referUid") > 0) throw Fail(1, "已绑定推荐人")
                u["referUid"] = referUid
                u["referAt"] = System.currentTimeMillis()
                true
            }
            "user/vip/getPlatStatus" -> s.user(me).let {
                // A trial (trialUntil) shows while the user is no member.
                val trial = !s.isVip(it) && it.long("trialUntil") > System.currentTimeMillis()
                obj("vipStatus" to when { s.isVip(it) -> 1; trial -> 3; it.long("vipUntil") > 0 -> 4; else -> 2 },
                    "expiresAt" to if (trial) fmtTime(it.long("trialUntil")) else s.vipExpires(it))
            }
            "user/refer/info" -> referred(me).let { (users, orders) ->
                obj("referUserCount" to users.size, "referOrderCount" to orders.size, "orderPriceSum" to orders.sumOf { it.long("total") })
            }
            "user/refer/drawMoneyInfo" -> referred(me).second.sumOf { it.long("total") / 10 }.let { obj("countDrawMoney" to it, "canDrawMoney" to it) }
            "user/reward/add" -> {
                val money = c.long("money")
                if (money <= 0) throw Fail(400, "打赏金额有误")
                if (money > s.user(me).long("balance")) throw Fail(1, "余额不足")
                s.balance(me, -money, "打赏")
                s.rewards.add(obj("uid" to me, "money" to money, "targetId" to c.long("targetId"), "targetType" to c.int("targetType"),
                    "supplierUid" to c.optLong("supplierUid"), "vendorId" to c.optLong("vendorId"), "createdAt" to fmtTime(System.currentTimeMillis())))
                true
            }
            "user/live/coupon/info" -> {
                val id = c.long("id")
                if (id !in s.live(c.long("liveId")).longs("coupons")) throw Fail(404, "优惠券不存在")
                liveCoupon(s.coupon(id), me)
            }
            "user/live/envelope/receive" -> envelope(c)
            "user/course/getChapter" -> {
                val id = c.long("id")
                val g = s.goods.firstOrNull { g -> g.objs("chapters").any { it.long("id") == id } } ?: throw Fail(404, "章节不存在")
                val chapter = g.objs("chapters").first { it.long("id") == id }
                if (!chapter.bool("isFree") && !s.canStudy(me, g)) throw Fail(1, "请先购买课程")
                s.chapter(g, chapter, true)
            }
            // The ebook reader sends the chapter's id as productId and its course's (the good's) id as orderId.
            "user/course/read" -> {
                val g = s.good(c.long("orderId"))
                if (g.objs("chapters").none { it.long("id") == c.long("productId") }) throw Fail(404, "章节不存在")
                s.reads.add(obj("uid" to me, "productId" to g.long("productId"), "chapterId" to c.long("productId"), "at" to System.currentTimeMillis()))
                true
            }
            "user/comment/add" -> {
                val content = c.opt("content")?.trim() ?: ""
                if (content.isEmpty()) throw Fail(400, "评论内容不能为空")
                val goodsId = s.good(c.long("goodsId")).long("id")
                val quoteId = c.optLong("quoteId")?.let { comment(it).long("id") }
                val m = obj("id" to s.nextId(), "uid" to me, "goodsId" to goodsId, "quoteId" to quoteId, "content" to content,
                    "createdAt" to fmtTime(System.currentTimeMillis()))
                s.comments.add(m)
                commentVo(m)
            }
            "user/goods/getCollectStatus" -> s.collects.any { it.long("uid") == me && it.long("gid") == c.long("id") }
            "user/goods/collect" -> {
                val gid = s.good(c.long("id")).long("id")
                if (s.collects.removeIf { it.long("uid") == me && it.long("gid") == gid }) false
                else s.collects.add(obj("collectId" to s.nextId(), "uid" to me, "gid" to gid))
            }
            "user/goods/getCollectList" -> c.page(mine(s.collects, c).reversed()).map {
                val g = s.good(it.long("gid"))
                val audio = g.objs("audios").firstOrNull()
                obj("collectId" to it["collectId"], "gid" to g["id"], "courseAudioId" to (audio?.long("id") ?: 0L), "productType" to g["productType"],
                    "courseType" to g["courseType"], "name" to g["name"], "picUrl" to "{base}img/goods-${g["id"]}.png", "courseAudioName" to audio?.get("name"))
            }
            "user/goods/deleteCollect" -> {
                if (!s.collects.removeIf { it.long("uid") == me && it.long("collectId") == c.long("id") }) throw Fail(404, "收藏不存在")
                true
            }
            "user/goods/rate" -> {
                val star = c.int("star")
                if (star !in 1..5) throw Fail(400, "请选择1到5星")
                val type = c.int("type")
                val id = c.long("id")
                if (type == 2) s.forms.firstOrNull { it.long("id") == id } ?: throw Fail(404, "报名不存在") else s.good(id)
                s.rates.removeIf { it.long("uid") == me && it.long("targetId") == id && it.int("type") == type }
                val r = obj("uid" to me, "targetId" to id, "type" to type, "stars" to star, "createAt" to fmtTime(System.currentTimeMillis()))
                s.rates.add(r)
                rateVo(r)
            }
            "user/activityForm/classSchedule" -> c.page(mine(s.forms, c).reversed()).map(s::formVo)
            "user/activity/getChooseList" -> s.goodByProduct(c.long("pid")).objs("plans").map {
                val taken = s.planTaken(it.long("id"))
                val left = it.long("limitCount") - taken
                obj("id" to it["id"], "courseName" to it["courseName"], "flag" to (left > 0), "limitCount" to it["limitCount"], "saleCount" to taken,
                    "storeNumDesc" to "剩余${left}席", "usedNumDesc" to "已报${taken}人", "errorNote" to if (left > 0) "" else "名额已满",
                    "studyTimeDesc" to it["studyTimeDesc"])
            }
            "user/studyPlan/getList" -> c.page(s.site.objs("studyPlans").flatMap { it.longs("goods") }.distinct().map(s::good)).map(s::goodVo)
            "user/studyPlan/getMainCourses" -> c.page(s.site.objs("studyPlans").filter { p -> c.optInt("type").let { it == null || it == p.int("planType") } }).map { plan ->
                val goods = plan.longs("goods").map(s::good)
                obj("id" to plan["id"], "pName" to plan["pName"], "picUrl" to "{base}img/plan-${plan["id"]}.png",
                    "listenCountDesc" to "${goods.sumOf { it.long("listen") }}人在学", "totalCourseNumber" to goods.size,
                    "studyCourseNumberInStudyPlan" to goods.count { studied(me, it) })
            }
            "user/vip/getBenefits", "user/vip/getGoods" -> benefits().map { s.newGood(it, me) }
            "user/my/info" -> s.userVo(s.user(me))
            // The VIP tab names a benefit by its product id; its goods share the benefit's tag.
            "user/vip/getGoodPage" -> goodPage(c.page(shop().filter { g ->
                g.int("productType") == 2 && g.long("vipPrice") < g.long("price") && c.long("categoryId").let { id ->
                    id == 0L || g.long("tagId") == (s.goods.firstOrNull { it.long("productId") == id }?.long("tagId") ?: id) }
            }))
            "user/live/getGoodAllot" -> s.good(c.long("id")).let { obj("hasAllot" to (it.long("price") > 0), "allotMoney" to it.long("price") / 10) }
            "user/live/getGoodList" -> c.page(s.goods.filter { g -> (g["live"] as? Obj)?.let { it.long("hostUid") == me || s.user(me).bool("isAdmin") } == true })
                .map(s::goodVo)
            "user/live/getAudience", "user/live/getOnlineUsers", "user/live/getTotalUsers" -> c.page(audience(c.long("liveId")))
            "user/live/queryIsRank" -> s.liveEntries.any { it.long("uid") == me && it.long("liveId") == c.long("liveId") }
            "user/live/reportProgress" -> {
                val entry = s.liveEntries.firstOrNull { it.long("id") == c.long("logId") && it.long("uid") == me } ?: throw Fail(404, "观看记录不存在")
                entry["lastAt"] = fmtTime(System.currentTimeMillis())
                true
            }
            "user/live/enter" -> enter(c.long("liveId"), me).long("id").toInt()
            "user/live/comment/list" -> c.page(liveComments(c.long("targetId")).reversed()).map(::livingComment)
            "user/live/comment/add" -> addLiveComment(c)
            "user/live/comment/delete", "user/live/ask/delete" -> {
                val liveId = c.long("targetId")
                val m = s.liveComments.firstOrNull { it.long("id") == c.long("commentId") && it.long("liveId") == liveId } ?: throw Fail(404, "评论不存在")
                if (m.long("uid") != me) host(c, liveId)
                s.liveComments.remove(m)
                broadcast(liveId, obj("type" to 2, "deleteId" to m["id"]))
                true
            }
            "user/live/enterLive" -> {
                val liveId = c.long("liveId")
                val live = s.live(liveId)
                if (!live.str("password").isNullOrEmpty() && live.str("password") != c.opt("password")) throw Fail(179, "直播间密码错误")
                if (s.bans[liveId to me] == 2) throw Fail(185, "您已被移出直播间")
                if (!s.canStudy(me, s.liveGood(liveId)) && live.long("hostUid") != me) throw Fail(180, "请先购买课程")
                obj("liveId" to liveId, "logId" to enter(liveId, me)["id"].toString())
            }
            "user/live/getInfo" -> s.courseLive(s.liveGood(c.long("liveId")))
            "user/live/msg/list" -> liveComments(c.long("liveId")).let { all ->
                c.optLong("startId")?.let { start -> all.filter { it.long("id") > start } } ?: all.takeLast(20)
            }.map(::livingComment)
            "user/live/phrases" -> (s.site["phrases"] as List<*>).map { obj("content" to it) }
            "user/live/getTeacherList" -> {
                val liveId = c.long("liveId")
                liveComments(liveId).filter { it.long("uid") == s.live(liveId).long("hostUid") && it.long("id") > (c.optLong("startId") ?: 0) }.map(::livingComment)
            }
            "user/live/getQuestionList" -> liveComments(c.long("liveId"))
                .filter { (!c.flag("onlyAsk") || it.bool("isAsk")) && it.long("id") > (c.optLong("startId") ?: 0) }
                .take(c.optInt("pageSize") ?: 20).map(::livingComment)
            "user/live/getCourseLivePeople" -> obj("totalDataNUmber" to audience(c.long("liveId")).size)
            "user/live/updateStatus", "user/live/setStatus" -> {
                val liveId = c.long("liveId")
                host(c, liveId)
                val status = c.int("status")
                if (status !in 0..2) throw Fail(400, "状态有误")
                s.liveStatus[liveId] = status
                broadcast(liveId, obj("type" to 4, "liveStatus" to status))
                if (p.endsWith("setStatus")) true else s.courseLive(s.liveGood(liveId))
            }
            "user/live/getRankList" -> c.page(audience(c.long("liveId")).sortedByDescending { it.long("enterCount") })
            "user/live/getUser" -> listOf(s.user(c.long("uid")).let {
                obj("uid" to it["id"], "nickname" to it["nickname"], "avatar" to "{base}img/avatar-${it["id"]}.png", "banStatus" to (s.bans[c.long("liveId") to it.long("id")] ?: 0))
            })
            "user/live/checkQuestionnaire" -> s.questionnaireAnswers.any { it.long("uid") == me && it.long("testId") == c.long("testId") }
            "user/live/banUser" -> {
                val liveId = c.long("liveId")
                host(c, liveId)
                val uid = s.user(c.long("uid")).long("id")
                if (c.int("status") == 0) s.bans.remove(liveId to uid) else s.bans[liveId to uid] = c.int("status")
                if (c.int("status") == 2) broadcast(liveId, obj("type" to 5, "uid" to uid))
                true
            }
            "user/live/getOutUsers", "user/live/getBanUsers" -> {
                val liveId = c.long("liveId")
                val status = if (p.endsWith("getOutUsers")) 2 else 1
                s.bans.filter { it.key.first == liveId && it.value == status }.keys.map { key ->
                    s.user(key.second).let { obj("id" to it["id"], "nickname" to it["nickname"], "avatar" to "{base}img/avatar-${it["id"]}.png") }
                }
            }
            "user/live/getHistoryQuestionnaires" -> c.long("liveId").let { liveId ->
                s.questionnaireSent.filter { it.long("liveId") == liveId || it["liveId"] == null && it.long("uid") == s.live(liveId).long("hostUid") }
            }
            "user/live/getCouponList" -> s.live(c.long("liveId")).longs("coupons").map { liveCoupon(s.coupon(it), me) }
            "user/live/getDetail" -> s.liveEntries.filter { it.long("liveId") == c.long("id") }.map { e ->
                obj("uid" to e["uid"], "nickname" to s.user(e.long("uid"))["nickname"], "enterTime" to e["enterTime"], "lastTime" to e["lastAt"])
            }
            "user/live/showcase/count" -> showcases(c, true).map { obj("showcaseUserId" to s.live(c.long("liveId")).long("hostUid")) }
            "user/live/showcase/list" -> showcases(c, true)
            "user/live/showcase/adminList" -> showcases(c, false)
            "user/live/showcase/save" -> saveShowcase(c)
            "user/live/save" -> saveLive(c)
            "user/live/offSale" -> {
                val g = s.good(c.long("gid"))
                host(c, (g["live"] as? Obj ?: throw Fail(404, "直播不存在")).long("id"))
                g["offSale"] = true
                true
            }
            "user/live/showcase/up", "user/live/showcase/off" -> {
                val liveId = c.long("liveId")
                host(c, liveId)
                val id = c.long("id")
                if (s.live(liveId).objs("showcases").none { it.long("id") == id }) throw Fail(404, "商品不存在")
                s.showcaseOn[id] = p.endsWith("up")
                true
            }
            "user/questionnaire/get" -> {
                val q = questionnaire(c.long("testId"))
                val answer = s.questionnaireAnswers.lastOrNull { it.long("uid") == me && it.long("testId") == q.long("id") }
                @Suppress("UNCHECKED_CAST") val answers = answer?.get("answers") as? Map<String, String>
                obj("testInfoName" to q["name"], "questionVVo" to s.questionSheet(q.objs("questions"), if (answer == null) 1 else 3) { answers?.get(it.toString()) })
            }
            "user/questionnaire/submit" -> {
                val q = questionnaire(c.long("testId"))
                val given = (c.json() as? List<*> ?: throw Fail(400, "请求内容有误")).filterIsInstance<Map<String, Any?>>()
                    .associate { it.long("questionId").toString() to (it.str("answer") ?: "") }
                if (q.objs("questions").any { given[it.long("qid").toString()].isNullOrBlank() }) throw Fail(400, "请回答全部问题")
                val id = s.nextId()
                s.questionnaireAnswers.add(obj("id" to id, "uid" to me, "testId" to q["id"], "answers" to given))
                id
            }
            "user/questionnaire/getSendList" -> s.site.objs("questionnaires").filter { it.long("vendorId") == c.long("vendorId") }.map(::questionnaireInfo)
            "user/questionnaire/send" -> {
                val q = questionnaire(c.long("testId"))
                if (!s.user(me).bool("isAdmin")) throw Fail(1, "仅主播可操作")
                s.questionnaireSent.add(questionnaireInfo(q).apply { put("liveId", c.optLong("liveId")); put("uid", me); put("sentAt", fmtTime(System.currentTimeMillis())) })
                s.questionnaireSent.toList()
            }
            "user/homework/getQuestionList" -> {
                val g = s.goodByProduct(c.long("pid"))
                if (!s.canStudy(me, g)) throw Fail(1, "请先购买课程")
                s.homework(g, me) ?: throw Fail(404, "暂无作业")
            }
            "user/homework/doHomework" -> {
                val qid = c.long("qid")
                s.goods.firstOrNull { g -> g.objs("questions").any { it.long("qid") == qid } } ?: throw Fail(404, "题目不存在")
                s.hwAnswers[me to qid] = c.str("value")
                true
            }
            "user/homework/commitHomework", "user/homework/redo" -> {
                val g = s.goodByProduct(c.long("pid"))
                val qs = g.objs("questions")
                if (p.endsWith("redo")) {
                    qs.forEach { s.hwAnswers.remove(me to it.long("qid")) }
                    s.hwStatus[me to g.long("productId")] = 1
                } else {
                    if (qs.isEmpty() || qs.any { s.hwAnswers[me to it.long("qid")].isNullOrBlank() }) throw Fail(400, "还有题目未作答")
                    s.hwStatus[me to g.long("productId")] = when {
                        qs.any { it.str("key") == null } -> 2
                        qs.all { s.hwAnswers[me to it.long("qid")] == it.str("key") } -> 3
                        else -> 4
                    }
                }
                true
            }
            "user/homework/checkStudyStatus" -> studied(me, s.goodByProduct(c.long("pid")))
            "user/homework/commitFiles" -> {
                val files = (c.json() as? List<*>)?.filterIsInstance<Obj>().orEmpty()
                if (files.isEmpty() || files.any { it.str("url").isNullOrBlank() }) throw Fail(400, "请先上传文件")
                files.forEach { s.hwFiles.add(LinkedHashMap(it).apply { put("uid", me) }) }
                true
            }
            "user/courseProcess/update" -> {
                val g = s.goodByProduct(c.long("courseId")) // the app sends the product id as courseId
                val audioId = c.long("audioId")
                if (g.objs("audios").none { it.long("id") == audioId }) throw Fail(404, "音频不存在")
                val time = maxOf(c.long("time"), s.progress[me to audioId]?.long("time") ?: 0L)
                s.progress[me to audioId] = obj("time" to time, "at" to System.currentTimeMillis())
                true
            }
            "user/courseProcess/getStudyPlanById" -> studyPlan(c.long("id"), me)
            "user/userCoupon/getUserCouponList" -> mine(s.userCoupons, c).filter { s.couponUsable(it) == (c.optInt("deleted") ?: 0 == 0) }
                .reversed().let { obj("totalNum" to it.size, "list" to c.page(it).map(s::couponVo)) }
            "user/order/getOrderList" -> c.page(mine(s.orders, c).filter { o ->
                val type = c.optInt("productType")
                type == null || (s.good(o.long("goodsId")).int("orderType") == type && (type in listOf(1, 7, 8) || s.paid(o)))
            }.reversed()).map(s::orderVo)
            "user/order/getOrderListByReferUid" -> c.page(referred(me).second.filter { o ->
                val u = s.user(o.long("uid"))
                (c.opt("userPhone")?.let { u.str("phone")?.contains(it) == true } ?: true) &&
                    (c.opt("nickname")?.let { u.str("nickname")?.contains(it) == true } ?: true) &&
                    (c.opt("startTime")?.let { o.long("createdAt") >= parseTime(it) } ?: true) &&
                    (c.opt("endTime")?.let { o.long("createdAt") <= parseTime(it) } ?: true)
            }.reversed()).map(s::orderVo)
            "user/initApplicationFormById" -> s.formVo(form(c.long("id"), me))
            "user/initApplicationFormByOrderSn" -> {
                val o = s.order(me, c.str("orderSn"))
                val g = s.good(o.long("goodsId"))
                if (g["form"] == null) throw Fail(1, "该订单无需报名")
                s.formVo(obj("id" to 0L, "uid" to me, "orderSn" to o["orderSn"], "goodsId" to g["id"], "productId" to g["productId"],
                    "activityCoursePlanId" to 0L, "useStatus" to 1, "contactCellphone" to s.user(me)["phone"]))
            }
            "user/order/buy" -> buy(c)
            "user/order/pay" -> {
                val o = s.order(me, c.str("orderSn"))
                if (o.int("orderStatus") != 1) throw Fail(1, "订单无需支付")
                wxPay(o)
            }
            "user/activityForm/add", "user/activityForm/update" -> saveForm(c, p.endsWith("add"))
            "user/activityForm/confirm" -> {
                form(c.long("id"), me)["useStatus"] = 2
                true
            }
            "user/activityForm/delete" -> {
                s.forms.remove(form(c.long("id"), me))
                true
            }
            "user/getFormManager" -> {
                val o = s.order(me, c.str("orderSn"))
                val g = s.good(o.long("goodsId"))
                val list = s.forms.filter { it["orderSn"] == o["orderSn"] }
                obj("pid" to g["productId"], "productName" to g["name"], "totalNum" to o["productQuantity"], "usedNum" to list.size,
                    "activityFormVoList" to list.map(s::formVo))
            }
            "user/order/uploadSerialImage" -> {
                val o = s.order(me, c.str("orderSn"))
                if (o.int("orderStatus") != 1 && o.int("orderStatus") != 4) throw Fail(1, "订单无需上传凭证")
                o["serialImage"] = c.str("serialImage")
                o["orderStatus"] = 4
                true
            }
            "user/order/getDetailByOrderSn" -> s.orderVo(s.order(me, c.str("orderSn")))
            "user/userInvoice/addUserInvoice" -> {
                val req = c.bodyObj()
                val o = s.order(me, req.str("orderSn") ?: throw Fail(400, "缺少参数orderSn"))
                if (!s.paid(o) || o.int("invoiceType") == -1) throw Fail(1, "该订单不能开票")
                if (req.str("invoiceHead").isNullOrBlank()) throw Fail(400, "请填写发票抬头")
                if (s.invoices.any { it["orderSn"] == o["orderSn"] }) throw Fail(1, "该订单已申请发票")
                s.invoices.add(LinkedHashMap(req).apply { put("uid", me); put("status", 0) })
                o["invoiceType"] = 2
                true
            }
            "user/userInvoice/getUserInvoiceByOrderSn" -> {
                val sn = s.order(me, c.str("orderSn"))["orderSn"]
                (s.invoices.firstOrNull { it["orderSn"] == sn } ?: throw Fail(404, "未申请发票")).filterKeys { it != "uid" }
            }
            "user/activityForm/getListByActivityId" -> c.long("activityId").let { id ->
                mine(s.forms, c).filter { it.long("goodsId") == id || it.long("productId") == id || it.long("activityCoursePlanId") == id }.map(s::formVo)
            }
            "user/order/getLogistics" -> {
                val o = s.order(me, c.str("orderSn"))
                if (o.int("orderStatus") !in listOf(14, 15)) throw Fail(1, "订单尚未发货")
                obj("shipperName" to "顺丰速运", "logisticCode" to o["logisticCode"], "traces" to listOf(
                    obj("AcceptStation" to "商家已发货", "AcceptTime" to o["shippedAt"]),
                    obj("AcceptStation" to "快件运输中", "AcceptTime" to o["shippedAt"])))
            }
            "user/order/confirmReceiving" -> {
                val o = s.order(me, c.str("orderSn"))
                if (o.int("orderStatus") != 14) throw Fail(1, "订单尚未发货")
                o["orderStatus"] = 15
                true
            }
            "user/my/update" -> {
                val req = c.bodyObj()
                val u = s.user(me)
                req.str("nickname")?.let { if (it.isBlank() || it.length > 20) throw Fail(400, "昵称需为1到20个字") }
                listOf("gender", "province", "city", "nickname", "avatar").forEach { k -> req[k]?.let { u[k] = it } }
                req.str("avatar")?.let { if (!it.contains("://")) u["avatar"] = "{base}upload/$it" }
                true
            }
            "user/my/avatarToken" -> obj("trustUploadFolder" to "avatar/$me")
            "user/signIn" -> {
                if (s.signIns.any { it.long("uid") == me && it["day"] == s.today() }) throw Fail(1, "今天已签到")
                val points = s.site.long("signInPoints")
                s.signIns.add(obj("uid" to me, "day" to s.today(), "points" to points))
                s.user(me)["integrals"] = s.user(me).long("integrals") + points
                "签到成功\n+$points"
            }
            "user/notice/count" -> mine(s.notices, c).count { !it.bool("read") }
            "user/notice/list" -> c.page(mine(s.notices, c).reversed()).map {
                it["read"] = true
                obj("noticeType" to it["noticeType"], "content" to it["content"], "createdAtDesc" to fmtTime(it.long("at")))
            }
            "user/feedback/add" -> {
                val req = c.bodyObj()
                if (req.str("content").isNullOrBlank()) throw Fail(400, "请填写反馈内容")
                s.feedbacks.add(LinkedHashMap(req).apply { put("uid", me) })
                true
            }
            "esign/create" -> {
                val o = s.order(me, c.str("orderSn"))
                if (!s.good(o.long("goodsId")).bool("needSign")) throw Fail(1, "该订单无需签约")
                "{base}pdf/contract-${o["orderSn"]}.pdf".also { o["eSignUrl"] = it }
            }
            "esign/auth" -> s.user(me).bool("certified")
            "esign/certify" -> {
                if (c.str("name").isBlank() || !c.str("idCard").matches(Regex("\\d{17}[\\dXx]"))) throw Fail(400, "姓名或身份证号有误")
                s.user(me)["certified"] = true
                true
            }
            "esign/sign" -> {
                val o = s.order(me, c.str("orderSn"))
                if (o.int("doESign") != 1) throw Fail(1, "该订单无需签约")
                if (!s.user(me).bool("certified")) throw Fail(1, "请先完成实名认证")
                o["doESign"] = 2 // signed: the order shows its contract
                "{base}pdf/signed-${o["orderSn"]}.pdf".also { o["eSignUrl"] = it }
            }
            else -> throw NotFound()
        }
    }

    private fun referVo(u: Obj) = obj("nickname" to u["nickname"], "avatar" to "{base}img/avatar-${u["id"]}.png", "cellphone" to u["phone"],
        "isVip" to store.isVip(u), "createdAt" to fmtTime(u.long("createdAt")), "referBindTime" to fmtTime(u.long("referAt")))

    private fun saveLive(c: Call): Obj {
        val s = store
        val req = c.bodyObj()
        if (!s.user(c.me).bool("isAdmin")) throw Fail(1, "仅主播可创建直播")
        val name = req.str("name")?.trim()
        if (name.isNullOrEmpty()) throw Fail(400, "请填写直播名称")
        val g = req["liveId"]?.let { host(c, req.long("liveId")); s.liveGood(req.long("liveId")) } ?: run {
            val id = s.nextId()
            obj("id" to id, "productId" to id * 10 + 1, "vendorId" to s.vendors.first()["id"], "productType" to 2, "courseType" to 7,
                "orderType" to 2, "price" to 0L, "vipPrice" to 0L, "sales" to 0L, "listen" to 0L, "isNew" to true,
                "live" to obj("id" to s.nextId(), "hostUid" to c.me, "hours" to 2L, "showcases" to mutableListOf<Obj>()))
                .also { s.goods.add(it) }
        }
        val live = g["live"] as Obj
        g["name"] = name
        g["brief"] = req.str("brief") ?: g["brief"]
        g["detail"] = "<p>${req.str("brief") ?: name}</p>"
        live["name"] = name
        req["liveType"]?.let { live["liveType"] = it }
        req["proportionType"]?.let { live["proportionType"] = it }
        req["startTime"]?.let { live["start"] = it }
        req["endTime"]?.let { live["end"] = it }
        req.str("picUrl")?.let { g["picUrl"] = it }
        return obj("liveId" to live["id"], "gid" to g["id"], "liveType" to live["liveType"], "name" to name, "brief" to g["brief"],
            "picUrl" to (g["picUrl"] ?: "{base}img/goods-${g["id"]}.png"), "startTime" to s.liveStart(g), "endTime" to s.liveEnd(g),
            "proportionType" to live["proportionType"])
    }

    private fun saveShowcase(c: Call): Obj {
        val req = c.bodyObj()
        val liveId = req.long("liveRoomId")
        host(c, liveId)
        if (req.str("itemName").isNullOrBlank()) throw Fail(400, "请填写商品名称")
        @Suppress("UNCHECKED_CAST")
        val list = store.live(liveId).getOrPut("showcases") { mutableListOf<Obj>() } as MutableList<Obj>
        val item = if (req.long("id") == 0L) obj("id" to store.nextId()).also { list.add(it) }
        else list.firstOrNull { it.long("id") == req.long("id") } ?: throw Fail(404, "商品不存在")
        listOf("goodId", "itemName", "itemDesc", "linkUrl", "picUrl", "sellPrice").forEach { k -> req[k]?.let { item[k] = it } }
        return showcases(liveId, false, 1).first { it["id"] == item["id"] }
    }

    private fun referred(uid: Long): Pair<List<Obj>, List<Obj>> {
        val users = store.users.filter { it.long("referUid") == uid }
        val ids = users.map { it.long("id") }.toSet()
        return users to store.orders.filter { it.long("uid") in ids && store.paid(it) }
    }

    private fun studied(uid: Long, g: Obj) = g.objs("audios").any { store.progress[uid to it.long("id")] != null } ||
        store.reads.any { it.long("uid") == uid && it.long("productId") == g.long("productId") }

    private fun studyPlan(id: Long, uid: Long): Obj {
        val s = store
        val plan = s.site.objs("studyPlans").firstOrNull { it.long("id") == id } ?: throw Fail(404, "学习计划不存在")
        val u = s.user(uid)
        var open = true // in a plan of type 2 a lesson opens once the one before it is finished
        val courses = plan.longs("goods").map(s::good).mapIndexed { i, g ->
            val audios = s.audios(g, uid)
            val total = g.objs("audios").sumOf { it.long("duration") } / 1000
            val done = if (audios.isEmpty()) (if (studied(uid, g)) 1.0 else 0.0) else audios.sumOf { it["learningProgress"] as Double } / audios.size
            val last = g.objs("audios").mapNotNull { s.progress[uid to it.long("id")]?.long("at") }.maxOrNull()
            val status = when { done >= 1.0 -> 3; !open -> 5; done > 0 -> 7; else -> 6 }
            if (plan.int("planType") == 2 && done < 1.0) open = false
            obj("goodsId" to g["id"], "name" to g["name"], "picUrl" to "{base}img/goods-${g["id"]}.png", "courseType" to g["courseType"],
                "minute" to (total / 60).toString(), "second" to (total % 60).toString(), "theLastStudyTime" to last?.let(::fmtTime),
                "learningProgress" to done, "levelName" to "第${i + 1}阶段", "status" to status)
        }
        val lit = courses.all { it["status"] == 3 }
        return obj("pName" to plan["pName"], "planType" to plan["planType"], "nickname" to u["nickname"], "avatar" to "{base}img/avatar-$uid.png",
            "isVip" to s.isVip(u), "isLit" to if (lit) 1 else 0, "logoUrl" to "{base}img/honor-$id.png", "logoUrlGray" to "{base}img/honor-gray-$id.png",
            "honorName" to plan["honorName"], "levelNo" to courses.count { it["status"] == 3 }, "courseVoList" to courses)
    }

    private fun questionnaire(id: Long) = store.site.objs("questionnaires").firstOrNull { it.long("id") == id } ?: throw Fail(404, "问卷不存在")

    private fun questionnaireInfo(q: Obj) = obj("id" to q["id"], "name" to q["name"], "validStartTime" to fmtTime(store.loadedAt),
        "validEndTime" to fmtTime(store.loadedAt + q.long("days") * MallStore.DAY))

    private fun form(id: Long, uid: Long): Obj {
        val f = store.forms.firstOrNull { it.long("id") == id } ?: throw Fail(404, "报名不存在")
        if (f.long("uid") != uid && store.orders.none { it["orderSn"] == f["orderSn"] && it.long("uid") == uid }) throw Fail(404, "报名不存在")
        return f
    }

    private fun saveForm(c: Call, add: Boolean): Boolean {
        val s = store
        val req = c.bodyObj()
        val f = if (add) {
            val o = s.order(c.me, req.str("orderSn") ?: throw Fail(400, "缺少参数orderSn"))
            val g = s.good(o.long("goodsId"))
            if (!s.paid(o)) throw Fail(1, "订单未支付")
            val plan = g.objs("plans").firstOrNull { it.long("id") == req.long("activityCoursePlanId") } ?: throw Fail(400, "请选择场次")
            if (s.planTaken(plan.long("id")) >= plan.long("limitCount")) throw Fail(1, "该场次名额已满")
            if (s.forms.count { it["orderSn"] == o["orderSn"] } >= o.long("productQuantity")) throw Fail(1, "报名人数已达购买数量")
            obj("id" to s.nextId(), "uid" to c.me, "orderSn" to o["orderSn"], "goodsId" to g["id"], "productId" to g["productId"],
                "activityCoursePlanId" to plan["id"], "useStatus" to 1)
        } else form(req.long("id"), c.me)
        @Suppress("UNCHECKED_CAST")
        val template = s.good(f.long("goodsId"))["form"] as Obj
        val required = mapOf("cellphone" to "contactCellphone", "userName" to "applicantName", "idcard" to "applicantIdcard",
            "wxChatNo" to "wechatNo", "company" to "company", "brand" to "brand", "jobTitle" to "jobTitle",
            "homeCity" to "city", "receivingAddress" to "receivingAddress")
        required.forEach { (flag, field) -> if (template.bool(flag) && req.str(field).isNullOrBlank()) throw Fail(400, "请填写完整报名信息") }
        if (req.str("contactCellphone")?.let { it.isNotEmpty() && !it.matches(Regex("\\d{5,15}")) } == true) throw Fail(400, "手机号格式不正确")
        if (req.str("applicantIdcard")?.let { it.isNotEmpty() && !it.matches(Regex("\\d{17}[\\dXx]")) } == true) throw Fail(400, "身份证号格式不正确")
        listOf("contactCellphone", "applicantName", "applicantIdcard", "wechatNo", "company", "brand", "jobTitle", "gender",
            "province", "city", "area", "receivingAddress", "feature").forEach { k -> if (req.containsKey(k)) f[k] = req[k] }
        if (add) s.forms.add(f)
        return true
    }

    private fun buy(c: Call): Obj {
        val s = store
        val me = c.me
        val g = s.goodByProduct(c.long("productId"))
        val quantity = c.optInt("productQuantity") ?: 1
        if (quantity < 1 || quantity > maxOf(1, g.int("buyLimit"))) throw Fail(400, "购买数量有误")
        if (!g.bool("multiPay") && s.bought(me, g.long("id"))) throw Fail(1, "您已购买过该商品")
        val address = c.optLong("addressId")?.let { id -> s.addresses.firstOrNull { it.long("id") == id && it.long("uid") == me } ?: throw Fail(404, "地址不存在") }
        if (g.int("productType") == 1 && address == null) throw Fail(400, "请选择收货地址")
        val unit = s.unitPrice(me, g.objs("skus").firstOrNull { it.long("productId") == c.long("productId") } ?: g)
        val userCoupon = c.optLong("userCouponId")?.let { id ->
            val uc = s.userCoupons.firstOrNull { it.long("id") == id && it.long("uid") == me && s.couponUsable(it) } ?: throw Fail(1, "优惠券不可用")
            if (s.coupon(uc.long("couponId")).long("minSpend") > unit * quantity) throw Fail(1, "未达到优惠券使用门槛")
            uc
        }
        val o = s.newOrder(me, g, quantity, unit, userCoupon?.let { s.coupon(it.long("couponId")).long("value") } ?: 0L,
            address, userCoupon?.long("id"), c.optInt("serialType") ?: 4)
        userCoupon?.set("used", true)
        c.optLong("referUid")?.let { o["referUid"] = it }
        // The rights package (its product) chosen with a membership opens once the order is paid; the
        // membership page sends the membership's own product, which opens nothing more.
        c.optLong("btId")?.let(s::goodByProduct)?.takeIf { it["id"] != g["id"] }?.let { o["btGoodsId"] = it["id"] }
        if (o.long("total") == 0L) s.pay(o)
        return obj("orderSn" to o["orderSn"], "payFlag" to if (s.paid(o)) 0 else 1)
    }

    /** WeChat Pay's order parameters for the app's pay request; paying happens outside (see MallServer.markPaid). */
    private fun wxPay(o: Obj): Obj {
        // prepayId is built here from the order number. In WeChat Pay it is issued in the answer
        // to the unified-order request.
        val fields = obj("appId" to "wx-stand-in", "partnerId" to "1900000000", "prepayId" to "wx${o["orderSn"]}",
            "timeStamp" to (System.currentTimeMillis() / 1000).toString(), "nonceStr" to store.hex(8), "packageValue" to "Sign=WXPay", "signType" to "MD5")
        // This sign is an MD5 over these camel-case fields in insertion order, with no merchant
        // key. WeChat Pay's MD5 sign joins the lowercase fields sorted by name and adds &key= and
        // the merchant key before hashing.
        val digest = MessageDigest.getInstance("MD5").digest(fields.entries.joinToString("&") { "${it.key}=${it.value}" }.toByteArray())
        return fields.apply { put("sign", digest.joinToString("") { "%02X".format(it) }) }
    }

    private fun liveCoupon(coupon: Obj, uid: Long) = obj("id" to coupon["id"], "name" to coupon["name"], "value" to coupon["value"],
        "isTimeLimitNew" to coupon["isTimeLimit"], "useStartTime" to parseTime(coupon.str("useStartTime")), "expiresTime" to parseTime(coupon.str("expiresTime")),
        "useDesc" to coupon["useDesc"], "visible" to true,
        "statusDesc" to if (store.userCoupons.any { it.long("uid") == uid && it.long("couponId") == coupon.long("id") }) "已领取" else "立即领取")

    private fun envelope(c: Call): Obj {
        val s = store
        val liveId = c.long("liveId")
        val e = s.live(liveId).objs("envelopes").firstOrNull { it.long("id") == c.long("id") } ?: throw Fail(404, "红包不存在")
        val taken = s.envelopesTaken.filter { it.long("envelopeId") == e.long("id") }
        var mine = taken.firstOrNull { it.long("uid") == c.me }
        if (mine == null && taken.size < e.int("total")) {
            mine = obj("envelopeId" to e["id"], "uid" to c.me, "money" to e.long("money") / e.long("total"))
            s.envelopesTaken.add(mine)
            s.balance(c.me, mine.long("money"), "直播间红包")
        }
        return obj("id" to e["id"], "senderUid" to s.live(liveId)["hostUid"], "money" to (mine?.long("money") ?: 0L), "description" to e["description"],
            "total" to e["total"], "receivedNum" to s.envelopesTaken.count { it.long("envelopeId") == e.long("id") })
    }

    private fun showcases(c: Call, onSaleOnly: Boolean) = showcases(c.long("liveId"), onSaleOnly, c.optInt("pageNum") ?: 1)

    private fun showcases(liveId: Long, onSaleOnly: Boolean, pageNum: Int) = page(store.live(liveId).objs("showcases").map {
        obj("id" to it["id"], "liveRoomId" to liveId, "goodId" to it["goodId"], "liveNo" to liveId, "itemName" to it["itemName"],
            "itemDesc" to it["itemDesc"], "linkUrl" to (it["linkUrl"] ?: "{base}goodsDetail?goodsId=${it["goodId"]}"),
            "picUrl" to (it["picUrl"] ?: "{base}img/goods-${it["goodId"]}.png"), "sellPrice" to it.long("sellPrice"),
            "onSale" to (store.showcaseOn[it.long("id")] ?: false))
    }.filter { !onSaleOnly || it.bool("onSale") }, pageNum, 20)

    private fun enter(liveId: Long, uid: Long): Obj {
        store.live(liveId)
        val now = fmtTime(System.currentTimeMillis())
        return obj("id" to store.nextId(), "liveId" to liveId, "uid" to uid, "enterTime" to now, "lastAt" to now).also { store.liveEntries.add(it) }
    }

    private fun audience(liveId: Long): List<Obj> {
        store.live(liveId)
        return store.liveEntries.filter { it.long("liveId") == liveId }.groupBy { it.long("uid") }.map { (uid, entries) ->
            val u = store.user(uid)
            obj("uid" to uid, "nickname" to u["nickname"], "avatar" to "{base}img/avatar-$uid.png", "enterCount" to entries.size,
                "enterTime" to entries.first()["enterTime"])
        }
    }

    private fun liveComments(liveId: Long): List<Obj> {
        store.live(liveId)
        return store.liveComments.filter { it.long("liveId") == liveId }
    }

    private fun livingComment(m: Obj) = obj("id" to m["id"], "courseId" to m["courseId"], "uid" to m["uid"],
        "nickname" to store.user(m.long("uid"))["nickname"], "avatar" to "{base}img/avatar-${m["uid"]}.png",
        "content" to m["content"], "createdAt" to m["createdAt"], "commentType" to m["commentType"], "quoteId" to m["quoteId"], "isAsk" to m.bool("isAsk"))

    private fun addLiveComment(c: Call): Obj {
        val s = store
        val liveId = c.long("targetId")
        s.live(liveId)
        val content = c.opt("content")?.trim() ?: ""
        if (content.isEmpty()) throw Fail(400, "内容不能为空")
        if (s.bans[liveId to c.me] != null) throw Fail(1, "您已被禁言")
        val m = obj("id" to s.nextId(), "liveId" to liveId, "courseId" to c.long("courseId"), "uid" to c.me, "content" to content,
            "commentType" to (c.optInt("commentType") ?: 1), "quoteId" to c.optLong("quoteId"), "isAsk" to c.flag("isAsk"),
            "createdAt" to fmtTime(System.currentTimeMillis()))
        s.liveComments.add(m)
        val comment = livingComment(m)
        broadcast(liveId, obj("type" to 1, "comment" to comment))
        return comment.apply { put("message", content) }
    }

    // ---- the live chat WebSocket: /ws/live/{id}

    private val rooms = HashMap<Long, MutableList<WebSocket>>()

    private fun broadcast(liveId: Long, message: Obj, except: WebSocket? = null) =
        send(liveId, Json.write(message).replace("{base}", base), except)

    private fun send(liveId: Long, text: String, except: WebSocket?) {
        val sockets = synchronized(rooms) { rooms[liveId]?.toList() } ?: return
        sockets.filter { it !== except }.forEach { it.send(text) }
    }

    private fun onlineCount(liveId: Long) = synchronized(rooms) { rooms[liveId]?.size ?: 0 }

    private inner class Room(private val liveId: Long) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(rooms) { rooms.getOrPut(liveId) { mutableListOf() }.add(webSocket) }
            broadcast(liveId, obj("type" to 3, "onlineCount" to onlineCount(liveId)))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text != "HEART") send(liveId, text, webSocket)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            leave(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = leave(webSocket)

        private fun leave(webSocket: WebSocket) {
            if (synchronized(rooms) { rooms[liveId]?.remove(webSocket) } == true) {
                broadcast(liveId, obj("type" to 3, "onlineCount" to onlineCount(liveId)))
            }
        }
    }
}
