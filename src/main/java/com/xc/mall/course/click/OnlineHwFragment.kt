/*
 * Shows an online homework either as an answering screen with one question at a time or as a
 * graded result list. Data arrives from the NewGood argument in onCreate, from setNewGood, or from
 * the presenter through onlineHwVoResult, which routes on status: status 1 goes to showDoing and
 * statuses 2, 3, 4 and 7 go to showHwResult. While answering, dataList holds the questions and
 * curPos holds the index on screen. showQuestion swaps a per-type layout into flHws, and
 * submitAnswer gathers the answer and sends it through presenter.doHw. The presenter then calls
 * back onCommitHw or onRedoHw, and each of them reloads the data.
 */
package com.xc.mall.course.click

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.XCToast as AppToast
import app.ui.common.combine as bindTo
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OnlineHwVo
import com.xc.mall.bean.entity.QuestionItemVo
import com.xc.mall.bean.entity.QuestionVo
import com.xc.mall.ui.base.RefreshLoadFragment
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.course.adapter.OnlineDoHwChoiceAdapter
import com.xc.mall.ui.course.adapter.OnlineHwResultAdapter
import com.xc.mall.ui.course.presenter.OnlineHwPresenter
import com.xc.mall.ui.course.view.OnlineHwView

/**
 * Extends a refresh-and-load base with a result adapter, so the RecyclerView and dataList serve
 * the result list, and the answering panel rlDo is swapped in instead of the list.
 */
class OnlineHwFragment : RefreshLoadFragment<OnlineHwPresenter, QuestionVo, BaseViewHolder, OnlineHwResultAdapter>(), OnlineHwView, ISetGood {

    /**
     * Read from the NewGood argument in onCreate and copied into presenter.pid by createPresenter.
     */
    private var productId = 0L
    /**
     * Header of the result list that carries the status text, the logo and the redo button;
     * showHwResult rewrites it for each status.
     */
    private var statusHeader: View? = null
    /**
     * Last homework received; initView replays it, so data passed in the arguments renders once
     * the views exist.
     */
    internal var onlineHwVo: OnlineHwVo? = null
    /**
     * Index of the question on screen; only showQuestion sets it.
     */
    internal var curPos = 0

    private val colorWhite = Color.WHITE
    private val colorYellow = Color.parseColor("#d8ae74")

    init {
        userVisibleHint = true
    }

    internal fun changeTab() {
        if (activity is GoodDetailActivity?) {
            (activity as GoodDetailActivity).showTab(0)
        }
    }

    private fun bindDownButton() {
        requireView().findViewById<Button>(R.id.btnDown)!!.setOnClickListener(NextClickListener(this))
    }

    /**
     * The previous button starts hidden; showQuestion makes it visible for every position after 0.
     */
    private fun initUpButton() {
        requireView().findViewById<Button>(R.id.btnUp)!!.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<Button>(R.id.btnUp)!!.setOnClickListener(PrevClickListener(this))
    }


    /**
     * Inflates the single-choice layout for types 1 and 2 and the simple layout for any other
     * type, then fills it with the radio binder (type 1), the multi binder (type 2) or the answer
     * EditText binder. questionVoList and dataList hold the same items, because showDoing copies
     * one into the other.
     */
    internal fun showQuestion(position: Int) {
        onlineHwVo?.questionVoList?.apply {
            val qv = this[position]


            val itemLayout = LayoutInflater.from(context)
                .inflate(when (qv.questionType) {
                    1, 2 -> R.layout.item_do_hw_single
                    else -> R.layout.item_do_hw_simple
                }, null)

            itemLayout.findViewById<TextView>(R.id.tvTitle)?.apply {
                this.text = qv.subject
            }
            when (qv.questionType) {
                1 -> {
                    fillSingle(itemLayout.findViewById(R.id.rcvItems), qv.questionItemVoList)
                }
                2 -> {
                    fillMulti(itemLayout.findViewById(R.id.rcvItems), qv.questionItemVoList)
                }
                else -> {
                    fillEdit(itemLayout.findViewById(R.id.etAnswer), qv)
                }
            }
            itemLayout?.apply {
                curPos = position
                // Clears the container first so that only one question view is ever shown.
                requireView().findViewById<FrameLayout>(R.id.flHws)!!.removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.flHws)!!.addView(itemLayout)
            }
        }
        requireView().findViewById<Button>(R.id.btnUp)!!.setVisibleByBoolean(position != 0)
        // On the last question the next button becomes the solid submit button. With 5 questions,
        // position 4 shows "5/5" and the submit style, while position 3 shows "4/5" and the
        // outlined next style.
        if (position == dataList.size - 1) {
            requireView().findViewById<Button>(R.id.btnDown)?.apply {
                text = "提交答案"
            }
            requireView().findViewById<Button>(R.id.btnDown)!!.setTextColor(colorWhite)
            requireView().findViewById<Button>(R.id.btnDown)!!.setBackgroundResource(R.drawable.rect3_yellow_ecc)

        } else {
            requireView().findViewById<Button>(R.id.btnDown)!!.text = "下一题"
            requireView().findViewById<Button>(R.id.btnDown)!!.setTextColor(colorYellow)
            requireView().findViewById<Button>(R.id.btnDown)!!.setBackgroundResource(R.drawable.rect3_trans_yellowecc)
        }


        requireView().findViewById<TextView>(R.id.tvNo)!!.text = "${position + 1}/${dataList.size}"
        requireView().findViewById<TextView>(R.id.tvType)!!.text = when (dataList[position].questionType) {
            1 -> "单选题"
            2 -> "多选题"
            else -> "简答题"
        }
    }

    /**
     * For choice types, concatenates the value of each checked item in list order, so checked
     * values A and C give "AC". Type 3 takes qv.answer as the EditText binder left it. Any other
     * type, or a blank result, shows a toast and returns false. The last argument to doHw tells
     * the presenter whether this is the final question.
     */
    internal fun submitAnswer(position: Int): Boolean {
        if (position in 0..(dataList.size - 1)) {
            val qv = dataList[position]
            var res = ""
            when (qv.questionType) {
                1, 2 -> {
                    qv.questionItemVoList?.apply {
                        forEach {
                            res += if (it.checked) "${it.value}" else ""
                        }
                    }
                }
                3 -> {
                    res = qv.answer
                }
            }
            if (!res.isBlank()) {
                presenter.doHw(qv.qid, res, position == dataList.size - 1)
            } else {
                AppToast.show(context, "请填写答案")
            }
            return res.isNotBlank()
        }
        // An out-of-range position returns false without a toast.
        return false
    }

    override fun createPresenter() {
        presenter = OnlineHwPresenter(this)
        presenter.pid = productId
    }

    /**
     * Disables nested scrolling on the result list, then renders any homework already taken from
     * the arguments, since showDoing and showHwResult need requireView.
     */
    override fun initView() {
        super.initView()
        recyclerView?.let { ViewCompat.setNestedScrollingEnabled(it, false) }
        initUpButton()
        bindDownButton()
        onlineHwVo?.apply {
            onlineHwVoResult(this)
        }
    }

    override fun createSetEmpty() {
        // Inflates the empty view only once and attaches it only if the adapter does not already
        // hold it, so repeated calls are harmless.
        if (emptyView == null) setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_online_hw_no_finish, null))
        if (adapter?.emptyView != emptyView) adapter?.setEmptyView(emptyView)
    }

    override fun initAdapter() {
        setAdapter(adapter = OnlineHwResultAdapter(dataList))
        // The result list has load-more turned off; tapping the header's redo button goes through
        // SubmitClickListener.
        adapter?.setEnableLoadMore(false)
        statusHeader = LayoutInflater.from(context).inflate(R.layout.header_online_hw_result, null)
        adapter?.addHeaderView(statusHeader)
        statusHeader?.apply {
            findViewById<View>(R.id.tvRedo)?.apply {
                setOnClickListener(SubmitClickListener(this@OnlineHwFragment))
            }
        }
    }

    override fun onRedoHw() {
        presenter.loadData()
    }

    override fun onCommitHw() {
        AppToast.show(context, "提交成功，等待批阅")
        presenter.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (arguments?.getSerializable("param_common_data") as NewGood).apply {
            this@OnlineHwFragment.productId = productId
            onlineHwVo = questionVVo
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.fragment_online_hw

    override fun getEmptyStr() = "您还未学习完课程"

    private fun fillMulti(itemLayout: RecyclerView?, data: List<QuestionItemVo>?) {
        bindTo(itemLayout, data, QuestionListBinder(this))
    }

    private fun showDoing(onlineHwVo: OnlineHwVo) {
        onlineHwVo.questionVoList?.apply {
            dataList.clear()
            dataList.addAll(this)
            // open the first question without a checked option, or the last one if every one has one
            var position = -1
            this.forEachIndexed { index, item ->
                var flag = item.questionItemVoList?.any { it.checked } ?: false
                if (!flag && position == -1) {
                    position = index
                }
            }

            // Example: if all three questions have a checked option, position stays -1 and becomes
            // 2. For an empty list, lastIndex is -1, so no question is shown.
            if (position == -1) position = lastIndex
            if (position >= 0) showQuestion(position)
        }
        // Shows the answering panel and hides the result list; showHwResult does the reverse.
        requireView().findViewById<LinearLayout>(R.id.rlDo)!!.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    /**
     * Only a good that carries homework data triggers a re-render.
     */
    override fun setNewGood(good: NewGood?) {
        good?.apply {
            questionVVo?.apply {
                onlineHwVoResult(this)
            }
        }
    }

    private fun fillEdit(etAnswer: EditText?, item: QuestionVo?) {
        bindTo(etAnswer, item, AnswerBinder)
    }

    internal fun commonFillRcv(itemLayout: RecyclerView, data: List<QuestionItemVo>): OnlineDoHwChoiceAdapter {
        // Keeps any layout manager the RecyclerView already has; a new choice adapter is created
        // on each call and returned to the calling binder.
        itemLayout.layoutManager = if (itemLayout.layoutManager != null) itemLayout.layoutManager else LinearLayoutManager(context)

        ViewCompat.setNestedScrollingEnabled(itemLayout, false)
        var adapter = OnlineDoHwChoiceAdapter(data)
        itemLayout.adapter = adapter
        adapter.notifyDataSetChanged()
        return adapter
    }

    private fun fillSingle(itemLayout: RecyclerView?, data: List<QuestionItemVo>?) {
        bindTo(itemLayout, data, RadioListBinder(this))
    }

    private fun showHwResult(onlineHwVo: OnlineHwVo) {
        requireView().findViewById<LinearLayout>(R.id.rlDo)!!.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        // Status 7 shows the empty view, whose default text says the course has not been finished,
        // instead of the list.
        if (onlineHwVo.status == 7) {
            showEmpty()
            return
        }
        onlineHwVo.questionVoList?.apply {
            showData(this)

            statusHeader?.apply {
                // Status 2 means waiting for grading and status 3 means passed, and both hide
                // redo. Status 4 means failed and shows redo. Any other status leaves the header
                // unchanged.
                when (onlineHwVo.status) {
                    2 -> {
                        findViewById<TextView>(R.id.tvStatus)?.text = "您的作业正在等待批阅中"
                        findViewById<View>(R.id.tvRedo)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.ivLogo)?.setImageResource(R.mipmap.ic_hw_warning)
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tvStatus)?.text = "您的作业测评已通过"
                        findViewById<View>(R.id.tvRedo)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.ivLogo)?.setImageResource(R.mipmap.ic_hw_pass)
                    }
                    4 -> {
                        findViewById<TextView>(R.id.tvStatus)?.text = "您的作业测评未通过"
                        findViewById<View>(R.id.tvRedo)?.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivLogo)?.setImageResource(R.mipmap.ic_hw_warning)
                    }
                }
            }
        }
    }


    /**
     * The homework is stored even when its status matches no branch, but then nothing is redrawn.
     */
    override fun onlineHwVoResult(onlineHwVo: OnlineHwVo) {
        this.onlineHwVo = onlineHwVo
        when (onlineHwVo.status) {
            1 -> {
                showDoing(onlineHwVo)
            }
            2, 3, 4, 7 -> {
                showHwResult(onlineHwVo)
            }
        }
    }

    /**
     * Makes sure the empty view is attached before its message and its go button are set.
     */
    override fun commonEmpty(res: Int, msg: CharSequence) {
        createSetEmpty()
        emptyView?.findViewById<TextView>(R.id.tvError)?.apply {
            text = msg
        }
        emptyView?.findViewById<View>(R.id.btnGo)?.setOnClickListener(ActionClickListener(this))
    }

    companion object {
        /**
         * Stores the good under the key that onCreate reads back.
         */
        fun newInstance(good: NewGood): OnlineHwFragment {
            var fragment = OnlineHwFragment()
            var bundle = Bundle()
            bundle.putSerializable("param_common_data", good)
            fragment.arguments = bundle
            return fragment
        }
    }
}
